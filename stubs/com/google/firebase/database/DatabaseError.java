package com.google.firebase.database;

/**
 * A failed database operation. The in-memory replacement has no server to refuse a read or a write, so it never
 * makes one.
 */
public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
