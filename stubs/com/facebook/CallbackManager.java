package com.facebook;

/**
 * Stand-in for the Facebook SDK's CallbackManager (Facebook Login is a sign-in service, not rebuilt here). The
 * stand-in's login finishes without an activity result, so there is nothing to route.
 */
public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
