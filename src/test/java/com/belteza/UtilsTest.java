/*
 * Checks that building a deep link for a post ends in a started send intent whose text is a short
 * link on the shortener's domain, with no query string.
 */
package com.belteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UtilsTest extends AppTest {

    @Test
    public void buildDeepLinkSharesAShortLinkToThePost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second Uri is passed as the fallback target. idle() must run before the started
        // intent is read, so the link's building has completed.
        Utils.buildDeepLink(Uri.parse("https://belteza.example/post/-Nabc123"), activity,
                Uri.parse("https://play.google.com/store/apps/details?id=com.belteza"));
        idle();

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String shortLink = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shortLink, shortLink.startsWith("https://links.sample.example/"));
        assertTrue(shortLink, !shortLink.contains("?"));
    }
}
