/*
 * Switches the sign-in screen between its login, new-user and forgotten-password panels by
 * toggling their visibility. Email sign-in, account creation, Google silent sign-in and the
 * Facebook button each produce an id, name, email and picture, and all of them go through
 * signIn(). signIn() reads account/uid once. An existing record fills the session, and a missing
 * one is first written with this device's push token. startSession() then stores the session and
 * casts the host to IntroActivity, so the fragment must be hosted there.
 */
package com.belteza.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belteza.R;
import com.belteza.Utils;
import com.belteza.databinding.FragmentSignUpBinding;
import com.belteza.model.SessionManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

/**
 * Shown by IntroActivity while nobody is signed in: sign in with email and password, create an
 * account, reset a forgotten password, or continue with Google or Facebook. Every way ends with
 * the account record under account/uid, the session, and IntroActivity.navigateToScreen().
 */
public class SignUpFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the inflated views; the click handlers and the reset-password callback read it after
     * onCreateView.
     */
    private FragmentSignUpBinding binding;
    private SessionManager objSessionManager;
    private FirebaseAuth firebaseAuth;
    private FirebaseDatabase database;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the root is returned and the container adds it.
        binding = FragmentSignUpBinding.inflate(inflater, container, false);
        objSessionManager = new SessionManager(getActivity());
        firebaseAuth = FirebaseAuth.getInstance();
        database = FirebaseDatabase.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        binding.cvLogin.setOnClickListener(this);
        binding.tvCreateNewAccount.setOnClickListener(this);
        binding.tvCancelSignUp.setOnClickListener(this);
        binding.cvSignUp.setOnClickListener(this);
        binding.tvForgotPassword.setOnClickListener(this);
        binding.tvCancelForgotPassword.setOnClickListener(this);
        binding.cvForgotPassword.setOnClickListener(this);
        binding.cvGoogle.setOnClickListener(this);

        // Facebook and Google key the account by the provider's own id (the Graph id, the Google
        // account id). The email routes use the Firebase Auth uid instead.
        binding.loginButton.registerCallback(CallbackManager.Factory.create(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Utils.sendAnalyticsLog(mFirebaseAnalytics, Utils.SL_fbButton);
                // The Graph API's "me" request gives the id, name and email of the Facebook user.
                GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) ->
                        signIn(object.optString("id"), object.optString("name"), object.optString("email"),
                                "profile_default", "", "facebook")).executeAsync();
            }

            // Cancelling leaves the screen as it is, with no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                showMessage(error.getMessage());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cvLogin:
                signInWithEmail();
                break;
            case R.id.tvCreateNewAccount:
                Utils.sendAnalyticsLog(mFirebaseAnalytics, Utils.SL_createAccount);
                // Only one panel shows at a time: opening another one hides llLogin.
                binding.llLogin.setVisibility(View.GONE);
                binding.llNewUser.setVisibility(View.VISIBLE);
                break;
            case R.id.tvForgotPassword:
                Utils.sendAnalyticsLog(mFirebaseAnalytics, Utils.SL_forgotPass);
                binding.llLogin.setVisibility(View.GONE);
                binding.llForgotPassword.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCancelSignUp:
            case R.id.tvCancelForgotPassword:
                // Both cancel buttons hide both side panels, so either one returns to login from
                // whichever panel is open.
                binding.llNewUser.setVisibility(View.GONE);
                binding.llForgotPassword.setVisibility(View.GONE);
                binding.llLogin.setVisibility(View.VISIBLE);
                break;
            case R.id.cvSignUp:
                createAccount();
                break;
            case R.id.cvForgotPassword:
                resetPassword();
                break;
            case R.id.cvGoogle:
                Utils.sendAnalyticsLog(mFirebaseAnalytics, Utils.SL_gButton);
                // silentSignIn succeeds only for a Google account that has already signed in to
                // this app. Otherwise the task fails and its error text is shown. DEFAULT_SIGN_IN
                // asks for the id and the basic profile.
                GoogleSignIn.getClient(getActivity(), GoogleSignInOptions.DEFAULT_SIGN_IN).silentSignIn()
                        .addOnCompleteListener(getActivity(), task -> {
                            if (task.isSuccessful()) {
                                GoogleSignInAccount account = task.getResult();
                                // With no Google photo, the stored picture falls back to the same
                                // default name the other routes use.
                                String pic = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "profile_default";
                                signIn(account.getId(), account.getDisplayName(), account.getEmail(), pic, "", "google");
                            } else {
                                showMessage(task.getException().getMessage());
                            }
                        });
                break;
        }
    }

    private void signInWithEmail() {
        Utils.sendAnalyticsLog(mFirebaseAnalytics, Utils.SL_signin);
        // The email is trimmed but the password is not, so spaces count as part of a password.
        final String strEmail = binding.etUserNameLogin.getText().toString().trim();
        String strPassword = binding.etPasswordLogin.getText().toString();
        if (strEmail.isEmpty() || strPassword.isEmpty()) {
            showMessage("Please enter your email and password.");
            return;
        }
        firebaseAuth.signInWithEmailAndPassword(strEmail, strPassword).addOnCompleteListener(getActivity(), task -> {
            if (task.isSuccessful()) {
                // Email sign-in has no display name, so the email is passed as the name. A
                // returning user's stored name replaces it in signIn(), so this value matters only
                // when account/uid has no record.
                signIn(task.getResult().getUser().getUid(), strEmail, strEmail, "profile_default", "", "email");
            } else {
                showMessage(task.getException().getMessage());
            }
        });
    }

    /**
     * Only this route collects a dancer type. Every other route passes empty text.
     */
    private void createAccount() {
        Utils.sendAnalyticsLog(mFirebaseAnalytics, Utils.SLS_signup);
        final String strName = binding.etNameSignUp.getText().toString().trim();
        final String strEmail = binding.etUserNameSignUp.getText().toString().trim();
        String strPassword = binding.etPasswordSignUp.getText().toString();
        final String strDancerType = binding.etDancerType.getText().toString().trim();
        // All four fields are required; a blank one stops here before any network call.
        if (strName.isEmpty() || strEmail.isEmpty() || strPassword.isEmpty() || strDancerType.isEmpty()) {
            showMessage("Please fill in every field.");
            return;
        }
        // On success Firebase Auth also signs the new user in. signIn() then finds no record for
        // the fresh uid and writes one with strName and strDancerType.
        firebaseAuth.createUserWithEmailAndPassword(strEmail, strPassword).addOnCompleteListener(getActivity(), task -> {
            if (task.isSuccessful()) {
                Utils.sendAnalyticsLog(mFirebaseAnalytics, Utils.SL_accountSuccess);
                signIn(task.getResult().getUser().getUid(), strName, strEmail, "profile_default", strDancerType, "email");
            } else {
                showMessage(task.getException().getMessage());
            }
        });
    }

    private void resetPassword() {
        Utils.sendAnalyticsLog(mFirebaseAnalytics, Utils.SL_resetPass);
        String strEmail = binding.etUserNameForgotPassword.getText().toString().trim();
        if (strEmail.isEmpty()) {
            showMessage("Please enter your email.");
            return;
        }
        firebaseAuth.sendPasswordResetEmail(strEmail).addOnCompleteListener(getActivity(), task -> {
            if (task.isSuccessful()) {
                showMessage("A link to reset your password was sent to " + strEmail + ".");
                // The panel returns to login only after the mail is sent. On failure the form
                // stays open so the address can be corrected.
                binding.llForgotPassword.setVisibility(View.GONE);
                binding.llLogin.setVisibility(View.VISIBLE);
            } else {
                showMessage(task.getException().getMessage());
            }
        });
    }

    /**
     * Reads the account record of uid. A returning user's record fills the session; a new user
     * gets a record with the given values and this device's push token.
     */
    private void signIn(final String uid, final String name, final String email, final String pic,
                        final String dancerType, final String loginThrough) {
        // This is a single read, so later changes to the record do not call back. Any non-null
        // value counts as an existing record, even one lacking name or picture children.
        database.getReference(getString(R.string.fd_table_account)).child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.getValue() != null) {
                            // For a returning user, the name, email and picture come from the
                            // record, and only loginThrough comes from the current route.
                            startSession(uid, snapshot.child(getString(R.string.fd_table_field_name)).getValue(String.class),
                                    snapshot.child("email").getValue(String.class),
                                    snapshot.child(getString(R.string.fd_table_field_profile_pic)).getValue(String.class),
                                    loginThrough);
                            return;
                        }
                        // The token is fetched first so that notificationId is written together
                        // with the rest of the record in one update.
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                            HashMap<String, Object> mapAccount = new HashMap<>();
                            mapAccount.put(getString(R.string.fd_table_field_name), name);
                            mapAccount.put("email", email);
                            mapAccount.put(getString(R.string.fd_table_field_profile_pic), pic);
                            mapAccount.put("dancerType", dancerType);
                            mapAccount.put("notificationId", task.getResult());
                            // updateChildren sets only these five children, so any other data
                            // already under account/uid is kept.
                            database.getReference(getString(R.string.fd_table_account)).child(uid)
                                    .updateChildren(mapAccount, (error, ref) -> {
                                        // If the write fails, no session starts and the screen
                                        // stays as it is, with no message shown.
                                        if (error == null) {
                                            startSession(uid, name, email, pic, loginThrough);
                                        }
                                    });
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // A cancelled read is only logged; no session is started.
                        Log.e("SignUpFragment", "onCancelled", error.toException());
                    }
                });
    }

    /**
     * The session is stored before navigateToScreen(), so anything that method reads from
     * SessionManager already holds this user.
     */
    private void startSession(String uid, String name, String email, String pic, String loginThrough) {
        objSessionManager.createLoginSession(uid, name, email, pic, loginThrough);
        Utils.sendAnalyticsLog(mFirebaseAnalytics, Utils.SL_signinSuccess);
        ((IntroActivity) getActivity()).navigateToScreen();
    }

    /**
     * Shows both the validation text and the error messages from Firebase, Google and Facebook.
     */
    private void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
