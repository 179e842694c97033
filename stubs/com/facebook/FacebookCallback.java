package com.facebook;

/** Receives the outcome of a login at the Facebook Login stand-in. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
