package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** A short link made by the Dynamic Links stand-in. */
public class ShortDynamicLink {
    private final Uri shortLink;

    ShortDynamicLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
