/*
 * Tests the single-post screen: loading one post by id, its counts and actions, a refresh, a post
 * with no share counter, recreation and teardown while reads are pending, and arrival through a
 * shared dynamic link. open and list hide the activity launch and the lookup of the list inside
 * the fragment in the content container.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belteza.AppTest;
import com.belteza.R;
import com.belteza.Utils;
import com.google.android.youtube.player.YouTubeThumbnailView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyPostsAndSinglePostActivityTest extends AppTest {

    /**
     * Returns the first child of posts. Each test here posts once, so that child is the post just
     * made.
     */
    private static String onlyPostId() {
        return read("posts").getChildren().iterator().next().getKey();
    }

    private static MyPostsAndSinglePostActivity open(Intent intent) {
        MyPostsAndSinglePostActivity single = Robolectric.buildActivity(MyPostsAndSinglePostActivity.class, intent).setup().get();
        // Lets the post's reads finish before the caller inspects the list.
        idle();
        return single;
    }

    private static RecyclerView list(MyPostsAndSinglePostActivity single) {
        // Found anew on each call, so after recreation it returns the new fragment's list.
        return single.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(R.id.recycler);
    }

    @Test
    public void onePostWithItsCountsAndActionsAndARefresh() {
        signUp("Ana", "ana@example.com", "Salsa");
        postLink("Salsa night", "https://www.youtube.com/watch?v=abc123");
        // With a postId extra, the title reads Post and the list holds only that post.
        MyPostsAndSinglePostActivity single = open(new Intent().putExtra("postId", onlyPostId()));
        assertEquals("Post", ((TextView) single.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = list(single);
        assertEquals(1, list.getAdapter().getItemCount());
        View post = row(list, 0);
        assertEquals("Salsa night", ((TextView) post.findViewById(R.id.tvPostSubject)).getText().toString());

        // The post's values go to the viewer, its view count included.
        YouTubeThumbnailView thumbnail = null;
        // Keeps the last YouTubeThumbnailView among the row's touchable views; thumbnail stays
        // null if none is touchable.
        for (View view : post.getTouchables()) {
            thumbnail = view instanceof YouTubeThumbnailView ? (YouTubeThumbnailView) view : thumbnail;
        }
        thumbnail.performClick();
        // Index 10 of the values carries the view count, "0" for a new post.
        assertEquals("0", shadowOf(single).getNextStartedActivity().getStringArrayExtra("postVideosValues")[10]);

        // idle stores the clap, and the refresh then rebuilds the list from the database. One row
        // showing 1 Claps means the stored value was reread and no duplicate row was added.
        post.findViewById(R.id.ivFavorite).performClick();
        idle();
        ((SwipeRefreshLayout.OnRefreshListener) single.getSupportFragmentManager().findFragmentById(R.id.content)).onRefresh();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1 Claps", ((TextView) row(list, 0).findViewById(R.id.tvFavoriteNo)).getText().toString());
    }

    @Test
    public void aPostWithoutASharedCounterShowsNoSharesAndSurvivesRecreationAndLeaving() {
        signUp("Ana", "ana@example.com", "Salsa");
        postLink("Salsa night", "https://www.youtube.com/watch?v=abc123");
        // With postSharedCounter gone, the row must still render and show 0 Shares.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("posts/" + onlyPostId() + "/postSharedCounter").removeValue(null);
        org.robolectric.android.controller.ActivityController<MyPostsAndSinglePostActivity> screen = Robolectric.buildActivity(
                MyPostsAndSinglePostActivity.class, new Intent().putExtra("postId", onlyPostId())).setup();
        idle();
        assertEquals("0 Shares", ((TextView) row(list(screen.get()), 0).findViewById(R.id.tvShareNo)).getText().toString());

        // After recreate there must be exactly one fragment, not a restored one plus a new one,
        // and its list must hold the post again.
        screen.recreate();
        idle();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, list(screen.get()).getAdapter().getItemCount());

        // The user leaves before the refresh's reads return.
        ((SwipeRefreshLayout.OnRefreshListener) screen.get().getSupportFragmentManager().findFragmentById(R.id.content)).onRefresh();
        // The activity is torn down while the refresh's reads are pending. idle then delivers
        // them, and the test passes only if nothing throws.
        screen.pause().stop().destroy();
        idle();
    }

    @Test
    public void aSharedDynamicLinkOpensThePost() {
        signUp("Ana", "ana@example.com", "Salsa");
        postLink("Salsa night", "https://www.youtube.com/watch?v=abc123");
        ViewPagerActivity main = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        Utils.buildDeepLink(Uri.parse("https://belteza.example/post/" + onlyPostId()), main,
                Uri.parse("https://play.google.com/store/apps/details?id=com.belteza"));
        idle();
        // The short link is read from the text of the share intent that buildDeepLink starts.
        String shortLink = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        forgetStartedActivities();

        // The link goes to IntroActivity as a browser-style view intent, then through
        // ViewPagerActivity, which starts the single-post screen. Each step is launched from the
        // intent the step before it started.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(shortLink))).setup().get();
        idle();
        ViewPagerActivity opened = Robolectric.buildActivity(ViewPagerActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        idle();
        MyPostsAndSinglePostActivity single = open(shadowOf(opened).getNextStartedActivity());
        // The post id has survived all three steps.
        assertEquals("Salsa night", ((TextView) row(list(single), 0).findViewById(R.id.tvPostSubject)).getText().toString());
    }
}
