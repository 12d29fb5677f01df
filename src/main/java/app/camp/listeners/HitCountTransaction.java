package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.CampActivity;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import java.util.Map;

/**
 * Transaction body on activity.campDocRef. When snapshot.exists() is true, hitCount is written back
 * plus one. Otherwise the whole data map is buffered as a write for that document. It always
 * returns null.
 */
public final class HitCountTransaction implements Transaction.Function {

    public HitCountTransaction(CampActivity activity, Map<String, Object> data) {
        this.activity = activity;
        this.data = data;
    }

    public final CampActivity activity;
    public final Map<String, Object> data;

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        CampActivity activity = this.activity;
        Map<String, Object> data = this.data;
        DocumentSnapshot snapshot = transaction.get(activity.campDocRef);
        if (snapshot.exists()) {
            Long hitCount = snapshot.g("hitCount");
            // For example, a stored 41 is written back as 42.
            long value = hitCount + 1;
            transaction.update(activity.campDocRef, "hitCount", value);
        } else {
            // Document does not exist yet: write the given data into it
            DocumentReference document = activity.campDocRef;
            transaction.set(document, data);
        }
        return null;
    }
}
