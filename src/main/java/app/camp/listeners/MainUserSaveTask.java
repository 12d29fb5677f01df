/*
 * Firestore transaction body for the user document at MainActivity's userRef. It reads that
 * document inside the transaction and, depending on whether it exists, either updates three
 * profile fields or writes the values map given at construction.
 */
package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.MainActivity;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import java.util.Map;

public final class MainUserSaveTask implements Transaction.Function {
    public final MainActivity activity;
    public final Map values;

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        // Existing users only get their profile fields refreshed; new users get the full map
        if (transaction.get(this.activity.userRef).exists()) {
            // These writes come after the read, as Firestore requires all reads in a transaction
            // before any write; nick_name takes userInfo.memo and photo_url takes userInfo.extra.
            transaction.update(this.activity.userRef, "nick_name", this.activity.userInfo.memo);
            transaction.update(this.activity.userRef, "photo_url", this.activity.userInfo.extra);
            // serverTimestamp is filled in by the server when the transaction commits.
            transaction.update(this.activity.userRef, "updated_at", FieldValue.serverTimestamp());
        } else {
            transaction.set(this.activity.userRef, this.values);
        }

        // The transaction yields no result value.
        return null;
    }

    public MainUserSaveTask(MainActivity activity, Map values) {
        this.activity = activity;
        this.values = values;
    }
}
