/*
 * A Runnable that confirms a removal on MyPageActivity with a toast and then reloads the reviews
 * through loadReviews(true). It shows a Toast, so it has to run on the main thread.
 */
package app.camp.listeners;

import android.widget.Toast;

import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

public final class MyPageRemovedNotifier implements Runnable {
    public final MyPageActivity activity;
    public MyPageRemovedNotifier(MyPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        final MyPageActivity activity = this.activity;
        Toast.makeText(activity, activity.getString(R.string.toast_removed), Toast.LENGTH_SHORT).show();
        activity.loadReviews(true);
    }
}
