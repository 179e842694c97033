/*
 * Reads a value only as the type it already has, or a number as Long, and throws for anything
 * else, where the real client also maps nodes into custom classes.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An unchanging copy of a node of the database replacement, its children in query (or key) order. */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /** String, Long and Boolean values; a number of another kind is read as a Long. */
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (type == Long.class && value instanceof Number) {
            return type.cast(((Number) value).longValue());
        }
        throw new DatabaseException("Can't read the " + value.getClass().getSimpleName() + " at " + key
                + " as " + type.getSimpleName());
    }

    public DataSnapshot child(String path) {
        List<String> segments = Node.segments(path);
        return new DataSnapshot(segments.get(segments.size() - 1), Node.get(value, path));
    }

    public boolean hasChild(String path) {
        return Node.get(value, path) != null;
    }

    public boolean exists() {
        return value != null;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
