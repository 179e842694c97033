package com.google.android.gms.auth.api.signin;

import android.app.Activity;

/** Stand-in for Google Sign-In (a sign-in service, not rebuilt here). */
public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
