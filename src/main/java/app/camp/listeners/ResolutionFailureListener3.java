/*
 * When a task fails on the camp screen and the error is resolvable, starts the system resolution
 * flow. Its outcome returns to the activity's onActivityResult under request code 9003.
 */
package app.camp.listeners;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.cyletia.android.campinghi.Ui.CampActivity;

public final class ResolutionFailureListener3 implements OnFailureListener {
    public final CampActivity activity;

    public ResolutionFailureListener3(CampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        CampActivity activity = this.activity;
        // Errors that cannot be resolved are ignored. A failure to send the resolution intent only
        // prints a stack trace.
        if (exception instanceof ResolvableApiException) {
            try {
                ResolvableApiException resolvable = (ResolvableApiException) exception;
                resolvable.startResolutionForResult(activity, 9003);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
