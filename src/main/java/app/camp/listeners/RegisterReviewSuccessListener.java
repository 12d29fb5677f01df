/*
 * Success callback that receives a Firestore DocumentSnapshot of the saved review, copies its
 * fields into a CampSummary, stores it as RegisterActivity.reviewInfo, and returns it to the
 * calling activity as RESULT_OK before finishing.
 */
package app.camp.listeners;

import android.app.Activity;
import android.content.Intent;

import app.model.CampSummary;
import com.google.firebase.firestore.DocumentSnapshot;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.Ui.RegisterActivity;

public final class RegisterReviewSuccessListener implements OnSuccessListener {
    public final RegisterActivity activity;

    @Override
    public final void onSuccess(Object result) {
        RegisterActivity registerActivity = this.activity;
        DocumentSnapshot task = (DocumentSnapshot) result;

        CampSummary review;
        // Arguments are positional, so their order must match the CampSummary constructor: content
        // fields, user fields, comment, rating, image path, visit date, upload date, then latitude
        // and longitude.
        review = new CampSummary(task.g("content_id"), task.h("content_state", String.class),
                task.h("content_city", String.class), task.h("content_address", String.class),
                task.h("content_title", String.class), task.h("content_image_path", String.class),
                task.h("user_name", String.class), task.h("user_email", String.class),
                task.h("user_image_path", String.class), task.h("comment", String.class), task.g("rating"),
                task.h("image_path", String.class), task.h("visit_date", String.class), task.getDate("upload_date"),
                task.d("latitude"), task.d("longitude"));
        registerActivity.reviewInfo = review;
        Intent data = new Intent();
        // putExtra with a custom object needs CampSummary to be Parcelable or Serializable.
        data.putExtra("extra_review_info", this.activity.reviewInfo);
        // The caller reads the review from "extra_review_info".
        this.activity.setResult(Activity.RESULT_OK, data);
        // setResult must come before finish, or the caller does not receive the data.
        this.activity.finish();
    }

    public RegisterReviewSuccessListener(RegisterActivity activity) {
        this.activity = activity;
    }
}
