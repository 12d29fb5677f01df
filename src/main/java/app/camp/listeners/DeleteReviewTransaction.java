package app.camp.listeners;

import app.model.CampSummary;
import com.cyletia.android.campinghi.Ui.MyPageActivity;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Transaction;

public final class DeleteReviewTransaction implements Transaction.Function {

    public DeleteReviewTransaction(MyPageActivity activity, CampSummary review) {
        this.activity = activity;
        this.review = review;
    }

    public final MyPageActivity activity;
    public final CampSummary review;

    @Override
    public final Object apply(Transaction firebaseCampRef) throws FirebaseFirestoreException {
        MyPageActivity activity = this.activity;
        CampSummary review = this.review;
        DocumentSnapshot firebaseCampShot =
                firebaseCampRef.get(activity.reviewRef);
        // Only when snapshot.exists() is true are the flag written and the local lists changed.
        // Otherwise nothing happens.
        if (firebaseCampShot.exists()) {
            // Soft delete: flag the review instead of removing the document
            firebaseCampRef.update(activity.reviewRef, "is_deleted", 1);
            // Both lists drop the review so they stay in step. The list refresh is posted to the
            // UI thread instead of running inside this body.
            activity.allReviews.remove(review);
            activity.filteredReviews.remove(review);
            activity.runOnUiThread(new MyPageRemovedNotifier(activity));
        }
        return null;
    }
}
