package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The Google Sign-In stand-in's client: it answers the device's stand-in Google account. */
public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /**
     * Always succeeds here; Google's fails when no account has signed in before.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        return Tasks.forResult(new GoogleSignInAccount("104857600000000000001", "Google User", "google.user@gmail.example"));
    }
}
