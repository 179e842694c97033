/*
 * Opens the categories list, checks it holds ten entries, taps the second row's text and expects
 * its name to come back through the static SELECTED_CATEGORY while the screen finishes.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.belteza.AppTest;
import com.belteza.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CategoriesActivityTest extends AppTest {

    @Test
    public void listsTheStartingDanceStylesAndReturnsThePickedOne() {
        ActivityController<CategoriesActivity> controller = Robolectric.buildActivity(CategoriesActivity.class).setup();
        CategoriesActivity activity = controller.get();
        idle();
        ListView list = activity.findViewById(R.id.lvCategories);
        assertEquals(10, list.getAdapter().getCount());

        // getView with a null convertView builds the row fresh. Position 1 being Salsa fixes the
        // order of the starting list.
        TextView salsa = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvCategories);
        assertEquals("Salsa", salsa.getText().toString());
        salsa.performClick();

        // The choice is handed back through a static field rather than a result intent, so it
        // stays readable after this activity finishes.
        assertEquals("Salsa", CategoriesActivity.SELECTED_CATEGORY);
        assertTrue(activity.isFinishing());
    }
}
