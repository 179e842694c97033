package com.belteza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts each test as the app starts: FirebaseApp initialised, as its manifest provider does on a device. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void startFirebase() {
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    /** Runs what has been posted to the main looper, as the database's callbacks are. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
