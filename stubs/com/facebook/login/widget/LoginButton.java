package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/**
 * Stand-in for Facebook Login's LoginButton (a sign-in service, not rebuilt here): a tap logs the device's
 * stand-in Facebook account in and reports it to the registered callback.
 */
public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            AccessToken token = new AccessToken("100000000000001");
            AccessToken.setCurrentAccessToken(token);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new LoginResult(token)));
            }
        });
    }

    /**
     * The manager is ignored; the SDK routes the login result through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
