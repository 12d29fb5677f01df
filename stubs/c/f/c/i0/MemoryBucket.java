/* Stand-in for Firebase Storage (not served here): the in-memory bucket behind FirebaseStorage; it keeps
   each uploaded object's bytes by path. */
package c.f.c.i0;

import java.util.HashMap;
import java.util.Map;

public final class MemoryBucket {
    private final Map<String, byte[]> objects = new HashMap<>();

    public i_2 root() {
        return new i_2(this, "");
    }

    synchronized void put(String path, byte[] bytes) {
        objects.put(path, bytes);
    }

    synchronized byte[] get(String path) {
        return objects.get(path);
    }
}
