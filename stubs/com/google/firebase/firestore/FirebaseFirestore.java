/* Stand-in for Firebase Firestore (not served here): the entry point to an in-memory database. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final MemoryDatabase database = new MemoryDatabase();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return database.collection(collectionPath);
    }

    /** The function's reads and writes apply as one. */
    public Task<Object> runTransaction(Transaction.Function function) {
        return database.runTransaction(function);
    }
}
