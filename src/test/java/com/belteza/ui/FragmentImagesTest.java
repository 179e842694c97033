/*
 * Checks the image tab's grid order under its four filter cards, the view counting done by the
 * image screen, manual refresh, and the result when filter taps overlap or an author's account is
 * removed. subjects taps each cell in turn and reads index 7 of the postImagesValues extra, which
 * the asserts show holds the post's subject. mainScreen(2) opens the third page, found by the tag
 * "f2".
 */
package com.belteza.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belteza.AppTest;
import com.belteza.R;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Images tab's grid and its lists. */
public class FragmentImagesTest extends AppTest {

    /**
     * The click goes to the image inside the row, not the row itself. The started intent is
     * returned.
     */
    private static Intent tapCell(Fragment tab, int position) {
        RecyclerView grid = tab.getView().findViewById(R.id.recycler);
        row(grid, position).findViewById(R.id.ivImage1).performClick();
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }

    private static String[] subjects(Fragment tab) {
        RecyclerView grid = tab.getView().findViewById(R.id.recycler);
        String[] subjects = new String[grid.getAdapter().getItemCount()];
        for (int i = 0; i < subjects.length; i++) {
            // Each tap starts one activity, and getNextStartedActivity consumes them in order, so
            // nothing stays queued for the next read.
            subjects[i] = tapCell(tab, i).getStringArrayExtra("postImagesValues")[7];
        }
        return subjects;
    }

    /**
     * Idling lets the card's query answer before the grid is read.
     */
    private static String[] tap(Fragment tab, int card) {
        tab.getView().findViewById(card).performClick();
        idle();
        return subjects(tab);
    }

    @Test
    public void theGridListsImagePostsByEachOrderAndOpensThem() {
        signUp("Ana", "ana@example.com", "Ballet");
        postImage("Ballet pose", "Ballet");
        postImage("Hip hop freeze", "Hip Hop");
        postLink("Salsa night", "https://www.youtube.com/watch?v=abc123");
        postImage("Tango step", "Tango");
        Fragment tab = mainScreen(2).getSupportFragmentManager().findFragmentByTag("f2");
        // The link post is left out, and the default order puts the latest post first.
        assertArrayEquals(new String[]{"Tango step", "Hip hop freeze", "Ballet pose"}, subjects(tab));

        // Viewing opens the image's screen, which counts the view: the freeze twice, the pose once.
        for (int cell : new int[]{1, 1, 2}) {
            Intent view = tapCell(tab, cell);
            assertEquals(SimilarImagesActivity.class.getName(), view.getComponent().getClassName());
            // Cell positions follow the New order, so cells 1, 1, 2 are Hip hop freeze twice and
            // Ballet pose once. Setting up the screen records the view.
            Robolectric.buildActivity(SimilarImagesActivity.class, view).setup();
            idle();
        }
        // Two rounds show that each filter gives the same order when tapped again, Shuffle
        // included.
        for (int round = 0; round < 2; round++) {
            // Only posts viewed today are listed, most viewed first: freeze 2 views, pose 1 view,
            // and Tango step with none is absent.
            assertArrayEquals(new String[]{"Hip hop freeze", "Ballet pose"}, tap(tab, R.id.cvTopOfTheDay));
            // Popular ranks every image post by views, so the unviewed Tango step comes last.
            assertArrayEquals(new String[]{"Hip hop freeze", "Ballet pose", "Tango step"}, tap(tab, R.id.cvPopular));
            assertArrayEquals(new String[]{"Tango step", "Hip hop freeze", "Ballet pose"}, tap(tab, R.id.cvNew));
            assertArrayEquals(new String[]{"Ballet pose", "Hip hop freeze", "Tango step"}, tap(tab, R.id.cvShuffle));
        }

        tap(tab, R.id.cvNew);
        postImage("Waltz turn", "Waltz");
        ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh();
        idle();
        assertArrayEquals(new String[]{"Waltz turn", "Tango step", "Hip hop freeze", "Ballet pose"}, subjects(tab));
    }

    @Test
    public void eachLoadEndsWithTheLastFilterTappedAndTheAuthorsStillThere() {
        String boUid = signUp("Bo", "bo@example.com", "Ballet");
        postImage("Ballet pose", "Ballet");
        signUp("Ana", "ana@example.com", "Tango");
        postImage("Tango step", "Tango");
        postImage("Waltz turn", "Waltz");
        Fragment tab = mainScreen(2).getSupportFragmentManager().findFragmentByTag("f2");

        // Nothing was viewed today.
        assertArrayEquals(new String[0], tap(tab, R.id.cvTopOfTheDay));
        // The spinner is hidden even when the result is empty.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.progressBar).getVisibility());
        // New, then Popular before New has answered: Popular's rows alone.
        tab.getView().findViewById(R.id.cvNew).performClick();
        // New is tapped without idling, so its answer is still pending. Popular's three posts,
        // none viewed, newest first, must be what the grid ends with.
        assertArrayEquals(new String[]{"Waltz turn", "Tango step", "Ballet pose"}, tap(tab, R.id.cvPopular));

        // Removing Bo's account makes the next load drop his Ballet pose rather than fail.
        FirebaseDatabase.getInstance().getReference("account/" + boUid).removeValue(null);
        assertArrayEquals(new String[]{"Waltz turn", "Tango step"}, tap(tab, R.id.cvNew));
        SimilarImagesActivity similar = Robolectric.buildActivity(SimilarImagesActivity.class, tapCell(tab, 0)).setup().get();
        idle();
        // The image screen opened from the first cell lists two rows, matching the two posts left.
        assertEquals(2, ((ListView) similar.findViewById(R.id.lvSingleImage)).getAdapter().getCount());
    }
}
