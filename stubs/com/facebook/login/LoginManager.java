package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for Facebook Login's LoginManager (a sign-in service, not rebuilt here). */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the token is cleared; the SDK also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
