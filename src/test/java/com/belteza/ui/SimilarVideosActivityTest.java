/*
 * Covers SimilarVideosActivity for a YouTube link post and an uploaded video. It checks what a
 * view writes to the post, including a weekly trend of per-day slots, which player is used, and
 * what the header row and the next row do. openFromFeed taps a feed row as a user does and returns
 * the intent it started. watch builds the screen from such an intent and idles so the view count
 * and the list loads finish. The last test passes an explicit extras array to show the list still
 * loads when another post's author record is gone.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.belteza.AppTest;
import com.belteza.R;
import com.belteza.model.DateFunctions;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SimilarVideosActivityTest extends AppTest {

    /** Opens the feed's row at position by tapping its picture or thumbnail, as the user does. */
    private static Intent openFromFeed(int position) {
        ViewPagerActivity main = mainScreen(0);
        RecyclerView feed = page(main, 0).findViewById(R.id.recycler);
        View row = row(feed, position);
        // Among the row's touchables, the tap target has an id equal to the row position. A
        // YouTube thumbnail is accepted even when not visible, other views only when visible, and
        // only the first match is clicked.
        for (View view : row.getTouchables()) {
            if (view.getId() == position && (view instanceof YouTubeThumbnailView || view.getVisibility() == View.VISIBLE)) {
                view.performClick();
                break;
            }
        }
        // Null if nothing matched or the tap started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    private static SimilarVideosActivity watch(Intent intent) {
        // setup() runs the full lifecycle, and idle() then lets the database reads and the
        // view-count write finish.
        SimilarVideosActivity screen = Robolectric.buildActivity(SimilarVideosActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    @Test
    public void watchingCountsTheViewAndKeepsTheWeeklyTrend() {
        signUp("Ana", "ana@example.com", "Salsa");
        postLink("Salsa night", "https://www.youtube.com/watch?v=abc123");
        String postId = lastPostId();
        Intent intent = openFromFeed(0);
        SimilarVideosActivity screen = watch(intent);

        YouTubePlayerView player = screen.findViewById(R.id.youtube_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player shows the video id taken from the watch?v= link.
        assertEquals("YouTube video abc123", ((TextView) player.getChildAt(0)).getText().toString());
        DataSnapshot post = read("posts/" + postId);
        assertEquals(1L, (long) post.child("postViewCounter").getValue(Long.class));
        assertEquals("Video-" + DateFunctions.currentDate(), post.child("latestPostViewDate").getValue());
        assertTrue(post.child("latestPostViewTimestamp").exists());
        // Numbered day slots hold daily views, with 7 as today. Today's slot is 1, slot 1 is 0,
        // and the weekly total is 1.
        assertEquals(1L, (long) post.child("7").getValue(Long.class));
        assertEquals(0L, (long) post.child("1").getValue(Long.class));
        assertEquals(1L, (long) post.child("totalWeeklyViews").getValue(Long.class));
        assertEquals(DateFunctions.currentDate(), post.child("lastUpdatedDate").getValue());

        // Two viewers open it at the same time: both views count.
        Robolectric.buildActivity(SimilarVideosActivity.class, intent).create();
        // The screen above was only created, not idled, when this second viewer runs. Both views
        // must land, taking the counter, today's slot and the weekly total from 1 to 3.
        watch(intent);
        post = read("posts/" + postId);
        assertEquals(3L, (long) post.child("postViewCounter").getValue(Long.class));
        assertEquals(3L, (long) post.child("7").getValue(Long.class));
        assertEquals(3L, (long) post.child("totalWeeklyViews").getValue(Long.class));

        // The next day the week moves on by one day.
        FirebaseDatabase.getInstance().getReference("posts/" + postId + "/lastUpdatedDate").setValue("2000-01-01");
        watch(intent);
        post = read("posts/" + postId);
        assertEquals(4L, (long) post.child("postViewCounter").getValue(Long.class));
        assertEquals(1L, (long) post.child("7").getValue(Long.class));
        assertEquals(3L, (long) post.child("6").getValue(Long.class));
        assertEquals(4L, (long) post.child("totalWeeklyViews").getValue(Long.class));
        assertEquals(DateFunctions.currentDate(), post.child("lastUpdatedDate").getValue());
    }

    @Test
    public void anUploadedVideoPlaysAndItsScreenDoesTheRowJobs() throws Exception {
        String boUid = signUp("Bo", "bo@example.com", "Hip Hop");
        postVideo("Hip hop battle", "Hip Hop");
        String battle = lastPostId();
        String anaUid = signUp("Ana", "ana@example.com", "Salsa");
        postLink("Salsa night", "https://www.youtube.com/watch?v=abc123");
        // Ana's link post, made later, is at position 0 and Bo's uploaded video at 1, as the
        // header title shows.
        SimilarVideosActivity screen = watch(openFromFeed(1));

        VideoView video = screen.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        // An uploaded post plays in the VideoView from an .mp4 address, not in the YouTube player.
        assertTrue(shadowOf(video).getVideoURIString().endsWith(".mp4"));
        assertTrue(video.isPlaying());

        ListView similar = screen.findViewById(R.id.lvSingleVideo);
        // The header plus Ana's Salsa night link.
        assertEquals(2, similar.getAdapter().getCount());
        View header = similar.getChildAt(0);
        assertEquals("Hip hop battle", ((TextView) header.findViewById(R.id.tvMainVideoTitle)).getText().toString());
        assertTrue("a plain avatar", drawsSomething(header.findViewById(R.id.ivProfilePic)));
        header.findViewById(R.id.ivFavorite).performClick();
        idle();
        assertEquals("1 Claps", ((TextView) header.findViewById(R.id.tvFavoriteNo)).getText().toString());
        assertTrue(read("posts/" + battle + "/likes/" + anaUid).exists());
        header.findViewById(R.id.btnFollow).performClick();
        idle();
        assertEquals("Following", ((TextView) header.findViewById(R.id.btnFollow)).getText().toString());
        // The video screen's follow writes under followed, keyed by the followed author and then
        // the follower. This is the reverse of the image screen's i_am_following check.
        assertTrue(read("followed/" + boUid + "/" + anaUid).exists());
        // Row 0 drawn again, as when scrolled back, shows the label and its tap reaches it.
        TextView follow = similar.getAdapter().getView(0, null, similar).findViewById(R.id.btnFollow);
        // A fresh getView for row 0 must read the follow state back. Tapping that copy unfollows
        // and deletes the record.
        assertEquals("Following", follow.getText().toString());
        follow.performClick();
        idle();
        assertEquals("Follow", follow.getText().toString());
        assertTrue(!read("followed/" + boUid + "/" + anaUid).exists());

        header.findViewById(R.id.ivComments).performClick();
        assertEquals(battle, shadowOf(screen).getNextStartedActivity().getStringExtra("postId"));
        header.findViewById(R.id.ivShare).performClick();
        assertEquals(SharePostActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.fab).performClick();
        assertEquals("Video", shadowOf(screen).getNextStartedActivity().getStringExtra("postType"));

        // Row 1's touchable with id 1 opens the next video, and the current screen finishes rather
        // than staying under it.
        View next = similar.getAdapter().getView(1, null, similar);
        for (View view : next.getTouchables()) {
            if (view.getId() == 1) {
                view.performClick();
            }
        }
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimilarVideosActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Salsa night", opened.getStringArrayExtra("postVideosValues")[2]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOtherVideosShowWhenAnAuthorIsGone() {
        String boUid = signUp("Bo", "bo@example.com", "Hip Hop");
        postLink("Krump session", "https://youtu.be/krump42");
        String anaUid = signUp("Ana", "ana@example.com", "Salsa");
        postLink("Salsa night", "https://www.youtube.com/watch?v=abc123");
        // Deleting Bo's account leaves his Krump post without an author record.
        FirebaseDatabase.getInstance().getReference("account/" + boUid).removeValue(null);
        // The extras array in the layout the screens pass: post id at 0, subject at 2, YouTube id
        // at 5, author name at 6, author uid at 8 and post type at 9.
        SimilarVideosActivity screen = watch(new Intent().putExtra("postVideosValues",
                new String[]{lastPostId(), "", "Salsa night", "", "", "abc123", "Ana", "", anaUid, "addLinkPost", "0"}));
        ListView similar = screen.findViewById(R.id.lvSingleVideo);
        // One item, the Salsa night header: the Krump post whose author is gone is left out, and
        // the list still loads.
        assertEquals(1, similar.getCount());
        assertEquals("Salsa night", ((TextView) similar.getChildAt(0).findViewById(R.id.tvMainVideoTitle)).getText().toString());
    }
}
