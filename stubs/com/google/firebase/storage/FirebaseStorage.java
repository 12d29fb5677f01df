/* Stand-in for Firebase Storage (not served here): the entry point to an in-memory bucket. */
package com.google.firebase.storage;

import c.f.c.i0.MemoryBucket;
import c.f.c.i0.i_2;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final i_2 root = new MemoryBucket().root();

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public i_2 getReference() {
        return root;
    }
}
