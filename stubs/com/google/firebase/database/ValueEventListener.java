package com.google.firebase.database;

/** Receives the result of a read of the database replacement. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
