package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.CampActivity;

import java.util.Map;

/**
 * Transaction body on activity.campDocRef. When snapshot.b() is true, hitCount is written back
 * plus one. Otherwise the whole data map is buffered as a write for that document. It always
 * returns null.
 */
public final class HitCountTransaction implements c.f.c.y.g0.a_2 {

    public HitCountTransaction(CampActivity activity, Map<String, Object> data) {
        this.activity = activity;
        this.data = data;
    }

    public final CampActivity activity;
    public final Map<String, Object> data;

    @Override
    public final Object a(c.f.c.y.g0 transaction) throws c.f.c.y.o {
        CampActivity activity = this.activity;
        Map<String, Object> data = this.data;
        c.f.c.y.h_2 snapshot = transaction.a(activity.campDocRef);
        if (snapshot.b()) {
            Long hitCount = snapshot.g("hitCount");
            // For example, a stored 41 is written back as 42.
            long value = hitCount + 1;
            transaction.c(activity.campDocRef, "hitCount", value);
        } else {
            // Document does not exist yet: write the given data into it
            c.f.c.y.g_2 document = activity.campDocRef;
            transaction.set(document, data);
        }
        return null;
    }
}
