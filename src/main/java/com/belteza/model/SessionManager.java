package com.belteza.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user in SharedPreferences. The getters never return null: a signed-out
 * session has an empty uid and the default picture.
 */
public class SessionManager {
    private static final String PREF_NAME = "session";
    private static final String KEY_UID = "uid";
    private static final String KEY_NAME = "name";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PIC = "pic";
    private static final String KEY_LOGIN_THROUGH = "loginThrough";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the signed-in user. loginThrough is "email", "google" or "facebook".
     */
    public void createLoginSession(String uid, String name, String email, String pic, String loginThrough) {
        // apply writes to disk in the background. The getters in this process see the new values
        // at once. A null argument removes its key, so that getter falls back to its default.
        pref.edit()
                .putString(KEY_UID, uid)
                .putString(KEY_NAME, name)
                .putString(KEY_EMAIL, email)
                .putString(KEY_PIC, pic)
                .putString(KEY_LOGIN_THROUGH, loginThrough)
                .apply();
    }

    public String getUID() {
        return pref.getString(KEY_UID, "");
    }

    public String getName() {
        return pref.getString(KEY_NAME, "");
    }

    public String getEmail() {
        return pref.getString(KEY_EMAIL, "");
    }

    public String getPic() {
        // profile_default is the same name the sign-in code stores for an account with no picture.
        return pref.getString(KEY_PIC, "profile_default");
    }

    public String getLoginThrough() {
        // Empty until some sign-in has stored a method.
        return pref.getString(KEY_LOGIN_THROUGH, "");
    }

    /**
     * Clears the user. The login method stays, because the callers read it right after logging
     * out to decide whether to log out of Facebook too.
     */
    public void logOut() {
        pref.edit().remove(KEY_UID).remove(KEY_NAME).remove(KEY_EMAIL).remove(KEY_PIC).apply();
    }
}
