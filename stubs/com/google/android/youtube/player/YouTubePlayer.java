/*
 * Declares only cueVideo; the real player interface has many playback methods.
 */
package com.google.android.youtube.player;

/** The player of the YouTube Android Player API stand-in. */
public interface YouTubePlayer {
    void cueVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
