package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** A Google account answered by the Google Sign-In stand-in; it has no picture. */
public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;

    GoogleSignInAccount(String id, String displayName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Always null here; Google's account gives the profile photo when one is set.
     */
    public Uri getPhotoUrl() {
        return null;
    }
}
