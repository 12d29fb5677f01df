/* Stand-in for Firebase Firestore (not served here): a collection of the in-memory database. */
package c.f.c.y;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Map;

public class c_2 extends y {
    c_2(MemoryDatabase database, String path) {
        super(database, path, new ArrayList<>(), null, Direction.ASCENDING, -1);
    }

    /** document(id) */
    public g_2 f(String documentId) {
        return new g_2(database, collectionPath, documentId);
    }

    /** Writes a new document under a generated id. */
    public Task<g_2> add(Map<String, Object> data) {
        g_2 document = f(database.newId());
        document.a(data);
        return Tasks.forResult(document);
    }
}
