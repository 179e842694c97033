package com.belteza.firebase;

import android.content.Context;

import com.belteza.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Observable;

/**
 * Writes to the database and tells its observers when a write is done, passing the caller's tag.
 */
public class Database extends Observable {
    private final Context context;

    public Database(Context context) {
        this.context = context;
    }

    /**
     * Writes the values at path; the add operation with the push key writes them under a new
     * pushed child of path. Once written, the observers are notified with tag.
     */
    public void insertData(String path, HashMap<String, Object> values, String operation, String pushKey, final String tag) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path);
        // Both must match to push a new child; any other operation or key writes straight at path.
        if (operation.equals(context.getString(R.string.fb_operation_add))
                && pushKey.equals(context.getString(R.string.fd_field_push))) {
            reference = reference.push();
        }
        // Only the keys in values are written; other children already at the reference stay. A
        // failed write tells no observer.
        reference.updateChildren(values, (error, ref) -> {
            if (error == null) {
                // Without setChanged, notifyObservers does nothing.
                setChanged();
                notifyObservers(tag);
            }
        });
    }
}
