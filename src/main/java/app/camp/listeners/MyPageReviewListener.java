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
      // The transaction has already marked the review deleted and reloaded the list; only the
      // loading dialog is left to close.
      activity.setLoading(false);
   }
}
