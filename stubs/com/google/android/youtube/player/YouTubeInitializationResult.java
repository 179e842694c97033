package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Why the YouTube Android Player API stand-in could not start; it always starts. */
public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    /**
     * Always false here; in the YouTube Android Player API, SERVICE_MISSING is user-recoverable.
     */
    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("YouTube is not available.").create();
    }
}
