package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the YouTube Android Player API's helpers about the installed YouTube app. */
public final class YouTubeIntents {
    private YouTubeIntents() {
    }

    /** The installed YouTube app's version name, or null when it isn't installed. */
    public static String getInstalledYouTubeVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.youtube", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
