/*
 * Reports any failed task on DetailActivity with the connection-failed toast. The exception is
 * discarded and nothing else on the screen changes, so no retry or state reset happens here.
 */
package app.camp.listeners;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.DetailActivity;

public final class DetailFailureListener implements OnFailureListener {
    public final DetailActivity activity;
    public DetailFailureListener(DetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFailure(Exception e) {
        final DetailActivity activity = this.activity;
        Toast.makeText(activity, activity.getString(R.string.toast_connection_failed), Toast.LENGTH_SHORT).show();
    }
}
