/*
 * Drives the profile screens end to end against the app's database. followers() builds a fixed
 * social graph, and every count asserted below traces back to it: Ana has Bo and Carla as
 * followers and follows Bo, while Bo has one follower and follows one account. A screen started by
 * a tap is captured from the shadow's started intents and then built with Robolectric. idle() runs
 * after each step so pending database callbacks finish before the next assertion.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.AppTest;
import com.belteza.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Own and other users' profiles, and the followers and following lists. */
public class ProfilesTest extends AppTest {
    /**
     * Account ids returned by signUp. They build account paths and profile extras.
     */
    private String anaUid;
    private String boUid;
    private String carlaUid;

    /** Ana posts a link and a picture; Bo and Carla follow Ana from the feed, and Ana follows Bo. */
    private void followers() {
        boUid = signUp("Bo", "bo@example.com", "Hip Hop");
        postLink("Krump session", "https://youtu.be/krump42");
        anaUid = signUp("Ana", "ana@example.com", "Salsa");
        postLink("Salsa night", "https://www.youtube.com/watch?v=abc123");
        postImage("Salsa spin", "Salsa");
        // As Ana, the first visible Follow button is on Bo's post. Then Bo follows Ana, and
        // Carla's tap also lands on an Ana post, giving Ana two followers and Bo one, as the tests
        // assert.
        follow(0);
        signIn("Bo", "bo@example.com");
        follow(1);
        carlaUid = signUp("Carla", "carla@example.com", "Tango");
        follow(1);
    }

    /** Taps Follow on the feed row at position. */
    private static void follow(int position) {
        // Scans the rows in feed order and clicks the first button that is visible and still reads
        // Follow, then stops. Rows whose button is hidden or reads otherwise are passed over, and
        // if none qualifies nothing is clicked.
        RecyclerView feed = page(mainScreen(0), 0).findViewById(R.id.recycler);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            TextView button = row(feed, i).findViewById(R.id.btnFollow);
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals("Follow")) {
                button.performClick();
                // Lets the follow write and its callbacks finish before the caller switches user.
                idle();
                return;
            }
        }
    }

    /**
     * Reads the text of a TextView child by id; a missing id or a view of another type throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theOwnProfileShowsCountsAndPostsAndOpensThem() throws Exception {
        followers();
        signIn("Ana", "ana@example.com");
        // Tab 4 hosts the signed-in user's own profile page.
        ViewPagerActivity main = mainScreen(4);
        View me = page(main, 4);
        assertEquals("Ana", text(me, R.id.tvName));
        assertTrue(((android.widget.ImageView) me.findViewById(R.id.ivProfilePic)).getDrawable() != null);
        // Two followers (Bo, Carla) and one followed account (Bo), as built by followers().
        assertEquals("2", text(me, R.id.tvFollowers));
        assertEquals("1", text(me, R.id.tvFollowing));
        GridView grid = me.findViewById(R.id.grid_view);
        // The grid starts on the video option, so it holds Ana's one link post; her picture
        // appears only under the Images option.
        assertEquals(1, grid.getAdapter().getCount());
        // A tile's clickable child has an id equal to its position, so id 0 is the first tile.
        // Index 2 of the started intent's postVideosValues holds the subject.
        grid.getAdapter().getView(0, null, grid).findViewById(0).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(SimilarVideosActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Salsa night", video.getStringArrayExtra("postVideosValues")[2]);

        // Switches the grid to images. The same adapter lookup now yields Ana's picture, whose
        // subject sits at index 7 of postImagesValues.
        me.findViewById(R.id.tvOptionImages).performClick();
        grid.getAdapter().getView(0, null, grid).findViewById(0).performClick();
        Intent image = shadowOf(main).getNextStartedActivity();
        assertEquals(SimilarImagesActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("Salsa spin", image.getStringArrayExtra("postImagesValues")[7]);
        // Another tab and back resumes the page, which reloads the posts: the grid still shows the images.
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(0).select();
        idle();
        tabs.getTabAt(4).select();
        idle();
        assertEquals(SimilarImagesActivity.class.getName(), firstTileOpens(main, grid));
        // A standalone ProfileActivity for Ana gets the same check: pausing and resuming must keep
        // the Images option that was chosen before the pause.
        ActivityController<ProfileActivity> ana = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("uid", anaUid).putExtra("name", "Ana").putExtra("pic", "profile_default")).setup();
        idle();
        ana.get().findViewById(R.id.tvOptionImages).performClick();
        ana.pause().resume();
        idle();
        assertEquals(SimilarImagesActivity.class.getName(), firstTileOpens(ana.get(), ana.get().findViewById(R.id.grid_view)));

        // The followers count opens FindFriendsActivity with requestMode getFollowers and the
        // profile's uid. That intent is then built into a real screen.
        me.findViewById(R.id.tvFollowers).performClick();
        Intent people = shadowOf(main).getNextStartedActivity();
        assertEquals("getFollowers", people.getStringExtra("requestMode"));
        assertEquals(anaUid, people.getStringExtra("uid"));
        FindFriendsActivity list = Robolectric.buildActivity(FindFriendsActivity.class, people).setup().get();
        idle();
        ListView friends = list.findViewById(R.id.lvFriends);
        assertEquals(2, friends.getAdapter().getCount());
        // A TreeSet sorts the names, so the check passes whatever order the adapter returns them
        // in.
        java.util.Set<String> names = new java.util.TreeSet<>();
        for (int i = 0; i < 2; i++) {
            names.add(text(friends.getAdapter().getView(i, null, friends), R.id.tvPersonName));
        }
        assertEquals("[Bo, Carla]", names.toString());

        me.findViewById(R.id.tvFollowing).performClick();
        FindFriendsActivity following = Robolectric.buildActivity(FindFriendsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        ListView followed = following.findViewById(R.id.lvFriends);
        assertEquals(1, followed.getAdapter().getCount());
        View bo = followed.getAdapter().getView(0, null, followed);
        assertEquals("Bo", text(bo, R.id.tvPersonName));
        // Bo keeps the default picture, and the avatar must still draw.
        assertTrue("a plain avatar", drawsSomething(bo.findViewById(R.id.ivPersonPic)));

        // The name search (no screen opens it yet): each search lists only the names starting with its text.
        FindFriendsActivity search = Robolectric.buildActivity(FindFriendsActivity.class,
                new Intent().putExtra("requestMode", "searchFriend")).setup().get();
        // A second query must replace the first one's results: after Car and then Ana, only Ana is
        // listed, not Carla.
        type(search, R.id.etSearch, "Car");
        idle();
        type(search, R.id.etSearch, "Ana");
        idle();
        ListView found = search.findViewById(R.id.lvFriends);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Ana", text(found.getAdapter().getView(0, null, found), R.id.tvPersonName));

        // Carla's account is gone and Bo's has no email stored (as a Google account may have): Bo is listed.
        FirebaseDatabase.getInstance().getReference("account/" + carlaUid).removeValue(null);
        FirebaseDatabase.getInstance().getReference("account/" + boUid + "/email").removeValue(null);
        // removeValue with a null listener deletes without a callback. The rebuilt list drops
        // Carla, whose account record no longer exists, and keeps Bo even though his email is
        // gone, leaving one row.
        me.findViewById(R.id.tvFollowers).performClick();
        list = Robolectric.buildActivity(FindFriendsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        friends = list.findViewById(R.id.lvFriends);
        assertEquals(1, friends.getAdapter().getCount());
        assertEquals("Bo", text(friends.getAdapter().getView(0, null, friends), R.id.tvPersonName));
    }

    /** The screen the first tile of a profile's grid opens. */
    private static String firstTileOpens(android.app.Activity screen, GridView grid) {
        // Clicks the tile whose child has id 0 and returns the class name of the activity the tap
        // started, read from the screen's shadow.
        grid.getAdapter().getView(0, null, grid).findViewById(0).performClick();
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void anotherUsersProfileShowsTheirPostsAndBackReturns() {
        followers();
        // Bo's profile is built from the extras the app passes: uid, name and picture.
        Intent intent = new Intent().putExtra("uid", boUid).putExtra("name", "Bo").putExtra("pic", "profile_default");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        idle();
        assertEquals("Bo", text(profile.getWindow().getDecorView(), R.id.tvName));
        // Bo has Ana as a follower and follows Ana, one each.
        assertEquals("1", text(profile.getWindow().getDecorView(), R.id.tvFollowers));
        assertEquals("1", text(profile.getWindow().getDecorView(), R.id.tvFollowing));
        GridView grid = profile.findViewById(R.id.grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        // Bo posted no images, so choosing Images shows this toast.
        profile.findViewById(R.id.tvOptionImages).performClick();
        assertEquals("No Image available.", ShadowToast.getTextOfLatestToast());
        Toolbar toolbar = profile.findViewById(R.id.toolbar);
        // The toolbar's navigation control is an ImageButton child, and clicking it must finish
        // the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(profile.isFinishing());

        // A post author's picture opens their profile over the feed.
        ViewPagerActivity main = mainScreen(0);
        // Finds Bo's row by author name rather than by position, since Ana's and Bo's posts share
        // the feed.
        RecyclerView feed = page(main, 0).findViewById(R.id.recycler);
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            View row = row(feed, i);
            if (text(row, R.id.tvName).equals("Bo")) {
                row.findViewById(R.id.ivProfilePic).performClick();
                break;
            }
        }
        idle();
        // The profile opens as a fragment in the main screen's content container, not as a new
        // activity, so it is read from the fragment manager.
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.content);
        View bo = fragment.getView();
        assertEquals("Bo", text(bo, R.id.tvName));
        assertEquals("1", text(bo, R.id.tvFollowers));
        assertEquals(1, ((GridView) bo.findViewById(R.id.grid_view)).getAdapter().getCount());
    }
}
