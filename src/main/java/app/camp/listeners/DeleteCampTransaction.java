/*
 * Soft-deletes a review inside a Firestore transaction. If reviewRef still exists, is_deleted is
 * set to 1, the camp is dropped from both in-memory lists and a MyPageRemovedTask is posted to the
 * UI thread. A missing document changes nothing, and the function returns null.
 */
package app.camp.listeners;

import app.model.CampSummary;

import com.cyletia.android.campinghi.Ui.MyPageActivity;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

public final class DeleteCampTransaction implements Transaction.Function {
    public final MyPageActivity activity;
    public final CampSummary camp;
    public DeleteCampTransaction(MyPageActivity activity, CampSummary camp) {
        this.activity = activity;
        this.camp = camp;
    }
    @Override
    public final Object apply(Transaction tr) throws FirebaseFirestoreException {
        final MyPageActivity activity = this.activity;
        final CampSummary camp = this.camp;
        if(tr.get(activity.reviewRef).exists()) {
            tr.update(activity.reviewRef, "is_deleted", 1);
            // Firestore can rerun apply on contention, which repeats these removals and the UI
            // post.
            activity.allReviews.remove(camp);
            activity.filteredReviews.remove(camp);
            activity.runOnUiThread(new MyPageRemovedTask(activity));
        }
        return null;
    }
}
