/*
 * Activity-result callback that adds a returned review to CampActivity and re-filters the review
 * list using the chip that is currently checked.
 */
package app.camp.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyletia.android.campinghi.Ui.CampActivity;

import app.model.CampSummary;

public final class CampResultListener implements ActivityResultCallback {
   public final CampActivity activity;

   public CampResultListener(CampActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onActivityResult(Object result) {
      CampActivity activity = this.activity;
      ActivityResult activityResult = (ActivityResult) result;
      // Cancelled results, missing data or a missing extra change nothing.
      if (activityResult.getResultCode() == Activity.RESULT_OK) {
         Intent data = activityResult.getData();
         if (data != null) {
            // The extra must hold a CampSummary, since any other serializable type makes this cast
            // throw ClassCastException.
            CampSummary review = (CampSummary) data.getSerializableExtra("extra_review_info");
            if (review != null) {
               activity.allReviews.add(review);
               // Re-running the filter with the checked chip id decides whether the new review is
               // shown under the current category.
               activity.filterReviews(activity.categoryChipGroup.getCheckedChipId());
            }
         }
      }
   }
}
