/* Stand-in for Firebase Firestore (not served here): a collection of the in-memory database. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Map;

public class CollectionReference extends Query {
    CollectionReference(MemoryDatabase database, String path) {
        super(database, path, new ArrayList<>(), null, Direction.ASCENDING, -1);
    }

    public DocumentReference document(String documentId) {
        return new DocumentReference(database, collectionPath, documentId);
    }

    /** Writes a new document under a generated id. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        DocumentReference document = document(database.newId());
        document.set(data);
        return Tasks.forResult(document);
    }
}
