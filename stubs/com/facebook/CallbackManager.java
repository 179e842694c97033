package com.facebook;

import android.content.Intent;

/** Stand-in for the Facebook SDK's CallbackManager (Facebook Login is a sign-in service, not rebuilt here). */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
