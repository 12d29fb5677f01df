/*
 * Runnable for MyPageActivity that shows the removed toast, then reloads the reviews by calling
 * loadReviews with true.
 */
package app.camp.listeners;

import android.widget.Toast;

import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

public final class MyPageRemovedTask implements Runnable {
   public final MyPageActivity activity;

   public MyPageRemovedTask(MyPageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      MyPageActivity activity = this.activity;
      // 0 is Toast.LENGTH_SHORT.
      Toast.makeText(activity, activity.getString(R.string.toast_removed), 0).show();
      activity.loadReviews(true);
   }
}
