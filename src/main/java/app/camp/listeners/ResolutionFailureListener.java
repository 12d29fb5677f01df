/*
 * Failure callback for DetailActivity's location settings check. When the failure is resolvable,
 * it starts the system resolution dialog with request code 9003, so the outcome returns to the
 * activity's result handling. Any other exception is ignored.
 */
package app.camp.listeners;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.cyletia.android.campinghi.Ui.DetailActivity;

public final class ResolutionFailureListener implements OnFailureListener {
    public final DetailActivity activity;

    public ResolutionFailureListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception it) {
        DetailActivity activity = this.activity;
        if (it instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) it).startResolutionForResult(activity, 9003);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
