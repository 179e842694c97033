/*
 * Drives the Videos tab through Robolectric and reads each list back as its row subjects in
 * adapter order, so every list check covers order as well as contents. videosTab seeds accounts,
 * posts and views, and must run first in any test that uses it, because it fills anaUid, boUid and
 * controller. tap and pickCategory switch the list's source, wait with idle, then read the list.
 */
package com.belteza.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belteza.AppTest;
import com.belteza.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The Videos tab: its lists, the category filter, and what its rows do. */
public class VideosFragmentTest extends AppTest {
    private String anaUid;
    private String boUid;
    /**
     * pickCategory pauses and resumes this activity to replay coming back from the categories
     * screen.
     */
    private ActivityController<ViewPagerActivity> controller;

    /**
     * Ana posts a link and a picture, Bo a video, a link and the extra links; the video is watched once, the
     * first link twice.
     */
    private Fragment videosTab(String... boLinks) throws Exception {
        anaUid = signUp("Ana", "ana@example.com", "Salsa");
        postLink("Salsa night", "https://www.youtube.com/watch?v=abc123");
        String salsaNight = lastPostId();
        postImage("Ballet pose", "Ballet");
        boUid = signUp("Bo", "bo@example.com", "Hip Hop");
        postVideo("Hip hop battle", "Hip Hop");
        String battle = lastPostId();
        postLink("Krump session", "https://youtu.be/krump42");
        for (String link : boLinks) {
            postLink(link, "https://youtu.be/" + link.hashCode());
        }
        // Each SimilarVideosActivity launch with a post id in slot 0 is one view: Salsa night gets
        // two, Hip hop battle one and Krump session none, which is the most-viewed order the first
        // test expects.
        for (String watched : new String[]{salsaNight, salsaNight, battle}) {
            Robolectric.buildActivity(SimilarVideosActivity.class, new Intent().putExtra("postVideosValues",
                    new String[]{watched, "", "", "", "", "x", "", "", boUid, "videoPost", "0"})).setup();
            idle();
        }
        // Ana is the one viewing the tab, so her own row hides its follow button and the follow
        // paths end in her uid.
        signIn("Ana", "ana@example.com");
        controller = Robolectric.buildActivity(ViewPagerActivity.class).setup();
        ViewPagerActivity main = controller.get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        // Clears the intents started during setup, so a test's getNextStartedActivity returns only
        // what its own taps started.
        forgetStartedActivities();
        // FragmentStateAdapter tags each page "f" plus its item id, and the item id is the
        // position by default.
        return main.getSupportFragmentManager().findFragmentByTag("f1");
    }

    private static String[] subjects(Fragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.recycler);
        String[] subjects = new String[list.getAdapter().getItemCount()];
        for (int i = 0; i < subjects.length; i++) {
            subjects[i] = ((TextView) row(list, i).findViewById(R.id.tvPostSubject)).getText().toString();
        }
        return subjects;
    }

    private static String[] tap(Fragment tab, int card) {
        tab.getView().findViewById(card).performClick();
        idle();
        return subjects(tab);
    }

    /** Picks the category at index in the categories screen and comes back to the tab. */
    private String[] pickCategory(Fragment tab, int index) {
        tab.getView().findViewById(R.id.cvCategories).performClick();
        // Robolectric only records the started intent, so the picker is built from it here.
        Intent categories = shadowOf(tab.getActivity()).getNextStartedActivity();
        CategoriesActivity picker = Robolectric.buildActivity(CategoriesActivity.class, categories).setup().get();
        idle();
        ListView styles = picker.findViewById(R.id.lvCategories);
        // Builds the row at index straight from the adapter and clicks its label, so no layout or
        // scrolling is needed.
        styles.getAdapter().getView(index, null, styles).findViewById(R.id.tvCategories).performClick();
        controller.pause().resume();
        idle();
        return subjects(tab);
    }

    /**
     * The newest list leaves out the Ballet picture. Two rounds through Popular, New and Trending
     * check that each card loads the same rows every time, with nothing kept from the previous
     * list.
     */
    @Test
    public void eachListShowsItsOwnPostsAgainAndAgain() throws Exception {
        Fragment tab = videosTab();
        String[] newest = {"Krump session", "Hip hop battle", "Salsa night"};
        String[] mostViewed = {"Salsa night", "Hip hop battle", "Krump session"};
        assertArrayEquals(newest, subjects(tab));
        for (int round = 0; round < 2; round++) {
            assertArrayEquals(mostViewed, tap(tab, R.id.cvPopular));
            assertArrayEquals(new String[]{"Hip hop battle"}, tap(tab, R.id.cvNew));
            assertArrayEquals(mostViewed, tap(tab, R.id.cvTrending));
        }

        assertArrayEquals(new String[]{"Hip hop battle"}, pickCategory(tab, 0));

        // A refresh after the category pick must drop the filter: Ana's new link tops the full
        // newest list of four.
        postLink("Bachata basics", "https://youtu.be/bach1");
        ((SwipeRefreshLayout.OnRefreshListener) tab).onRefresh();
        idle();
        assertArrayEquals(new String[]{"Bachata basics", "Krump session", "Hip hop battle", "Salsa night"}, subjects(tab));
    }

    /**
     * With "Tango class" added, rows 0 to 2 are Bo's Tango class, Krump session and Hip hop
     * battle, and row 3 is Ana's own Salsa night.
     */
    @Test
    public void aRowFollowsItsAuthorOpensTheirProfileAndPlaysTheVideo() throws Exception {
        Fragment tab = videosTab("Tango class");
        RecyclerView list = tab.getView().findViewById(R.id.recycler);
        row(list, 0).findViewById(R.id.btnFollow).performClick();
        idle();
        for (int i = 0; i < 3; i++) {
            assertEquals("row " + i, "Following", ((TextView) row(list, i).findViewById(R.id.btnFollow)).getText().toString());
        }
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.btnFollow).getVisibility());
        // Following writes followed/<author>/<follower>. Unfollowing from another of Bo's rows
        // then resets row 0 and leaves no i_am_following entry for Ana.
        assertTrue(read("followed/" + boUid + "/" + anaUid).exists());
        row(list, 2).findViewById(R.id.btnFollow).performClick();
        idle();
        assertEquals("Follow", ((TextView) row(list, 0).findViewById(R.id.btnFollow)).getText().toString());
        assertTrue(!read("i_am_following/" + anaUid).exists());

        assertTrue("a plain avatar", drawsSomething(row(list, 1).findViewById(R.id.ivProfilePic)));
        row(list, 1).findViewById(R.id.tvName).performClick();
        Intent profile = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(boUid, profile.getStringExtra("uid"));
        assertEquals("Bo", profile.getStringExtra("name"));

        // Slot 10 reads "1" here, while videosTab launched this post with "0".
        row(list, 2).findViewById(R.id.ivImage).performClick();
        Intent video = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SimilarVideosActivity.class.getName(), video.getComponent().getClassName());
        String[] values = video.getStringArrayExtra("postVideosValues");
        assertEquals("Hip hop battle", values[2]);
        assertEquals("videoPost", values[9]);
        assertEquals("1", values[10]);
    }

    /**
     * Once Bo's account node is gone, his rows are dropped from Popular. The progress bar must be
     * hidden both there and when a category holds no video.
     */
    @Test
    public void aListEndsWhenAnAuthorIsGoneOrNoVideoMatches() throws Exception {
        Fragment tab = videosTab();
        View spinner = tab.getView().findViewById(R.id.progressBar);
        FirebaseDatabase.getInstance().getReference("account/" + boUid).removeValue(null);
        assertArrayEquals(new String[]{"Salsa night"}, tap(tab, R.id.cvPopular));
        assertEquals(View.GONE, spinner.getVisibility());
        // Ballet holds only Ana's picture.
        assertEquals(0, pickCategory(tab, 4).length);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    /**
     * Newest first, the rows are Cy 4, Bo 2, Bo 1, Cy 3, Cy 2, Cy 1, Cy 0 and Bo 0, so last is 7
     * and Bo's rows are 1, 2 and 7. Ana posts nothing, so none of the rows is her own.
     */
    @Test
    public void followChangesOnlyTheAuthorsRowsWhenRowsAreRecycled() throws Exception {
        signUp("Bo", "bo@example.com", "Hip Hop");
        postLink("Bo 0", "https://youtu.be/bo0");
        signUp("Cy", "cy@example.com", "Tango");
        for (int i = 0; i < 4; i++) {
            postLink("Cy " + i, "https://youtu.be/cy" + i);
        }
        signIn("Bo", "bo@example.com");
        postLink("Bo 1", "https://youtu.be/bo1");
        postLink("Bo 2", "https://youtu.be/bo2");
        signIn("Cy", "cy@example.com");
        postLink("Cy 4", "https://youtu.be/cy4");
        signUp("Ana", "ana@example.com", "Salsa");
        RecyclerView list = page(mainScreen(1), 1).findViewById(R.id.recycler);
        int last = list.getAdapter().getItemCount() - 1;
        for (int i = 0; i < last; i++) {
            row(list, i);
        }
        // Following Bo from the bottom row must reach his rows 1 and 2 and leave Cy's rows showing
        // Follow, even after row views have been passed through for other positions.
        row(list, last).findViewById(R.id.btnFollow).performClick();
        idle();
        for (int i = last; i >= 0; i--) {
            View row = row(list, i);
            String author = ((TextView) row.findViewById(R.id.tvName)).getText().toString();
            assertEquals("row " + i, author.equals("Bo") ? "Following" : "Follow",
                    ((TextView) row.findViewById(R.id.btnFollow)).getText().toString());
        }
    }
}
