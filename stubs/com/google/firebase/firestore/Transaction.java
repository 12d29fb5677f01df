/* Stand-in for Firebase Firestore (not served here): a transaction on the in-memory database. Reads
   come first; writes are kept until the transaction commits, and then apply all together. */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Transaction {
    public interface Function {
        Object apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private static final class Write {
        final DocumentReference document;
        final Map<String, Object> fields;
        final boolean update;

        Write(DocumentReference document, Map<String, Object> fields, boolean update) {
            this.document = document;
            this.fields = fields;
            this.update = update;
        }
    }

    private final MemoryDatabase database;
    private final List<Write> writes = new ArrayList<>();

    Transaction(MemoryDatabase database) {
        this.database = database;
    }

    public DocumentSnapshot get(DocumentReference document) throws FirebaseFirestoreException {
        if (!writes.isEmpty()) {
            throw new IllegalStateException("Firestore transactions require all reads to be executed before all writes.");
        }
        return new DocumentSnapshot(document.id, database.read(document));
    }

    /** The document must exist when the transaction commits. */
    public Transaction update(DocumentReference document, String field, Object value) {
        // A dotted field name becomes one top-level key here, while Firestore's update reads it as
        // a path and changes only that nested field.
        Map<String, Object> fields = new HashMap<>();
        fields.put(field, value);
        writes.add(new Write(document, fields, true));
        return this;
    }

    /** Replaces the document's fields. */
    public Transaction set(DocumentReference document, Map<String, Object> data) {
        if (data == null) {
            throw new NullPointerException("Provided data must not be null.");
        }
        writes.add(new Write(document, new LinkedHashMap<>(data), false));
        return this;
    }

    void commit() throws FirebaseFirestoreException {
        Date writeTime = new Date();
        // Each document's fields after all its writes, as one whole write of the document.
        Map<String, Write> results = new LinkedHashMap<>();
        for (Write write : writes) {
            String path = write.document.path();
            Write earlier = results.get(path);
            Map<String, Object> data = earlier != null ? earlier.fields : database.read(write.document);
            Map<String, Object> fields = MemoryDatabase.toStored(write.fields, writeTime);
            if (!write.update) {
                data = fields;
            } else if (data == null) {
                throw new FirebaseFirestoreException("No document to update: " + path);
            } else {
                data.putAll(fields);
            }
            results.put(path, new Write(write.document, data, false));
        }
        for (Write result : results.values()) {
            database.write(result.document, result.fields);
        }
    }
}
