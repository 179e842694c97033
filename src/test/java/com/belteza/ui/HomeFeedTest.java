/*
 * Runs the Home tab's feed through Robolectric against a fixed data set: twoAuthors creates four
 * posts by two users and opens the main screen signed in as the first user. Each test reads rows
 * from the feed's RecyclerView and clicks their controls. It then checks the rendered rows, what
 * was written to the database, the message sent to the push server or the next started activity.
 * Where a click starts background work, the test calls idle before reading the result, so order
 * matters. The anaUid and boUid fields are set only by twoAuthors and are read only by tests that
 * call it first.
 */
package com.belteza.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.AppTest;
import com.belteza.PushServer;
import com.belteza.R;
import com.google.android.youtube.player.YouTubeThumbnailView;

import org.json.JSONObject;
import org.junit.Test;

/** The home feed on the main screen's Home tab, and what its rows do. */
public class HomeFeedTest extends AppTest {
    /**
     * Filled by twoAuthors from the value signUp returns; used to build database paths and to
     * compare intent extras.
     */
    private String anaUid;
    private String boUid;

    /** Ana posts a link and a picture; Bo posts a video and a link. Ana then opens the app. */
    private ViewPagerActivity twoAuthors() throws Exception {
        // Each signUp makes that user the current author, so the next two posts are Ana's and the
        // two after Bo's signUp are Bo's. This posting order fixes the newest-first feed: Krump
        // session, Hip hop battle, Ballet pose, Salsa night.
        anaUid = signUp("Ana", "ana@example.com", "Salsa");
        postLink("Salsa night", "https://www.youtube.com/watch?v=abc123");
        postImage("Ballet pose", "Ballet");
        boUid = signUp("Bo", "bo@example.com", "Hip Hop");
        postVideo("Hip hop battle", "Hip Hop");
        postLink("Krump session", "https://youtu.be/krump42");
        // Signing back in as Ana makes Bo's rows offer Follow and hides the button on Ana's own
        // rows.
        signIn("Ana", "ana@example.com");
        // 0 is the page index that feed and the tests read from.
        return mainScreen(0);
    }

    /**
     * Looked up anew on every call, so after a refresh it still returns the list on screen.
     */
    private static RecyclerView feed(ViewPagerActivity main) {
        return page(main, 0).findViewById(R.id.recycler);
    }

    /** The row's picture: its ImageView, or its YouTube thumbnail, whose ids the adapter sets to the row position. */
    private static <T extends ImageView> T media(View row, int position, Class<T> type) {
        // Breadth-first walk of the row's view tree that returns the first view whose id equals
        // the row position and whose class matches. YouTubeThumbnailView is itself an ImageView,
        // so a request for plain ImageView has to skip thumbnails. Returns null when nothing
        // matches.
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(row);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            // Example: in the Krump row at position 0, both the thumbnail and the plain picture
            // carry id 0. With ImageView.class the thumbnail fails the third test and the walk
            // goes on to the picture.
            if (view.getId() == position && type.isInstance(view)
                    && (type != ImageView.class || !(view instanceof com.google.android.youtube.player.YouTubeThumbnailView))) {
                return type.cast(view);
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    queue.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        return null;
    }

    /**
     * Button extends TextView, so this also reads the follow button's label. A missing id gives a
     * NullPointerException rather than an empty string.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFeedShowsEveryPostNewestFirstAndRefreshes() throws Exception {
        ViewPagerActivity main = twoAuthors();
        RecyclerView feed = feed(main);
        // All four posts appear, whoever wrote them and whether or not the viewer follows the
        // author.
        assertEquals(4, feed.getAdapter().getItemCount());
        String[] subjects = {"Krump session", "Hip hop battle", "Ballet pose", "Salsa night"};
        for (int i = 0; i < subjects.length; i++) {
            // Index 0 is the last post made.
            assertEquals(subjects[i], text(row(feed, i), R.id.tvPostSubject));
        }
        View krump = row(feed, 0);
        assertEquals("Bo", text(krump, R.id.tvName));
        assertEquals("Hip Hop", text(krump, R.id.tvDancerType));
        // The body is expected to be "About " followed by the subject.
        assertEquals("About Krump session", text(krump, R.id.tvPostText));
        assertEquals("0 Claps", text(krump, R.id.tvFavoriteNo));
        assertEquals("0 Comments", text(krump, R.id.tvCommentsNo));
        assertEquals("0 Shares", text(krump, R.id.tvShareNo));
        // Ana does not follow Bo yet, so his row offers Follow.
        assertEquals("Follow", text(krump, R.id.btnFollow));
        // A link post shows the YouTube thumbnail and hides the plain picture; both carry id 0 in
        // this row.
        assertEquals(View.VISIBLE, media(krump, 0, YouTubeThumbnailView.class).getVisibility());
        assertEquals(View.GONE, media(krump, 0, ImageView.class).getVisibility());
        // Row 1 is Bo's uploaded video, which shows a stored still instead of a thumbnail.
        assertTrue("the stored still of an uploaded video", showsPicture(media(row(feed, 1), 1, ImageView.class)));
        View ballet = row(feed, 2);
        // The viewer's own post has no follow button.
        assertEquals(View.GONE, ballet.findViewById(R.id.btnFollow).getVisibility());
        assertTrue("the stored picture", showsPicture(media(ballet, 2, ImageView.class)));

        // Posted as Ana, who is still signed in after twoAuthors.
        postLink("Bachata basics", "https://www.youtube.com/watch?v=bach1");
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener)
                main.getSupportFragmentManager().findFragmentByTag("f0")).onRefresh();
        // The Home fragment is fetched by tag "f0" and its onRefresh is called directly, with no
        // swipe. idle lets the reload finish, after which the new post heads a five-row list.
        idle();
        assertEquals(5, feed.getAdapter().getItemCount());
        assertEquals("Bachata basics", text(row(feed, 0), R.id.tvPostSubject));
    }

    @Test
    public void aPostWhoseAuthorIsGoneLeavesTheOthersShown() {
        // Cy's account record is removed after the post, leaving the Tango post without an author.
        // removeValue(null) passes no completion listener.
        String cyUid = signUp("Cy", "cy@example.com", "Tango");
        postLink("Tango class", "https://youtu.be/tango1");
        signUp("Ana", "ana@example.com", "Salsa");
        postLink("Salsa night", "https://youtu.be/salsa1");
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("account/" + cyUid).removeValue(null);
        ViewPagerActivity main = mainScreen(0);
        // Loading must still end, with the spinner hidden, even though one author lookup finds
        // nothing.
        assertEquals(View.GONE, page(main, 0).findViewById(R.id.progressBar).getVisibility());
        RecyclerView feed = feed(main);
        // Only the row with a missing author is dropped, not the whole feed.
        assertEquals(1, feed.getAdapter().getItemCount());
        assertEquals("Salsa night", text(row(feed, 0), R.id.tvPostSubject));
    }

    @Test
    public void aClapCountsAtOnceIsStoredAndTellsTheAuthor() throws Exception {
        ViewPagerActivity main = twoAuthors();
        RecyclerView feed = feed(main);
        // try-with-resources closes the push server when the test ends; push.next returns the
        // messages it received as JSON.
        try (PushServer push = new PushServer()) {
            View krump = row(feed, 0);
            ((ImageView) krump.findViewById(R.id.ivFavorite)).performClick();
            // The count and the tint change before idle, so the row updates before the write
            // completes.
            assertEquals("1 Claps", text(krump, R.id.tvFavoriteNo));
            assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(main, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) krump.findViewById(R.id.ivFavorite)).getColorFilter());
            idle();
            // Krump was posted last, so lastPostId names it.
            String krumpId = lastPostId();
            assertTrue(read("posts/" + krumpId + "/likes/" + anaUid + "/status").getValue(Boolean.class));
            JSONObject message = push.next();
            // The message goes to Bo's stored notificationId and names the clapper, Ana.
            assertEquals(read("account/" + boUid + "/notificationId").getValue(), message.getString("to"));
            assertEquals("Ana likes your post.", message.getJSONObject("notification").getString("body"));
            assertEquals("like", message.getJSONObject("data").getString("activity"));
            assertEquals(krumpId, message.getJSONObject("data").getString("postId"));
            assertEquals("key=local-server-key", message.getString("authorization"));

            ((ImageView) krump.findViewById(R.id.ivFavorite)).performClick();
            // A second click undoes the clap: the count returns to 0 and the tint to gray. The
            // whole likes node disappears because it held only Ana's entry.
            idle();
            assertEquals("0 Claps", text(krump, R.id.tvFavoriteNo));
            assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(main, R.color.gray), PorterDuff.Mode.SRC_ATOP),
                    ((ImageView) krump.findViewById(R.id.ivFavorite)).getColorFilter());
            assertFalse(read("posts/" + krumpId + "/likes").exists());
            // next(10) is given a limit and returns null when no message arrives.
            assertNull("an unclap tells nobody", push.next(10));
        }
    }

    @Test
    public void followFlipsEveryRowOfTheAuthorAndIsStored() throws Exception {
        ViewPagerActivity main = twoAuthors();
        RecyclerView feed = feed(main);
        try (PushServer push = new PushServer()) {
            ((Button) row(feed, 1).findViewById(R.id.btnFollow)).performClick();
            // Following from row 1 (Hip hop battle) also relabels row 0 (Krump session), because
            // both rows are Bo's. The label changes before idle.
            assertEquals("Following", text(row(feed, 0), R.id.btnFollow));
            assertEquals("Following", text(row(feed, 1), R.id.btnFollow));
            idle();
            // The relation is stored on both sides: under the follower in i_am_following and under
            // the followed user in followed, each with a date.
            assertTrue(read("i_am_following/" + anaUid + "/" + boUid + "/date").exists());
            assertTrue(read("followed/" + boUid + "/" + anaUid + "/date").exists());
            // For a follow, the text is checked in the notification title; for a clap it was
            // checked in the body.
            JSONObject message = push.next();
            assertEquals("Ana starts following you.", message.getJSONObject("notification").getString("title"));
            assertEquals("follow", message.getJSONObject("data").getString("activity"));

            ((Button) row(feed, 0).findViewById(R.id.btnFollow)).performClick();
            // Unfollowing from the other row flips both rows back. Both parent nodes vanish
            // because each held only this one relation.
            idle();
            assertEquals("Follow", text(row(feed, 0), R.id.btnFollow));
            assertEquals("Follow", text(row(feed, 1), R.id.btnFollow));
            assertFalse(read("i_am_following/" + anaUid).exists());
            assertFalse(read("followed/" + boUid).exists());
        }
    }

    @Test
    public void aRowOpensCommentsSharingThePostAndItsAuthor() throws Exception {
        ViewPagerActivity main = twoAuthors();
        RecyclerView feed = feed(main);
        String krumpId = lastPostId();
        View krump = row(feed, 0);

        // The comments screen receives the post id, the author's uid and the author's
        // notificationId, which are everything it needs to notify Bo.
        krump.findViewById(R.id.ivComments).performClick();
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(krumpId, comments.getStringExtra("postId"));
        assertEquals(boUid, comments.getStringExtra("otherPersonUid"));
        assertEquals(read("account/" + boUid + "/notificationId").getValue(), comments.getStringExtra("notificationId"));

        // The in-app share carries only the post id that is checked here.
        krump.findViewById(R.id.ivShare).performClick();
        assertEquals(krumpId, shadowOf(main).getNextStartedActivity().getStringExtra("postId"));

        krump.findViewById(R.id.ivShareOutSide).performClick();
        // The outside share starts a chooser, and the real send intent is wrapped in EXTRA_INTENT.
        // Its text is the subject, then " \n ", then the store link.
        Intent outside = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Krump session \n https://play.google.com/store/apps/details?id=com.belteza", outside.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the thumbnail opens similar videos and passes the post's values as a string
        // array.
        media(krump, 0, YouTubeThumbnailView.class).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(SimilarVideosActivity.class.getName(), video.getComponent().getClassName());
        String[] values = video.getStringArrayExtra("postVideosValues");
        // Index 1 is not compared. Index 5 holds krump42, the id part of the youtu.be link.
        assertArrayEquals(new String[]{krumpId, "Krump session", "About Krump session", "Salsa", "krump42", "Bo", "profile_default", boUid, "addLinkPost"},
                new String[]{values[0], values[2], values[3], values[4], values[5], values[6], values[7], values[8], values[9]});

        // Ballet pose is a picture post, so its ImageView with id 2 opens similar images; the
        // subject sits at index 7 of that array.
        media(row(feed, 2), 2, ImageView.class).performClick();
        Intent image = shadowOf(main).getNextStartedActivity();
        assertEquals(SimilarImagesActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("Ballet pose", image.getStringArrayExtra("postImagesValues")[7]);

        // The avatar puts Bo's profile into the main screen's content container, passing the uid
        // as a fragment argument.
        krump.findViewById(R.id.ivProfilePic).performClick();
        idle();
        MeFragment profile = (MeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(boUid, profile.getArguments().getString("uid"));
        assertEquals("Bo", ((TextView) profile.getView().findViewById(R.id.tvName)).getText().toString());
    }
}
