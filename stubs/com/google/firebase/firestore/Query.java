/* Stand-in for Firebase Firestore (not served here): a query on a collection (equality filters, one
   ordering, a limit), answered from the in-memory database. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    final MemoryDatabase database;
    final String collectionPath;
    private final List<Map.Entry<String, Object>> filters;
    private final String orderField;
    private final Direction direction;
    private final long limit;

    Query(MemoryDatabase database, String collectionPath, List<Map.Entry<String, Object>> filters, String orderField,
            Direction direction, long limit) {
        this.database = database;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orderField = orderField;
        this.direction = direction;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Map.Entry<String, Object>> newFilters = new ArrayList<>(filters);
        newFilters.add(new AbstractMap.SimpleEntry<>(field, MemoryDatabase.toStored(value, null)));
        return new Query(database, collectionPath, newFilters, orderField, direction, limit);
    }

    public Query orderBy(String field, Direction direction) {
        // This replaces any earlier ordering, while Firestore adds each orderBy as a further sort
        // key.
        return new Query(database, collectionPath, filters, field, direction, limit);
    }

    public Query limit(long limit) {
        return new Query(database, collectionPath, filters, orderField, direction, limit);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = database.documents(collectionPath);
        for (Iterator<QueryDocumentSnapshot> it = documents.iterator(); it.hasNext(); ) {
            QueryDocumentSnapshot document = it.next();
            // A field holding null is dropped here too, while Firestore's orderBy keeps such
            // documents and puts nulls first.
            if (!matches(document) || (orderField != null && document.value(orderField) == null)) {
                it.remove();
            }
        }
        if (orderField != null) {
            // In descending order, ties keep ascending id order here, while Firestore breaks ties
            // by id in the direction of the last orderBy.
            Comparator<QueryDocumentSnapshot> order = (d1, d2) -> compare(d1.value(orderField), d2.value(orderField));
            // A stable sort: documents with equal values stay in id order.
            Collections.sort(documents, direction == Direction.DESCENDING ? order.reversed() : order);
        }
        if (limit >= 0 && documents.size() > limit) {
            documents = new ArrayList<>(documents.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }

    private boolean matches(QueryDocumentSnapshot document) {
        for (Map.Entry<String, Object> filter : filters) {
            Object value = document.value(filter.getKey());
            // So whereEqualTo(field, null) matches nothing here, while Firestore matches fields
            // that hold null.
            if (value == null || compare(value, filter.getValue()) != 0) {
                return false;
            }
        }
        return true;
    }

    /** Firestore's value order: booleans, then numbers, then timestamps, then strings. */
    private static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        } else if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        } else if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        } else if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        } else if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return a.equals(b) ? 0 : 1;
    }

    private static int rank(Object value) {
        if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof Date) {
            return 3;
        } else if (value instanceof String) {
            return 4;
        }
        return 5;
    }
}
