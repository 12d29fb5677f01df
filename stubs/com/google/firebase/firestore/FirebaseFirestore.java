/* Stand-in for Firebase Firestore (not served here): the entry point to an in-memory database. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import c.f.c.y.MemoryDatabase;
import c.f.c.y.c_2;
import c.f.c.y.g0;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final MemoryDatabase database = new MemoryDatabase();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** collection(path) */
    public c_2 a(String collectionPath) {
        return database.collection(collectionPath);
    }

    /** runTransaction(function): the function's reads and writes apply as one. */
    public Task<Object> e(g0.a_2 function) {
        return database.runTransaction(function);
    }
}
