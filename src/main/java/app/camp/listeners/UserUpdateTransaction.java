/*
 * Firestore transaction function for CampActivity that reads the user document at docRef. If the
 * document exists, it updates nick_name, photo_url and updated_at from the activity's userInfo;
 * otherwise it writes the values map given at construction. The read comes before any write, as
 * Firestore transactions require.
 */
package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.CampActivity;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

import java.util.Map;

public final class UserUpdateTransaction implements Transaction.Function {
    public final CampActivity activity;
    public final Map values;

    public UserUpdateTransaction(CampActivity activity, Map values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public final Object apply(Transaction transaction) throws FirebaseFirestoreException {
        CampActivity activity = this.activity;
        Map values = this.values;
        // Existing user document: update profile fields; otherwise write the given values
        if (transaction.get(activity.docRef).exists()) {
            // memo supplies nick_name and extra supplies photo_url; updated_at takes a server
            // timestamp filled in when the transaction commits.
            transaction.update(activity.docRef, "nick_name", activity.userInfo.memo);
            transaction.update(activity.docRef, "photo_url", activity.userInfo.extra);
            transaction.update(activity.docRef, "updated_at", FieldValue.serverTimestamp());
        } else {
            // This branch writes the whole values map to the User document it read.
            transaction.set(activity.docRef, values);
        }
        // Returning null makes the transaction task's result null. Firestore may rerun apply if
        // the document changes concurrently, so the function does nothing outside the transaction.
        return null;
    }
}
