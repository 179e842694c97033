package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** The deep link that an opened dynamic link of the Dynamic Links stand-in carries. */
public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
