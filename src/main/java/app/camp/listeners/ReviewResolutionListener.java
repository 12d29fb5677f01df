/*
 * Failure callback that, for a ResolvableApiException, shows the system's resolution prompt on
 * ReviewActivity. Other exceptions are ignored.
 */
package app.camp.listeners;

import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.cyletia.android.campinghi.Ui.ReviewActivity;

public final class ReviewResolutionListener implements OnFailureListener {
    public final ReviewActivity activity;

    public ReviewResolutionListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        ReviewActivity activity = this.activity;
        if (exception instanceof ResolvableApiException) {
            // The outcome comes back to the activity's onActivityResult with request code 9003.
            try {
                ((ResolvableApiException) exception).startResolutionForResult(activity, 9003);
            } catch (IntentSender.SendIntentException sendException) {
                // If the prompt cannot be sent, the error is only printed and nothing else
                // happens.
                sendException.printStackTrace();
            }
        }
    }
}
