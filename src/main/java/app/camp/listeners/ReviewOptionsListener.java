/*
 * Handles the options dialog for one review in MyPageActivity. Index 0 opens ReviewActivity with
 * the review as extra_review_info. Index 1 turns on loading, points reviewRef at the review's
 * Review_Camp document keyed by thumbnail, and runs DeleteCampTransaction. Results come back on
 * the main thread to MyPageReviewListener or MyPageLoadFailureListener.
 */
package app.camp.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.model.CampSummary;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.cyletia.android.campinghi.Ui.MyPageActivity;
import com.cyletia.android.campinghi.Ui.ReviewActivity;

public final class ReviewOptionsListener implements DialogInterface.OnClickListener {
    public final MyPageActivity activity;
    public final CampSummary review;

    public ReviewOptionsListener(MyPageActivity activity, CampSummary review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int option) {
        MyPageActivity activity = this.activity;
        CampSummary review = this.review;
        // Indices other than 0 and 1 do nothing.
        if (option != 0) {
            if (option == 1) {
                // Loading is switched on before the transaction starts; on failure,
                // MyPageLoadFailureListener switches it off.
                activity.setLoading(true);
                // reviewRef is assigned on the shared activity before the transaction starts,
                // using the document id stored in thumbnail by the list loaders.
                activity.reviewRef =
                        activity.firestore.collection("Review_Camp").document(review.thumbnail);
                Task deleteTask = activity.firestore
                        .runTransaction(new DeleteCampTransaction(activity, review));
                MyPageReviewListener listener = new MyPageReviewListener(activity, review);
                // The MAIN_THREAD executor lets both listeners update the activity's views
                // directly.
                deleteTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
                deleteTask.addOnFailureListener(TaskExecutors.MAIN_THREAD,
                        new MyPageLoadFailureListener(activity));
            }
        } else {
            Intent intent = new Intent(activity, ReviewActivity.class);
            intent.putExtra("extra_review_info", review);
            activity.startActivity(intent);
        }
    }
}
