/*
 * Bounds take only Strings, and a second order or limit call replaces the first, where the real
 * client also takes numbers and booleans and throws on a repeated order or limit.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A read of the database replacement: a path with an order, filters and limits, answered on the main looper. */
public class Query {
    private static final String BY_KEY = "$key";

    final FirebaseDatabase database;
    final String path;
    private String orderBy;
    private String equalTo;
    private String startAt;
    private String endAt;
    private int limitToFirst;
    private int limitToLast;

    Query(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(database, path);
        query.orderBy = orderBy;
        query.equalTo = equalTo;
        query.startAt = startAt;
        query.endAt = endAt;
        query.limitToFirst = limitToFirst;
        query.limitToLast = limitToLast;
        return query;
    }

    public Query orderByChild(String child) {
        Query query = copy();
        query.orderBy = child;
        return query;
    }

    public Query orderByKey() {
        return orderByChild(BY_KEY);
    }

    public Query equalTo(String value) {
        Query query = copy();
        query.equalTo = value;
        return query;
    }

    public Query startAt(String value) {
        Query query = copy();
        query.startAt = value;
        return query;
    }

    public Query endAt(String value) {
        Query query = copy();
        query.endAt = value;
        return query;
    }

    /**
     * A limit of zero or less counts as no limit here, where the real client throws for it.
     */
    public Query limitToFirst(int limit) {
        Query query = copy();
        query.limitToFirst = limit;
        return query;
    }

    public Query limitToLast(int limit) {
        Query query = copy();
        query.limitToLast = limit;
        return query;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        database.post(() -> listener.onDataChange(snapshot()));
    }

    /** Reports the children that match now, each with the key of the one before it. */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        // Reports the current children once and then nothing more, where the real client keeps the
        // listener and also reports later additions, changes, moves and removals.
        database.post(() -> {
            String previous = null;
            for (DataSnapshot child : snapshot().getChildren()) {
                listener.onChildAdded(child, previous);
                previous = child.getKey();
            }
        });
        return listener;
    }

    /** The last segment of the path; null at the root. */
    String key() {
        List<String> segments = Node.segments(path);
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    DataSnapshot snapshot() {
        String key = key();
        Object node = Node.get(database.root, path);
        if (orderBy == null && equalTo == null && startAt == null && endAt == null && limitToFirst == 0 && limitToLast == 0) {
            return new DataSnapshot(key, Node.copy(node));
        }
        if (!(node instanceof Map)) {
            return new DataSnapshot(key, null);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, Object> child = (Map.Entry<String, Object>) entry;
            if ((equalTo == null || compare(child, equalTo) == 0) && (startAt == null || compare(child, startAt) >= 0)
                    && (endAt == null || compare(child, endAt) <= 0)) {
                children.add(child);
            }
        }
        children.sort((a, b) -> {
            int order = orderBy == null || BY_KEY.equals(orderBy) ? 0 : Node.compareValues(value(a), value(b));
            return order != 0 ? order : Node.compareKeys(a.getKey(), b.getKey());
        });
        if (limitToFirst > 0 && children.size() > limitToFirst) {
            children = children.subList(0, limitToFirst);
        }
        if (limitToLast > 0 && children.size() > limitToLast) {
            children = children.subList(children.size() - limitToLast, children.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            result.put(child.getKey(), Node.copy(child.getValue()));
        }
        return new DataSnapshot(key, result.isEmpty() ? null : result);
    }

    private Object value(Map.Entry<String, Object> child) {
        return Node.get(child.getValue(), orderBy);
    }

    private int compare(Map.Entry<String, Object> child, String bound) {
        if (orderBy == null || BY_KEY.equals(orderBy)) {
            return Node.compareKeys(child.getKey(), bound);
        }
        return Node.compareValues(value(child), bound);
    }
}
