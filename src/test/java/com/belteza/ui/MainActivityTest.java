/*
 * Tests MainActivity's bottom navigation and toolbar controls, and checks that the bottom bar
 * slides away while nested content scrolls. The first test walks the tabs using parallel arrays
 * indexed per tab, then clicks each toolbar control and reads the intent it started. The second
 * test sends nested-scroll events to the CoordinatorLayout and reads the bar's vertical
 * translation.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.belteza.AppTest;
import com.belteza.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theBottomNavigationSwitchesTabsAndTheToolbarDoesItsJobs() {
        signUp("Ana", "ana@example.com", "Salsa");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        forgetStartedActivities();
        AdView ad = main.findViewById(R.id.adView);
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());

        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The five arrays share one index: item i must produce title i, a content fragment of
        // class i, and the fab and log-out visibility at i. Home comes last, so the loop leaves
        // the app on Home.
        int[] items = {R.id.navigation_videos, R.id.navigation_images, R.id.navigation_notifications, R.id.navigation_me, R.id.navigation_home};
        Class<?>[] pages = {VideosFragment.class, FragmentImages.class, NotificationsFragment.class, MeFragment.class, HomePageFragment.class};
        String[] titles = {"Videos", "Images", "Notifications", "Me", "Feed"};
        boolean[] fab = {true, true, false, false, true};
        boolean[] logOut = {false, false, false, true, false};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            idle();
            assertEquals(titles[i], ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
            assertTrue(titles[i], pages[i].isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content)));
            assertEquals(titles[i], fab[i], shown(main, R.id.fab));
            assertEquals(titles[i], logOut[i], shown(main, R.id.tvLogOut));
        }

        // On Home the fab keeps the type of the last Videos or Images tab.
        main.findViewById(R.id.fab).performClick();
        // Images was the media tab visited after Videos in the loop, so the fab asks for an Image
        // post.
        assertEquals("Image", shadowOf(main).getNextStartedActivity().getStringExtra("postType"));
        // The dedicated add buttons always send their own type, whichever tab is showing.
        main.findViewById(R.id.ivAddVideos).performClick();
        assertEquals("Video", shadowOf(main).getNextStartedActivity().getStringExtra("postType"));
        navigation.setSelectedItemId(R.id.navigation_images);
        idle();
        main.findViewById(R.id.ivAddImages).performClick();
        assertEquals("Image", shadowOf(main).getNextStartedActivity().getStringExtra("postType"));
        main.findViewById(R.id.ivSearch).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ivShareApp).performClick();
        // A chooser is started, and the wrapped send intent's text ends with the store link.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.belteza"));

        main.findViewById(R.id.tvLogOut).performClick();
        // Logging out empties the session uid, returns to IntroActivity and finishes the main
        // screen.
        assertEquals("", session().getUID());
        assertEquals(IntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theBottomBarHidesWhileTheContentScrollsDown() {
        signUp("Ana", "ana@example.com", "Salsa");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Nested-scroll calls go to the navigation's parent coordinator, which hands them to its
        // children's behaviors.
        CoordinatorLayout coordinator = (CoordinatorLayout) main.findViewById(R.id.navigation).getParent();
        View navigation = main.findViewById(R.id.navigation);
        View content = main.findViewById(R.id.content);
        int height = navigation.getHeight();
        // With a zero height, every translation check below would pass without proving anything.
        assertTrue(height > 0);

        // The coordinator must accept a vertical touch scroll, or the pre-scroll calls would not
        // reach the bar.
        assertTrue(coordinator.onStartNestedScroll(content, content, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        // A downward dy of half the height moves the bar down by half; for example, a height of 56
        // gives 28, within 0.5.
        coordinator.onNestedPreScroll(content, 0, height / 2, new int[2], ViewCompat.TYPE_TOUCH);
        assertEquals(height / 2f, navigation.getTranslationY(), 0.5f);
        // dy of twice the height is clamped, so the bar stops at its full height, 56 in the
        // example.
        coordinator.onNestedPreScroll(content, 0, height * 2, new int[2], ViewCompat.TYPE_TOUCH);
        assertEquals(height, navigation.getTranslationY(), 0.5f);
        // A large upward scroll brings the bar back to 0, not above its resting place.
        coordinator.onNestedPreScroll(content, 0, -height * 3, new int[2], ViewCompat.TYPE_TOUCH);
        assertEquals(0f, navigation.getTranslationY(), 0.5f);
    }
}
