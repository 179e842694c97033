/*
 * Reads the force-update settings node once, compares its version code with the build's own
 * version code, and calls back with the stored store URL only when this build is older. Callers
 * chain with(), then onUpdateNeeded(), then check(). The listener is read when the database
 * answers, so it must be set before check() is called.
 */
package com.belteza.helper;

import android.content.Context;
import android.util.Log;

import com.belteza.BuildConfig;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Asks the app's settings in the database (extras/force_update) for the lowest version code
 * that may still run, and tells the listener the store URL when the installed version is older.
 */
public class ForceUpdateChecker {
    private static final String TAG = ForceUpdateChecker.class.getSimpleName();
    private static final String KEY_SETTINGS = "extras/force_update";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_STORE_URL = "store_url";

    private OnUpdateNeededListener onUpdateNeededListener;

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    /**
     * The context is not used; each call returns a fresh checker with no listener.
     */
    public static ForceUpdateChecker with(Context context) {
        return new ForceUpdateChecker();
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    public void check() {
        FirebaseDatabase.getInstance().getReference(KEY_SETTINGS).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing version_code gives null, and then no update is asked for. For example,
                // an installed 12 with a required 13 calls the listener, while a required 12 does
                // not.
                Long requiredVersion = snapshot.child(KEY_VERSION_CODE).getValue(Long.class);
                String storeUrl = snapshot.child(KEY_STORE_URL).getValue(String.class);
                if (requiredVersion != null && BuildConfig.VERSION_CODE < requiredVersion
                        && onUpdateNeededListener != null) {
                    onUpdateNeededListener.onUpdateNeeded(storeUrl);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed or denied read is only logged, and the listener is not called.
                Log.e(TAG, "onCancelled", error.toException());
            }
        });
    }
}
