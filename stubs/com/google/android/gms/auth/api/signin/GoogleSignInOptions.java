package com.google.android.gms.auth.api.signin;

/** What the Google Sign-In stand-in is asked for: the account's id, name and email. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
