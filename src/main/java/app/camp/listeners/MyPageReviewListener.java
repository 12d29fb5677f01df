package app.camp.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

import app.model.CampSummary;

public final class MyPageReviewListener implements OnSuccessListener {
   public final MyPageActivity activity;
   public final CampSummary review;

   public MyPageReviewListener(MyPageActivity activity, CampSummary review) {
      this.activity = activity;
      this.review = review;
   }

   @Override
   public final void onSuccess(Object result) {
      MyPageActivity activity = this.activity;
      CampSummary review = this.review;
      // reviewDocument is set before the transaction starts, so code reading it during the
      // transaction sees this review's document. review.documentId must be set.
      activity.reviewDocument = activity.db.a("Review_Camp").f(review.documentId);
      activity.db.e(new ReviewRemoveTransaction(activity, review));
   }
}
