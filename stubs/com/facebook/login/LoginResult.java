package com.facebook.login;

import com.facebook.AccessToken;

/** A successful login at the Facebook Login stand-in. */
public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
