package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the Firebase Storage client, whose server can't be had here: a tree of stored bytes per app,
 * kept in memory. It reads the app's Context from FirebaseApp, as the real client does.
 */
public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final FirebaseApp app;
    /**
     * Held in memory only, so it is lost on restart, unlike the real service.
     */
    final Map<String, byte[]> objects = new HashMap<>();

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseStorage getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseStorage(app);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    Context getContext() {
        return app.getApplicationContext();
    }
}
