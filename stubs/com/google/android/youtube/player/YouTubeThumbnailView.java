/*
 * Initialisation ignores the developer key and always succeeds, and setVideo shows a solid colour
 * taken from the id's hash, where the real view uses the YouTube service, which can fail, and
 * loads the video's thumbnail image.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the YouTube Android Player API's thumbnail view (a renderer, not rebuilt here): its loader shows
 * each video as a plain block of a colour taken from the video id, then reports it loaded.
 */
public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult errorReason);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, final OnInitializedListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final YouTubeThumbnailLoader loader = new YouTubeThumbnailLoader() {
            private OnThumbnailLoadedListener loaded;

            @Override
            public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
                loaded = listener;
            }

            @Override
            public void setVideo(final String videoId) {
                int hue = videoId.hashCode() & 0xFFFFFF;
                setImageDrawable(new ColorDrawable(Color.rgb(0x40 + (hue >> 16) % 0x80, 0x40 + (hue >> 8 & 0xFF) % 0x80,
                        0x40 + (hue & 0xFF) % 0x80)));
                if (loaded != null) {
                    main.post(() -> loaded.onThumbnailLoaded(YouTubeThumbnailView.this, videoId));
                }
            }

            @Override
            public void release() {
                loaded = null;
            }
        };
        main.post(() -> listener.onInitializationSuccess(this, loader));
    }
}
