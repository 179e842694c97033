/*
 * Checks that SearchActivity's subject search ignores the case of the first letter. A lower-case
 * query finds both posts whose subject is Salsa night, a link and an image, but not the Tango
 * post. An empty query attaches no result fragment.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.AppTest;
import com.belteza.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchActivityTest extends AppTest {

    @Test
    public void aSubjectFindsItsPostsWhateverTheCaseOfItsFirstLetter() {
        signUp("Ana", "ana@example.com", "Salsa");
        postLink("Salsa night", "https://www.youtube.com/watch?v=abc123");
        postLink("Tango class", "https://youtu.be/tango7");
        postImage("Salsa night", "Salsa");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();

        search.findViewById(R.id.ivSearch).performClick();
        idle();
        assertEquals("an empty query does nothing", 0, search.getSupportFragmentManager().getFragments().size());

        type(search, R.id.etSearch, "salsa night");
        search.findViewById(R.id.ivSearch).performClick();
        idle();
        // Results are shown in a fragment placed in the content container, which holds a
        // RecyclerView of the matching posts.
        Fragment results = search.getSupportFragmentManager().findFragmentById(R.id.content);
        RecyclerView list = results.getView().findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("Salsa night", ((TextView) row(list, i).findViewById(R.id.tvPostSubject)).getText().toString());
        }
    }
}
