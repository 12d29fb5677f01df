package app.camp.listeners;

import app.model.CampSummary;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

public final class DeleteReviewTransaction implements c.f.c.y.g0.a_2 {

    public DeleteReviewTransaction(MyPageActivity activity, CampSummary review) {
        this.activity = activity;
        this.review = review;
    }

    public final MyPageActivity activity;
    public final CampSummary review;

    @Override
    public final Object a(c.f.c.y.g0 firebaseCampRef) throws c.f.c.y.o {
        MyPageActivity activity = this.activity;
        CampSummary review = this.review;
        c.f.c.y.h_2 firebaseCampShot =
                firebaseCampRef.a(activity.firestoreSettings);
        // Only when snapshot.b() is true are the flag written and the local lists changed.
        // Otherwise nothing happens.
        if (firebaseCampShot.b()) {
            // Soft delete: flag the review instead of removing the document
            firebaseCampRef.c(activity.firestoreSettings, "is_deleted", 1);
            // Both lists drop the review so they stay in step. The list refresh is posted to the
            // UI thread instead of running inside this body.
            activity.allReviews.remove(review);
            activity.filteredReviews.remove(review);
            activity.runOnUiThread(new MyPageRemovedNotifier(activity));
        }
        return null;
    }
}
