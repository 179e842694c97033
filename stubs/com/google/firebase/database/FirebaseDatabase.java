package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Replacement for the Firebase Realtime Database client, whose server can't be had here: one tree of values per
 * app, kept in memory and seeded at the first getInstance() from starting-data.json beside this file. Reads answer
 * from what was written; every callback is posted to the main looper, as the real client delivers them.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final FirebaseApp app;
    final Map<String, Object> root = new TreeMap<>();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastPushTime;
    private int pushCounter;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("starting-data.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            root.putAll(fromJson(new JSONObject(bytes.toString("UTF-8"))));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Can't read the starting data: " + e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    void post(Runnable callback) {
        mainHandler.post(callback);
    }

    /** A key of 8 time characters and 4 counter characters, so that keys sort in creation order. */
    synchronized String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        String alphabet = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
        // Firebase push ids have 20 characters, the last 12 random; these have 12, ending in a
        // 4-character counter.
        char[] key = new char[12];
        for (int i = 7; i >= 0; i--, now /= 64) {
            key[i] = alphabet.charAt((int) (now % 64));
        }
        for (int i = 11, n = pushCounter; i >= 8; i--, n /= 64) {
            key[i] = alphabet.charAt(n % 64);
        }
        return new String(key);
    }

    private static Map<String, Object> fromJson(JSONObject json) throws JSONException {
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? fromJson((JSONObject) value) : Node.normalize(value));
        }
        return map;
    }
}
