/*
 * On a failed task, shows a short connection-failed toast and dismisses the review screen's
 * loading dialog so the screen is not left waiting; the exception is not inspected.
 */
package app.camp.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.ReviewActivity;

public final class ReviewFailureListener implements OnFailureListener {
  public ReviewFailureListener(ReviewActivity activity) {
    this.activity = activity;
  }

  public final ReviewActivity activity;

  @Override
  public final void onFailure(Exception e) {
    ReviewActivity activity = this.activity;
    Toast.makeText(activity, activity.getString(R.string.toast_connection_failed), Toast.LENGTH_SHORT).show();
    activity.loadingDialog.dismiss();
  }
}
