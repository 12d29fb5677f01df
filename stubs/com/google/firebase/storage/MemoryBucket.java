/* Stand-in for Firebase Storage (not served here): the in-memory bucket behind FirebaseStorage; it keeps
   each uploaded object's bytes by path. */
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

final class MemoryBucket {
    private final Map<String, byte[]> objects = new HashMap<>();

    StorageReference root() {
        return new StorageReference(this, "");
    }

    synchronized void put(String path, byte[] bytes) {
        objects.put(path, bytes);
    }

    synchronized byte[] get(String path) {
        return objects.get(path);
    }
}
