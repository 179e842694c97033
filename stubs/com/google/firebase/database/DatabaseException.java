package com.google.firebase.database;

/** A value or an operation that the database replacement can't handle. */
public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }
}
