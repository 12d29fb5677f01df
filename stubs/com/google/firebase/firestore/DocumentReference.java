/* Stand-in for Firebase Firestore (not served here): a reference to one document of the in-memory
   database. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.Map;

public class DocumentReference {
    final MemoryDatabase database;
    final String collectionPath;
    final String id;

    DocumentReference(MemoryDatabase database, String collectionPath, String id) {
        this.database = database;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    /** Replaces the document's fields. */
    public Task<Void> set(Map<String, Object> data) {
        database.write(this, MemoryDatabase.toStored(data, new Date()));
        return Tasks.forResult(null);
    }

    /** A one-shot read of the document. */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, database.read(this)));
    }

    String path() {
        return collectionPath + "/" + id;
    }
}
