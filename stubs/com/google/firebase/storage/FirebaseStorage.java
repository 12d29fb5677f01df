/* Stand-in for Firebase Storage (not served here): the entry point to an in-memory bucket. */
package com.google.firebase.storage;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final StorageReference root = new MemoryBucket().root();

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return root;
    }
}
