/*
 * Has no abort(), unlike the real class, so every Result commits.
 */
package com.google.firebase.database;

/** A read-modify-write of one location of the database replacement (DatabaseReference.runTransaction). */
public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean success;

        private Result(boolean success) {
            this.success = success;
        }
    }

    public static Result success(MutableData data) {
        return new Result(true);
    }
}
