/*
 * Failure callback for a task that shows a connection-failed toast on the CampActivity it holds.
 */
package app.camp.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.CampActivity;

public final class CampFailureListener implements OnFailureListener {
    public final CampActivity activity;

    public CampFailureListener(CampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The exception is never inspected, so every failure shows the same message. 0 is
        // Toast.LENGTH_SHORT.
        Toast.makeText(activity, activity.getString(R.string.toast_connection_failed), 0).show();
    }
}
