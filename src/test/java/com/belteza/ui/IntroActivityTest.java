/*
 * Checks IntroActivity's routing. Signed out, it shows one sign-up fragment. Signed in, it starts
 * ViewPagerActivity exactly once and finishes. A notification's extras or a shared deep link go on
 * through the main screen to the screen they name. openedFromMainScreen chains the two activities
 * by launching each one from the intent the previous one started.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.belteza.AppTest;
import com.belteza.R;
import com.belteza.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class IntroActivityTest extends AppTest {

    /**
     * Counts attached SignUpFragment instances, so a fragment added twice would show as 2.
     */
    private static int signUpFragments(IntroActivity intro) {
        int count = 0;
        for (Object fragment : intro.getSupportFragmentManager().getFragments()) {
            count += fragment instanceof SignUpFragment ? 1 : 0;
        }
        return count;
    }

    @Test
    public void routesOnceBySignInState() {
        IntroActivity signedOut = launch();
        assertEquals(1, signUpFragments(signedOut));
        // Signed out, nothing is started.
        assertNull(shadowOf(signedOut).getNextStartedActivity());

        signUp("Ana", "ana@example.com", "Salsa");
        IntroActivity signedIn = launch();
        assertEquals(ViewPagerActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        // Nothing may be queued after the first started intent.
        assertNull("routed twice", shadowOf(signedIn).getNextStartedActivity());
        assertTrue(signedIn.isFinishing());
        assertEquals(0, signUpFragments(signedIn));
    }

    /** What ViewPagerActivity opens when IntroActivity hands it the started intent's post or activity. */
    private Intent openedFromMainScreen(Intent intentToIntro) {
        // setup brings the activity to the resumed state, and idle runs its posted work before the
        // outgoing intent is read.
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intentToIntro).setup().get();
        idle();
        Intent toMain = shadowOf(intro).getNextStartedActivity();
        // The intent IntroActivity started is used unchanged, so whatever it forwarded reaches
        // ViewPagerActivity.
        ViewPagerActivity main = Robolectric.buildActivity(ViewPagerActivity.class, toMain).setup().get();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aTappedNotificationOrADynamicLinkOpensWhatItNames() {
        String uid = signUp("Ana", "ana@example.com", "Salsa");
        // The extra key read on the single-post screen comes from a string resource.
        String postKey = RuntimeEnvironment.getApplication().getString(R.string.fd_field_post_id);

        Intent comment = new Intent(launcher()).putExtra("postId", "-Npost1").putExtra("activity", "comment");
        Intent opened = openedFromMainScreen(comment);
        assertEquals(MyPostsAndSinglePostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("-Npost1", opened.getStringExtra(postKey));

        // An empty postId combined with the follow activity opens the signed-in user's followers
        // list.
        Intent follow = new Intent(launcher()).putExtra("postId", "").putExtra("activity", "follow");
        opened = openedFromMainScreen(follow);
        assertEquals(FindFriendsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("getFollowers", opened.getStringExtra("requestMode"));
        assertEquals(uid, opened.getStringExtra("uid"));

        // The short link that Utils.buildDeepLink shares, opened from a browser.
        android.app.Activity sharer = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Utils.buildDeepLink(Uri.parse("https://belteza.example/post/-Npost2"), sharer, Uri.parse("https://belteza.example"));
        idle();
        // buildDeepLink's result is read from the text of the share intent it starts.
        String shortLink = shadowOf(sharer).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The short link arrives as an ACTION_VIEW intent, the way a browser would send it, and
        // the post id in its path must reach the single-post screen.
        opened = openedFromMainScreen(new Intent(Intent.ACTION_VIEW, Uri.parse(shortLink)));
        assertEquals(MyPostsAndSinglePostActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("-Npost2", opened.getStringExtra(postKey));
    }
}
