/* Stand-in for Firebase Firestore (not served here): a reference to one document of the in-memory
   database. */
package c.f.c.y;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.Map;

public class g_2 {
    final MemoryDatabase database;
    final String collectionPath;
    final String id;

    g_2(MemoryDatabase database, String collectionPath, String id) {
        this.database = database;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    /** set(data): replaces the document's fields. */
    public Task<Void> a(Map<String, Object> data) {
        database.write(this, MemoryDatabase.toStored(data, new Date()));
        return Tasks.forResult(null);
    }

    /** A one-shot read of the document. */
    public Task<h_2> get() {
        return Tasks.forResult(new h_2(id, database.read(this)));
    }

    String path() {
        return collectionPath + "/" + id;
    }
}
