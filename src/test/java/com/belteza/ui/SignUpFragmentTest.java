package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belteza.AppTest;
import com.belteza.R;
import com.belteza.model.SessionManager;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SignUpFragmentTest extends AppTest {

    private IntroActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        idle();
        return intro;
    }

    private static void type(IntroActivity intro, int id, String text) {
        ((EditText) intro.findViewById(id)).setText(text);
    }

    @Test
    public void aNewUserSignsUpAndLandsOnTheMainScreen() {
        IntroActivity intro = launch();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.llLogin).getVisibility());

        intro.findViewById(R.id.tvCreateNewAccount).performClick();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.llNewUser).getVisibility());
        type(intro, R.id.etNameSignUp, "Ana Dancer");
        type(intro, R.id.etUserNameSignUp, "ana@example.com");
        type(intro, R.id.etPasswordSignUp, "secret1");
        type(intro, R.id.etDancerType, "Salsa");
        intro.findViewById(R.id.cvSignUp).performClick();
        idle();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals("Ana Dancer", session.getName());
        assertEquals("email", session.getLoginThrough());
        DataSnapshot account = read("account/" + session.getUID());
        assertEquals("Ana Dancer", account.child("name").getValue());
        assertEquals("ana@example.com", account.child("email").getValue());
        assertEquals("profile_default", account.child("profilePic").getValue());
        assertEquals("Salsa", account.child("dancerType").getValue());
        assertNotNull(account.child("notificationId").getValue());
    }
}
