/* Stand-in for Firebase Firestore (not served here): the in-memory database behind FirebaseFirestore.
   Collections hold documents by id; values are stored the way Firestore stores them (whole numbers as
   Long, decimals as Double, server timestamps as the Date of the write). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MemoryDatabase {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    /** Runs the function while holding the database, then commits its writes, or none if it fails. */
    synchronized Task<Object> runTransaction(Transaction.Function function) {
        // The function runs once, on the caller's thread, and the returned Task is already
        // complete; Firestore runs it on a background thread and may run it again after a
        // conflicting write.
        try {
            Transaction transaction = new Transaction(this);
            Object result = function.apply(transaction);
            transaction.commit();
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    synchronized Map<String, Object> read(DocumentReference document) {
        TreeMap<String, Map<String, Object>> documents = collections.get(document.collectionPath);
        Map<String, Object> data = documents == null ? null : documents.get(document.id);
        return data == null ? null : new LinkedHashMap<>(data);
    }

    synchronized void write(DocumentReference document, Map<String, Object> data) {
        TreeMap<String, Map<String, Object>> documents = collections.get(document.collectionPath);
        if (documents == null) {
            documents = new TreeMap<>();
            collections.put(document.collectionPath, documents);
        }
        documents.put(document.id, data);
    }

    /** The collection's documents, ordered by id. */
    synchronized List<QueryDocumentSnapshot> documents(String collectionPath) {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        TreeMap<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents != null) {
            for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
                result.add(new QueryDocumentSnapshot(entry.getKey(), new LinkedHashMap<>(entry.getValue())));
            }
        }
        return result;
    }

    String newId() {
        return randomId(20);
    }

    /** A random id of letters and digits; FirebaseAuth's user ids come from here too. */
    public static String randomId(int length) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < length; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    /** The fields as stored; a server timestamp becomes the given write time. */
    static Map<String, Object> toStored(Map<String, Object> data, Date writeTime) {
        if (data == null) {
            throw new NullPointerException("Provided data must not be null.");
        }
        Map<String, Object> stored = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            stored.put(entry.getKey(), toStored(entry.getValue(), writeTime));
        }
        return stored;
    }

    @SuppressWarnings("unchecked")
    static Object toStored(Object value, Date writeTime) {
        if (value instanceof FieldValue.ServerTimestampFieldValue) {
            return writeTime;
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        } else if (value instanceof Map) {
            return toStored((Map<String, Object>) value, writeTime);
        } else if (value instanceof List) {
            // Lists inside lists are stored here, where Firestore rejects nested arrays.
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) value) {
                list.add(toStored(item, writeTime));
            }
            return list;
        } else if (value == null || value instanceof String || value instanceof Long
                || value instanceof Double || value instanceof Boolean) {
            return value;
        }
        // A Timestamp, GeoPoint, Blob, DocumentReference or plain Java object throws here, where
        // Firestore stores it.
        throw new IllegalArgumentException("Unsupported type: " + value.getClass().getName());
    }
}
