package com.google.firebase.auth;

/** The outcome of a sign-in at the Firebase Authentication stand-in. */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
