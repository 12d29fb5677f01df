/* Stand-in for Firebase Firestore (not served here): a document's fields as read, with typed getters. */
package com.google.firebase.firestore;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** getLong(field) */
    public Long g(String field) {
        Number value = h(field, Number.class);
        return value == null ? null : value.longValue();
    }

    /** get(field, type) */
    public <T> T h(String field, Class<T> type) {
        Object value = value(field);
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
    }

    public Date getDate(String field) {
        return h(field, Date.class);
    }

    /** getDouble(field) */
    public Double d(String field) {
        Number value = h(field, Number.class);
        return value == null ? null : value.doubleValue();
    }

    public String getId() {
        return id;
    }

    /**
     * A dotted field name is looked up here as one key, while Firestore's field getters read it as
     * a path into nested maps.
     */
    Object value(String field) {
        return data == null ? null : data.get(field);
    }
}
