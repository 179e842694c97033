package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/** Values the database replacement fills in when it writes them. */
public class ServerValue {
    /** Becomes the time of the write, in ms. */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
