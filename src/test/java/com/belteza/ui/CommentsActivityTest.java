/*
 * Follows a comment from the feed's comment button into storage, the author's notification record,
 * the push message and the comment list. Bo posts, then Ana signs up and opens the comment screen
 * from the first feed row. The intent captured there is reused to reopen the screen. The
 * PushServer is open only around the first sends, so only that comment's push message is checked.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belteza.AppTest;
import com.belteza.PushServer;
import com.belteza.R;
import com.google.firebase.database.DataSnapshot;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CommentsActivityTest extends AppTest {

    /**
     * Idling after setup lets the data requested during setup arrive before the caller asserts.
     */
    private static CommentsActivity open(Intent intent) {
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        idle();
        return comments;
    }

    /**
     * Idling after the tap lets the database writes and the push request finish before anything is
     * asserted.
     */
    private static void send(CommentsActivity comments, String text) {
        type(comments, R.id.etAddComments, text);
        comments.findViewById(R.id.ivSend).performClick();
        idle();
    }

    @Test
    public void aCommentIsStoredTellsTheAuthorAndListsWithItsWriter() throws Exception {
        String boUid = signUp("Bo", "bo@example.com", "Hip Hop");
        postLink("Krump session", "https://youtu.be/krump42");
        String postId = lastPostId();
        String anaUid = signUp("Ana", "ana@example.com", "Salsa");
        ViewPagerActivity main = mainScreen(0);
        RecyclerView feed = page(main, 0).findViewById(R.id.recycler);
        row(feed, 0).findViewById(R.id.ivComments).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        try (PushServer push = new PushServer()) {
            CommentsActivity comments = open(intent);
            send(comments, "   ");
            assertFalse("a comment of only spaces is ignored", read("posts/" + postId + "/comments").exists());
            assertFalse(comments.isFinishing());

            send(comments, "Great moves");
            assertEquals("comment added", ShadowToast.getTextOfLatestToast());
            // A stored comment closes the screen, which is why each later send opens a new one
            // from the same intent.
            assertTrue(comments.isFinishing());
            DataSnapshot comment = read("posts/" + postId + "/comments").getChildren().iterator().next();
            assertEquals("Great moves", comment.child("comment").getValue());
            assertEquals(anaUid, comment.child("uid").getValue());
            // The record goes under the post author's uid, and status is stored as the string "0",
            // not a number.
            DataSnapshot record = read("notifications/" + boUid).getChildren().iterator().next();
            assertEquals("comment", record.child("notificationType").getValue());
            assertEquals(postId, record.child("postId").getValue());
            assertEquals("0", record.child("status").getValue());
            assertEquals("Ana", record.child("sharedUserName").getValue());
            assertEquals(anaUid, record.child("sharedUserId").getValue());
            // next() polls while idling. The to field must equal the notificationId kept in Bo's
            // account.
            JSONObject message = push.next();
            assertEquals(read("account/" + boUid + "/notificationId").getValue(), message.getString("to"));
            assertEquals("Ana commented on your post.", message.getJSONObject("notification").getString("title"));
            assertEquals("Great moves", message.getJSONObject("notification").getString("body"));
            assertEquals(postId, message.getJSONObject("data").getString("postId"));
        }

        // The second comment goes through a fresh screen because the first finished. No push
        // server is running now, so its message is not inspected.
        send(open(intent), "And the music");
        CommentsActivity list = open(intent);
        ListView rows = list.findViewById(R.id.lvComments);
        // Both comments are listed.
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("Ana", ((TextView) first.findViewById(R.id.tvPersonName)).getText().toString());
        // The time column is relative text ending in "ago".
        assertTrue(((TextView) first.findViewById(R.id.tvHoursAgo)).getText().toString().endsWith("ago"));
        assertTrue("a plain avatar for a user with no picture", drawsSomething(first.findViewById(R.id.ivPersonPic)));
        // Tapping the writer's name opens their profile in the content container, passing their
        // uid and name as arguments.
        first.findViewById(R.id.tvPersonName).performClick();
        idle();
        MeFragment writer = (MeFragment) list.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(anaUid, writer.getArguments().getString("uid"));
        assertEquals("Ana", writer.getArguments().getString("name"));

        // An author whose account has no email stored (as a Google account may have) is still named.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("account/" + anaUid + "/email").removeValue(null);
        rows = open(intent).findViewById(R.id.lvComments);
        assertEquals("Ana", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvPersonName)).getText().toString());
    }
}
