/*
 * Writes apply to the in-memory tree at once, and custom objects can't be stored, where the real
 * client serializes their fields.
 */
package com.google.firebase.database;

import java.util.Map;

/** A location in the database replacement: writes apply at once, and their listeners are called afterwards. */
public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, String.join("/", Node.segments(path + "/" + child)));
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return key();
    }

    public void setValue(Object value) {
        setValue(value, null);
    }

    public void setValue(Object value, CompletionListener listener) {
        Node.set(database.root, path, Node.normalize(value));
        complete(listener);
    }

    public void updateChildren(Map<String, Object> values, CompletionListener listener) {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Node.set(database.root, path + "/" + entry.getKey(), Node.normalize(entry.getValue(), now));
        }
        complete(listener);
    }

    public void removeValue(CompletionListener listener) {
        setValue(null, listener);
    }

    /** Runs the handler on the current value, stores its result when it succeeds, then reports the outcome. */
    public void runTransaction(final Transaction.Handler handler) {
        // Calls the handler once, on the main looper, where the real client may rerun it on a
        // worker thread.
        database.post(() -> {
            MutableData data = new MutableData(Node.copy(Node.get(database.root, path)));
            Transaction.Result result = handler.doTransaction(data);
            if (result.success) {
                Node.set(database.root, path, Node.normalize(data.getValue()));
            }
            DataSnapshot snapshot = snapshot();
            database.post(() -> handler.onComplete(null, result.success, snapshot));
        });
    }

    private void complete(final CompletionListener listener) {
        if (listener != null) {
            database.post(() -> listener.onComplete(null, this));
        }
    }
}
