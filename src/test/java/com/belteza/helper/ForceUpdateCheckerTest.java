/*
 * Runs the update check three times while changing extras/force_update/version_code relative to
 * the installed BuildConfig.VERSION_CODE, expecting a callback with the store address only when
 * the setting is higher.
 */
package com.belteza.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belteza.AppTest;
import com.belteza.BuildConfig;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ForceUpdateCheckerTest extends AppTest {
    private String updateUrl;

    /**
     * Resetting updateUrl first makes a check that never calls back read as null rather than the
     * previous URL. idle() lets the database read finish before returning.
     */
    private String check() {
        updateUrl = null;
        ForceUpdateChecker.with(RuntimeEnvironment.getApplication()).onUpdateNeeded(url -> updateUrl = url).check();
        idle();
        return updateUrl;
    }

    @Test
    public void asksForAnUpdateOnlyWhenTheSettingsRequireANewerVersion() {
        assertNull("the starting settings require the installed version", check());

        FirebaseDatabase.getInstance().getReference("extras/force_update/version_code").setValue(BuildConfig.VERSION_CODE + 1);
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.belteza", check());

        // One below the installed version asks for nothing, so the comparison is "greater than",
        // not "not equal".
        FirebaseDatabase.getInstance().getReference("extras/force_update/version_code").setValue(BuildConfig.VERSION_CODE - 1);
        idle();
        assertNull(check());
    }
}
