/*
 * Exercises IntroActivity's three panels (login, new account and forgotten password) and its
 * Google and Facebook buttons. Each test starts from launch() with the session logged out, taps
 * through a panel and idles so the auth and database callbacks run. It then checks the toast, the
 * activity the intro started, the session and the account record. Accounts made with signUp() are
 * the starting point for the refusal and sign-in cases.
 */
package com.belteza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belteza.AppTest;
import com.belteza.R;
import com.belteza.model.SessionManager;
import com.facebook.AccessToken;
import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignUpFragmentTest extends AppTest {

    @Test
    public void aNewUserSignsUpAndLandsOnTheMainScreen() {
        // A fresh launch shows the login panel first.
        IntroActivity intro = launch();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.llLogin).getVisibility());

        intro.findViewById(R.id.tvCreateNewAccount).performClick();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.llNewUser).getVisibility());
        type(intro, R.id.etNameSignUp, "Ana Dancer");
        type(intro, R.id.etUserNameSignUp, "ana@example.com");
        type(intro, R.id.etPasswordSignUp, "secret1");
        type(intro, R.id.etDancerType, "Salsa");
        // With all four fields filled, the account is created and the main screen is started.
        intro.findViewById(R.id.cvSignUp).performClick();
        idle();

        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), next.getComponent().getClassName());
        // The intro finishes after starting the main screen.
        assertTrue(intro.isFinishing());
        SessionManager session = session();
        assertEquals("Ana Dancer", session.getName());
        // An email sign-up records loginThrough as email, and the stored account gets the default
        // picture name and a push token.
        assertEquals("email", session.getLoginThrough());
        DataSnapshot account = read("account/" + session.getUID());
        assertEquals("Ana Dancer", account.child("name").getValue());
        assertEquals("ana@example.com", account.child("email").getValue());
        assertEquals("profile_default", account.child("profilePic").getValue());
        assertEquals("Salsa", account.child("dancerType").getValue());
        assertNotNull(account.child("notificationId").getValue());
    }

    @Test
    public void signUpRefusesATakenEmailAndAnEmptyField() {
        signUp("Ana", "ana@example.com", "Salsa");
        session().logOut();

        IntroActivity intro = launch();
        intro.findViewById(R.id.tvCreateNewAccount).performClick();
        type(intro, R.id.etNameSignUp, "Other");
        type(intro, R.id.etUserNameSignUp, "ana@example.com");
        type(intro, R.id.etPasswordSignUp, "pw");
        // The dancer type is left blank, so the empty-field check fires before the email is tried
        // and the message is about the fields, not the taken email.
        intro.findViewById(R.id.cvSignUp).performClick();
        idle();
        assertEquals("Please fill in every field.", ShadowToast.getTextOfLatestToast());

        type(intro, R.id.etDancerType, "Tango");
        intro.findViewById(R.id.cvSignUp).performClick();
        idle();
        // With every field filled, the taken email is refused: nothing starts and the session
        // stays without a uid.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already in use"));
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertEquals("", session().getUID());
    }

    @Test
    public void signInWithEmailBringsTheAccountBackAndRefusesAWrongPassword() {
        String uid = signUp("Ana", "ana@example.com", "Salsa");
        read("account/" + uid);
        session().logOut();

        IntroActivity intro = launch();
        type(intro, R.id.etUserNameLogin, "ana@example.com");
        type(intro, R.id.etPasswordLogin, "wrong");
        intro.findViewById(R.id.cvLogin).performClick();
        idle();
        assertEquals("The password is invalid.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(intro).getNextStartedActivity());

        // secret-Ana is the password the signUp helper gave this account, as this login succeeding
        // shows. The session is then refilled from the stored account.
        type(intro, R.id.etPasswordLogin, "secret-Ana");
        intro.findViewById(R.id.cvLogin).performClick();
        idle();
        assertEquals(ViewPagerActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uid, session().getUID());
        assertEquals("Ana", session().getName());
        assertEquals("profile_default", session().getPic());
        assertEquals("ana@example.com", session().getEmail());
    }

    @Test
    public void aKnownEmailCanResetItsPasswordAndAnUnknownOneCannot() {
        signUp("Ana", "ana@example.com", "Salsa");
        session().logOut();
        IntroActivity intro = launch();
        intro.findViewById(R.id.tvForgotPassword).performClick();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.llForgotPassword).getVisibility());

        // An unknown address gets the auth error text; a known one gets a confirmation, and the
        // login panel is shown again.
        type(intro, R.id.etUserNameForgotPassword, "nobody@example.com");
        intro.findViewById(R.id.cvForgotPassword).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There is no user record"));

        type(intro, R.id.etUserNameForgotPassword, "ana@example.com");
        intro.findViewById(R.id.cvForgotPassword).performClick();
        idle();
        assertEquals("A link to reset your password was sent to ana@example.com.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.llLogin).getVisibility());
    }

    /** Signs in with the button, as a new user on the first call and as a returning one after. */
    private IntroActivity signInWith(int button) {
        // Logging out first makes every call start from the intro screen, so the first call
        // creates the account and later calls find it.
        session().logOut();
        IntroActivity intro = launch();
        intro.findViewById(button).performClick();
        idle();
        assertEquals(ViewPagerActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        return intro;
    }

    @Test
    public void googleAndFacebookSignInCreateTheAccountOnceAndFindItAfter() {
        signInWith(R.id.cvGoogle);
        String googleUid = session().getUID();
        assertEquals("google", session().getLoginThrough());
        assertEquals("Google User", read("account/" + googleUid).child("name").getValue());
        // Changes the stored dancer type. The second Google sign-in must keep Kizomba, so the
        // existing record is reused rather than rewritten.
        database("account/" + googleUid + "/dancerType", "Kizomba");
        signInWith(R.id.cvGoogle);
        assertEquals(googleUid, session().getUID());
        assertEquals("Kizomba", read("account/" + googleUid).child("dancerType").getValue());

        signInWith(R.id.login_button);
        String facebookUid = session().getUID();
        assertEquals("facebook", session().getLoginThrough());
        // A Facebook account takes the email reported for the Facebook user, and the SDK's current
        // access token is set after sign-in.
        assertEquals("facebook.user@facebook.example", read("account/" + facebookUid).child("email").getValue());
        assertNotNull(AccessToken.getCurrentAccessToken());
        signInWith(R.id.login_button);
        assertEquals(facebookUid, session().getUID());
        // Two records, one per provider; the repeat sign-ins added none.
        assertEquals(2, read("account").getChildrenCount());
    }

    private static void database(String path, Object value) {
        // Writes straight to the database, then idles so the write is applied before the next
        // sign-in reads it.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }
}
