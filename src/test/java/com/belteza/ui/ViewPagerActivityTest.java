/*
 * Checks the main screen's tab pages and toolbar, back handling, drawer actions, log out and
 * forced update under Robolectric. open builds a fresh ViewPagerActivity, waits with idle and
 * clears the queue of started intents, so next then returns only intents started by a test's own
 * taps. Robolectric launches none of them, so a test that needs the next screen builds it from the
 * intent itself.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.belteza.AppTest;
import com.belteza.R;
import com.facebook.AccessToken;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


public class ViewPagerActivityTest extends AppTest {

    private ViewPagerActivity open() {
        ViewPagerActivity main = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        idle();
        forgetStartedActivities();
        return main;
    }

    /**
     * Removes and returns the oldest recorded intent, so each tap that starts an activity needs
     * exactly one next, or later reads get the wrong intent.
     */
    private static Intent next(ViewPagerActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
     */
    private static boolean shown(ViewPagerActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void select(ViewPagerActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        idle();
    }

    /**
     * Signs in with the Facebook button first, so log out must clear AccessToken as well as the
     * app session's uid.
     */
    @Test
    public void logOutFromTheDrawerEndsTheSessionAndFacebookToo() {
        session().logOut();
        launch().findViewById(R.id.login_button).performClick();
        idle();
        assertEquals("facebook", session().getLoginThrough());
        ViewPagerActivity main = open();

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);

        assertEquals("", session().getUID());
        assertNull(AccessToken.getCurrentAccessToken());
        Intent intro = next(main);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue((intro.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue("Back must not return to the signed-in screen", main.isFinishing());
        // Building IntroActivity from that intent checks that the signed-out user lands on its
        // login form.
        IntroActivity signUp = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        idle();
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.llLogin).getVisibility());
    }

    /**
     * The first open, before any version code is stored, shows no dialog. Storing 10 makes the
     * next open show a dialog that back cannot dismiss.
     */
    @Test
    public void anOlderVersionMustUpdateOrClose() {
        signUp("Ana", "ana@example.com", "Salsa");
        open();
        assertNull("no dialog at the installed version", ShadowDialog.getLatestDialog());

        FirebaseDatabase.getInstance().getReference("extras/force_update/version_code").setValue(10);
        ViewPagerActivity main = open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button opens the store page and the negative one finishes the activity;
        // both are clicked on the same dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = next(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belteza", store.getDataString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    /**
     * Visits tabs 1, 2, 3, 4, 0 and then 1 again, so every tab is checked and the way back from Me
     * must restore the views it hid. On Me, for example, the table expects only ivShareApp, with
     * even the title hidden.
     */
    @Test
    public void eachTabShowsItsPageAndToolbar() {
        signUp("Ana", "ana@example.com", "Salsa");
        ViewPagerActivity main = open();
        Class<?>[] pages = {HomePageFragment.class, VideosFragment.class, FragmentImages.class,
                NotificationsFragment.class, MeFragment.class};
        String[] titles = {"Feed", "Videos", "Images", "Notifications", "Me"};
        // {logo, ivSearch, ivAddImages, ivAddVideos, ivShareApp, fab, title}
        boolean[][] toolbar = {
                {true, true, false, true, false, true, true},
                {false, true, false, true, false, true, true},
                {false, true, true, false, false, true, true},
                {false, false, false, false, false, false, true},
                {false, false, false, false, true, false, false}};
        int[] ids = {R.id.logo, R.id.ivSearch, R.id.ivAddImages, R.id.ivAddVideos, R.id.ivShareApp, R.id.fab, R.id.tvTitle};
        for (int tab : new int[]{1, 2, 3, 4, 0, 1}) {
            select(main, tab);
            // ViewPager2 tags each page fragment "f" plus its item id, which here is the tab
            // index.
            assertEquals(pages[tab], main.getSupportFragmentManager().findFragmentByTag("f" + tab).getClass());
            assertEquals(titles[tab], ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
            for (int i = 0; i < ids.length; i++) {
                assertEquals("tab " + tab + " view " + i, toolbar[tab][i], shown(main, ids[i]));
            }
        }
        select(main, 2);
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) main.findViewById(R.id.fab)).getColorFilter());
        main.findViewById(R.id.fab).performClick();
        assertEquals("Image", next(main).getStringExtra("postType"));
        // performClick runs a view's click listener whatever its visibility, so ivAddImages is
        // tested from Feed even though Feed hides it; ivAddVideos starts AddImagesActivity.
        select(main, 0);
        main.findViewById(R.id.fab).performClick();
        assertEquals("Video", next(main).getStringExtra("postType"));
        main.findViewById(R.id.ivAddImages).performClick();
        assertEquals("Image", next(main).getStringExtra("postType"));
        main.findViewById(R.id.ivAddVideos).performClick();
        assertEquals(AddImagesActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.ivSearch).performClick();
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /**
     * From tab 2, back steps to 1 and then to 0, and on tab 0 the first press only arms the exit.
     * After 2100 ms the arm has lapsed, so one press re-arms it and only the next press within two
     * seconds finishes.
     */
    @Test
    public void backStepsLeftThenNeedsASecondPressWithinTwoSeconds() {
        signUp("Ana", "ana@example.com", "Salsa");
        ViewPagerActivity main = open();
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        select(main, 2);
        main.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        main.onBackPressed();
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse("a press after two seconds only arms the exit again", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDrawerOpensThePagesAndLogsEachItem() {
        signUp("Ana", "ana@example.com", "Salsa");
        ViewPagerActivity main = open();
        select(main, 4);
        // ivShareApp, shown only on the Me tab, opens the drawer from the end side.
        main.findViewById(R.id.ivShareApp).performClick();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Sixty 16 ms frames, 960 ms in all, give the slide time to settle before isDrawerOpen is
        // read.
        for (int frame = 0; frame < 60; frame++) {
            // The drawer slides while it is drawn, one frame at a time.
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        android.view.Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();

        menu.performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals("https://videoshare.example/privacy-policy", next(main).getDataString());
        menu.performIdentifierAction(R.id.nav_aboutus, 0);
        assertEquals("https://videoshare.example/about-us", next(main).getDataString());
        menu.performIdentifierAction(R.id.nav_contact, 0);
        Intent mail = next(main);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@videoshare.example", mail.getDataString());
        menu.performIdentifierAction(R.id.nav_invite_friends, 0);
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text arrives inside the chooser as its EXTRA_INTENT.
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.belteza"));

        // No store app: rate us falls back to the store's web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.belteza")),
                new android.content.pm.ResolveInfo());
        menu.performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals("http://play.google.com/store/apps/details?id=com.belteza", next(main).getDataString());
        menu.performIdentifierAction(R.id.nav_contact, 0);
        assertEquals("no email app", "There are no email clients installed.", ShadowToast.getTextOfLatestToast());

        // Each listed event must appear under the FirebaseAnalytics log tag followed by a user_ID
        // field.
        String log = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        for (String event : new String[]{"TP_humburgerMenu", "TP_privacyPolicy", "TP_aboutUs", "TP_mailUs", "TP_inviteFriends", "TP_rateUs"}) {
            assertTrue(event + " in " + log, log.contains(event + " user_ID="));
        }
    }
}
