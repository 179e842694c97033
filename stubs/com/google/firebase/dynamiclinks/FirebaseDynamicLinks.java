package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Dynamic Links and its link-shortening server (a retired service): long links carry the
 * deep link as their "link" query parameter; short links are made and remembered here, per app.
 */
public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    private final FirebaseApp app;
    private final Map<Uri, Uri> longLinks = new HashMap<>();

    private FirebaseDynamicLinks(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDynamicLinks(app);
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    /** The deep link of the long or remembered short link the intent opens; null when it opens none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        // Only short links this instance made resolve; the real client asks the server.
        Uri longLink = data == null ? null : longLinks.containsKey(data) ? longLinks.get(data) : data;
        String link = longLink == null || longLink.isOpaque() ? null : longLink.getQueryParameter("link");
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }

    synchronized Uri shorten(String domainUriPrefix, Uri longLink) {
        Uri shortLink = Uri.parse(domainUriPrefix + "/" + Integer.toString(longLinks.size() + 1, 36));
        longLinks.put(shortLink, longLink);
        return shortLink;
    }
}
