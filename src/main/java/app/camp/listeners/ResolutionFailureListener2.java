/*
 * When a task fails with a ResolvableApiException, starts the resolution flow on MainActivity with
 * request code 9003. Any other exception is ignored without a message.
 */
package app.camp.listeners;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.cyletia.android.campinghi.Ui.MainActivity;

import java.util.Objects;

public final class ResolutionFailureListener2 implements OnFailureListener {
    public final MainActivity activity;
    public ResolutionFailureListener2(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFailure(Exception e) {
        final MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if(e instanceof ResolvableApiException) {
            try {
                ResolvableApiException rae = (ResolvableApiException)e;
                // The outcome returns to MainActivity's activity-result handling under request
                // code 9003, so the code checked there has to be the same.
                rae.startResolutionForResult(activity, 9003);
            }
            catch(IntentSender.SendIntentException sie) {
                sie.printStackTrace();
            }
        }
    }
}
