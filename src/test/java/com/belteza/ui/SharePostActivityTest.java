/*
 * Follows one post from the feed's share button through SharePostActivity: the friend search, the
 * select toggle and its tint, the send, and what a send writes. PushServer, opened in
 * try-with-resources, collects the push messages the sends produce so next() can read them; the
 * database side is checked through read(). A second share screen for the same post runs alongside
 * the first to show that sends from both screens add up.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.AppTest;
import com.belteza.PushServer;
import com.belteza.R;
import com.google.firebase.database.DataSnapshot;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SharePostActivityTest extends AppTest {

    /**
     * Builds the SRC_ATOP filter the selection icon is expected to carry for a colour, so the
     * assertions compare both colour and mode.
     */
    private static PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void aPostIsSharedWithTheSelectedFriends() throws Exception {
        String carlaUid = signUp("Carla", "carla@example.com", "Tango");
        String boUid = signUp("Bo", "bo@example.com", "Hip Hop");
        postLink("Krump session", "https://youtu.be/krump42");
        String postId = lastPostId();
        signUp("Ana", "ana@example.com", "Salsa");
        ViewPagerActivity main = mainScreen(0);
        RecyclerView feed = page(main, 0).findViewById(R.id.recycler);
        // Bo's Krump session is the only post, so it is row 0. The tap starts the share screen,
        // which is then built from the captured intent.
        row(feed, 0).findViewById(R.id.ivShare).performClick();
        SharePostActivity share = Robolectric.buildActivity(SharePostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();

        View search = share.findViewById(R.id.etSearch);
        // The user types in the search box, which keeps the focus.
        search.requestFocus();
        shadowOf(share).setCurrentFocus(search);
        // B matches Bo only, since Ana and Carla start with other letters.
        type(share, R.id.etSearch, "B");
        idle();
        ListView friends = share.findViewById(R.id.lvFriends);
        assertEquals("only the names starting with the text", 1, friends.getAdapter().getCount());
        // getChildAt reads the laid-out row, the same view the clicks below act on, rather than a
        // fresh getView copy.
        assertEquals("Bo", ((TextView) friends.getChildAt(0).findViewById(R.id.tvPersonName)).getText().toString());
        assertTrue("a plain avatar", drawsSomething(friends.getChildAt(0).findViewById(R.id.ivPersonPic)));

        ImageView bo = friends.getChildAt(0).findViewById(R.id.ivSelectFriend);
        View send = share.findViewById(R.id.ivSharePost);
        // Send stays hidden while no friend is selected.
        assertEquals(View.GONE, send.getVisibility());
        // Each tap toggles the pick. The first selects (fb_button tint, send shown), the second
        // clears (light_gray, send hidden), and the third selects again for the send.
        bo.performClick();
        assertEquals(tint(ContextCompat.getColor(share, R.color.fb_button)), bo.getColorFilter());
        assertEquals(View.VISIBLE, send.getVisibility());
        bo.performClick();
        assertEquals(tint(ContextCompat.getColor(share, R.color.light_gray)), bo.getColorFilter());
        assertEquals(View.GONE, send.getVisibility());
        bo.performClick();

        try (PushServer push = new PushServer()) {
            send.performClick();
            idle();
            // A friend the post was sent to gets a green icon.
            assertEquals(tint(ContextCompat.getColor(share, R.color.green)), bo.getColorFilter());
            // A new search shows Carla where Bo was: not picked, and picking her sends to her.
            type(share, R.id.etSearch, "Car");
            idle();
            // The row that showed Bo now shows Carla, and its tint must be light_gray, not Bo's
            // green.
            ImageView carla = friends.getChildAt(0).findViewById(R.id.ivSelectFriend);
            assertEquals(tint(ContextCompat.getColor(share, R.color.light_gray)), carla.getColorFilter());
            carla.performClick();
            // Meanwhile Bo gets the post from a second share screen: both sends count.
            SharePostActivity again = Robolectric.buildActivity(SharePostActivity.class, share.getIntent()).setup().get();
            shadowOf(again).setCurrentFocus(again.findViewById(R.id.etSearch));
            type(again, R.id.etSearch, "Bo");
            idle();
            ((ListView) again.findViewById(R.id.lvFriends)).getChildAt(0).findViewById(R.id.ivSelectFriend).performClick();
            // Both screens send only after both picks are made, so the shared counter and Bo's
            // notifications are updated from two screens.
            send.performClick();
            again.findViewById(R.id.ivSharePost).performClick();
            idle();
            // Each recipient's first notification carries the type, the post id and the sender's
            // name.
            for (String uid : new String[]{boUid, carlaUid}) {
                DataSnapshot record = read("notifications/" + uid).getChildren().iterator().next();
                assertEquals("sharePost", record.child("notificationType").getValue());
                assertEquals(postId, record.child("postId").getValue());
                assertEquals("Ana", record.child("sharedUserName").getValue());
            }
            // Bo got two notifications, one from each screen.
            assertEquals(2, read("notifications/" + boUid).getChildrenCount());
            assertEquals(tint(ContextCompat.getColor(share, R.color.green)), carla.getColorFilter());
            // Three sends in all: Bo, then Carla, then Bo again from the second screen.
            assertEquals(3L, (long) read("posts/" + postId + "/postSharedCounter").getValue(Long.class));
            // The first two pushed messages: one is checked for its notification title, the other
            // for its data payload and its recipient token.
            JSONObject first = push.next();
            JSONObject second = push.next();
            assertEquals("Ana shared a post.", first.getJSONObject("notification").getString("title"));
            assertEquals("sharePost", second.getJSONObject("data").getString("activity"));
            // Every account here signed up on this device, so all have its push token.
            assertEquals(read("account/" + carlaUid + "/notificationId").getValue(), second.getString("to"));
        }

        // An empty query empties the list rather than listing everyone.
        type(share, R.id.etSearch, "");
        idle();
        assertEquals(0, friends.getAdapter().getCount());
    }
}
