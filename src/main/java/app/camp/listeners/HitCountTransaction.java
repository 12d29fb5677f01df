package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.CampActivity;

import java.util.Collections;
import java.util.List;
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
            c.f.c.y.c0 options = c.f.c.y.c0.a;
            transaction.b.f(document);
            // Null data or options throws here with the given message, before anything reaches the
            // transaction buffer.
            c.f.a.c.a_2.x(data, "Provided data must not be null.");
            c.f.a.c.a_2.x(options, "Provided options must not be null.");
            c.f.c.y.k0.e1 parsedData = options.b ? transaction.b.f.e(data, options.c_4) : transaction.b.f.g(data);
            c.f.c.y.k0.w0 transactionBuffer = transaction.a;
            c.f.c.y.m0.g_2 key = document.a;
            List parsedFields = Collections.singletonList(parsedData.a(key, transactionBuffer.b(key)));
            transactionBuffer.a();
            transactionBuffer.d.addAll(parsedFields);
            transactionBuffer.g.add(key);
        }
        return null;
    }
}
