/*
 * After the location settings check succeeds on the review screen, connects activity.apiClient if
 * it is not yet connected and shows the loading dialog first. The dialog is shown only if it is
 * not already visible, so it is never shown twice. A client that is already connected leaves
 * everything untouched.
 */
package app.camp.listeners;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.Ui.ReviewActivity;

public final class LocationSettingsSuccessListener3 implements OnSuccessListener {
    public final ReviewActivity activity;

    public LocationSettingsSuccessListener3(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        ReviewActivity activity = this.activity;
        LocationSettingsResponse locationSettingsResponse = (LocationSettingsResponse) obj;
        if (!activity.apiClient.isConnected()) {
            if (!activity.loadingDialog.isShowing()) {
                activity.loadingDialog.show();
            }
            activity.apiClient.connect();
        }
    }
}
