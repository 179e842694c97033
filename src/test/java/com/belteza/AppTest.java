package com.belteza;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belteza.model.SessionManager;
import com.belteza.ui.IntroActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /** The intent the launcher starts the app with. */
    protected static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), IntroActivity.class.getName());
    }

    /** Launches the app as the launcher does and lets it settle. */
    protected static IntroActivity launch() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcher()).setup().get();
        idle();
        return intro;
    }

    protected static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs the current user out and a new one up through the sign-up screen; returns the new uid. */
    protected static String signUp(String name, String email, String dancerType) {
        session().logOut();
        IntroActivity intro = launch();
        intro.findViewById(R.id.tvCreateNewAccount).performClick();
        type(intro, R.id.etNameSignUp, name);
        type(intro, R.id.etUserNameSignUp, email);
        type(intro, R.id.etPasswordSignUp, "secret-" + name);
        type(intro, R.id.etDancerType, dancerType);
        intro.findViewById(R.id.cvSignUp).performClick();
        idle();
        forgetStartedActivities();
        return session().getUID();
    }

    /** Drops the app's record of the screens started so far, so a test sees only what it starts next. */
    protected static void forgetStartedActivities() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    protected static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /** The database's value at path, as the app would read it. */
    protected static DataSnapshot read(String path) {
        final DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return result[0];
    }
}
