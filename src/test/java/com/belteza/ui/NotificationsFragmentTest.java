/*
 * Tests the Notifications tab: rows built from the records stored for the signed-in user, the
 * screens those rows open, greying a row once tapped, refresh, and leaving out notifications whose
 * post is gone. anaTellsBo creates the records through the app's own comment and share screens
 * while signed in as Ana. openAs signs in as the recipient and opens page 3 of the main screen.
 * The fields keep Bo's uid and his two post ids for the checks.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.AppTest;
import com.belteza.R;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

public class NotificationsFragmentTest extends AppTest {
    /**
     * Set by anaTellsBo.
     */
    private String boUid;
    private String krump;
    private String freeze;

    /** Bo posts a link and a picture; Ana comments on the link count times and shares the picture with Bo. */
    private void anaTellsBo(int comments) {
        // Carla signs up first so that a user exists with nothing addressed to her.
        signUp("Carla", "carla@example.com", "Tango");
        boUid = signUp("Bo", "bo@example.com", "Hip Hop");
        postLink("Krump session", "https://youtu.be/krump42");
        // Each id is read right after its post, while that post is still the newest.
        krump = lastPostId();
        postImage("Freeze", "Hip Hop");
        freeze = lastPostId();
        signUp("Ana", "ana@example.com", "Salsa");
        ViewPagerActivity main = mainScreen(0);
        RecyclerView feed = page(main, 0).findViewById(R.id.recycler);
        // In Ana's feed, Freeze, posted later, is row 0, and Bo's link is row 1.
        row(feed, 1).findViewById(R.id.ivComments).performClick();
        Intent comment = shadowOf(main).getNextStartedActivity();
        // A new CommentsActivity is built from the same intent for each comment, so count comments
        // produce count records. For example, 8 comments plus the share give Bo 9.
        for (int i = 0; i < comments; i++) {
            CommentsActivity screen = Robolectric.buildActivity(CommentsActivity.class, comment).setup().get();
            idle();
            type(screen, R.id.etAddComments, "Comment " + i);
            screen.findViewById(R.id.ivSend).performClick();
            idle();
        }
        row(feed, 0).findViewById(R.id.ivShare).performClick();
        SharePostActivity share = Robolectric.buildActivity(SharePostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // The search is expected to leave Bo as the list's first row.
        type(share, R.id.etSearch, "Bo");
        idle();
        ((ListView) share.findViewById(R.id.lvFriends)).getChildAt(0).findViewById(R.id.ivSelectFriend).performClick();
        shadowOf(share).setCurrentFocus(share.findViewById(R.id.etSearch));
        share.findViewById(R.id.ivSharePost).performClick();
        idle();
    }

    private static ListView openAs(String name, String email) {
        signIn(name, email);
        // Page 3 is the notifications tab; signIn changes whose records are listed.
        return page(mainScreen(3), 3).findViewById(R.id.lvNotifications);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row) {
        // The cast expects a ColorDrawable background; tapped rows are compared against
        // light_gray.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void theUsersNotificationsOpenWhatTheyTellOf() {
        anaTellsBo(1);
        // Carla has no notifications, so the list's grandparent container is hidden.
        assertEquals(View.GONE, ((View) openAs("Carla", "carla@example.com").getParent().getParent()).getVisibility());

        // Nothing in the app writes follow records; a record as the push side would write it, naming a post
        // since every row reads one.
        HashMap<String, Object> follow = new HashMap<>();
        follow.put("notificationType", "follow");
        follow.put("postId", krump);
        follow.put("status", "0");
        follow.put("sharedDate", System.currentTimeMillis());
        follow.put("sharedUserName", "Carla");
        // push() stores the record under a new generated key next to the records the app wrote.
        FirebaseDatabase.getInstance().getReference("notifications/" + boUid).push().setValue(follow);
        ListView list = openAs("Bo", "bo@example.com");
        // The rows run newest first: the follow record at 0, the share at 1, the comment at 2.
        assertEquals(3, list.getAdapter().getCount());
        View shared = list.getChildAt(1);
        assertEquals("Ana has shared an image post.", text(shared, R.id.tvName));
        View commented = list.getChildAt(2);
        assertEquals("Ana has commented on your video post.", text(commented, R.id.tvName));
        assertEquals("Carla has started following you", text(list.getChildAt(0), R.id.tvName));

        // Tapping the share row opens its post, greys the row and sets the sharePost record's
        // status to "1".
        shared.performClick();
        idle();
        Intent post = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(MyPostsAndSinglePostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(freeze, post.getStringExtra("postId"));
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.light_gray), background(shared));
        for (com.google.firebase.database.DataSnapshot record : read("notifications/" + boUid).getChildren()) {
            if ("sharePost".equals(record.child("notificationType").getValue())) {
                assertEquals("1", record.child("status").getValue());
            }
        }

        // For a comment on a link post, the row's thumbnail is the tap target, and it opens the
        // commented post.
        YouTubeThumbnailView thumbnail = commented.findViewById(R.id.thumbnailVideo);
        thumbnail.performClick();
        idle();
        post = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(krump, post.getStringExtra("postId"));
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.light_gray), background(commented));

        // The follow row opens the signed-in user's followers list, even though its record names a
        // post.
        list.getChildAt(0).performClick();
        idle();
        Intent followers = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(FindFriendsActivity.class.getName(), followers.getComponent().getClassName());
        assertEquals("getFollowers", followers.getStringExtra("requestMode"));
        assertEquals(boUid, followers.getStringExtra("uid"));
    }

    @Test
    public void aCommentOnAnUploadedVideoShowsAThumbnailPlaceholder() throws Exception {
        signUp("Bo", "bo@example.com", "Hip Hop");
        postVideo("Hip hop battle", "Hip Hop");
        signUp("Ana", "ana@example.com", "Salsa");
        ViewPagerActivity main = mainScreen(0);
        row(page(main, 0).findViewById(R.id.recycler), 0).findViewById(R.id.ivComments).performClick();
        CommentsActivity screen = Robolectric.buildActivity(CommentsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        type(screen, R.id.etAddComments, "Sharp");
        screen.findViewById(R.id.ivSend).performClick();
        idle();
        View row = openAs("Bo", "bo@example.com").getChildAt(0);
        // The row for Ana's comment on Bo's uploaded video reads "an image post", and its picture
        // must still draw a placeholder.
        assertEquals("Ana has commented an image post.", text(row, R.id.tvName));
        assertTrue("the thumbnail's placeholder", drawsSomething(row.findViewById(R.id.ivImage)));
    }

    @Test
    public void aTapGreysItsOwnRowAfterScrollingAndARefreshReloads() {
        // Eight comments plus the share give nine rows.
        anaTellsBo(8);
        ListView list = openAs("Bo", "bo@example.com");
        assertEquals(9, list.getAdapter().getCount());
        // Jumping to row 6 and then scrolling back by one row height makes the ListView reuse row
        // views. The tap on child 1 must grey that row, not the row whose view was reused.
        list.setSelection(6);
        idle();
        list.scrollListBy(-list.getChildAt(0).getHeight());
        idle();
        View row = list.getChildAt(1);
        row.performClick();
        idle();
        assertEquals(ContextCompat.getColor(list.getContext(), R.color.light_gray), background(row));

        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) ((ViewPagerActivity) list.getContext())
                .getSupportFragmentManager().findFragmentByTag("f3")).onRefresh();
        // The Notifications fragment is fetched by tag "f3"; its refresh reloads the same nine
        // records without appending them again.
        idle();
        assertEquals(9, list.getAdapter().getCount());

        // The shared post is deleted (nothing in the app deletes posts); its notification is left out.
        FirebaseDatabase.getInstance().getReference("posts/" + freeze).removeValue(null);
        // With Freeze deleted, its share notification is left out of the count, so nine becomes
        // eight.
        assertEquals(8, openAs("Bo", "bo@example.com").getAdapter().getCount());
    }
}
