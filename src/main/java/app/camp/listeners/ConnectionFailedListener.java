/*
 * On a failed task, shows the connection-failed toast and dismisses MainActivity's loadingHelper
 * so the progress indicator does not stay up. The exception itself is not inspected.
 */
package app.camp.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.MainActivity;

public final class ConnectionFailedListener implements OnFailureListener {
    public final MainActivity activity;
    public ConnectionFailedListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFailure(Exception e) {
        final MainActivity activity = this.activity;
        Toast.makeText(activity, activity.getString(R.string.toast_connection_failed), Toast.LENGTH_SHORT).show();
        activity.loadingHelper.dismiss();
    }
}
