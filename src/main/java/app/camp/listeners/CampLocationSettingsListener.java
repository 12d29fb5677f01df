/*
 * Runs when a location settings check succeeds and uses that moment to start connecting
 * CampActivity's googleApiClient, with the activity's loadingDialog on screen while it connects.
 */
package app.camp.listeners;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.Ui.CampActivity;

public final class CampLocationSettingsListener implements OnSuccessListener<LocationSettingsResponse> {
    public final CampActivity activity;

    @Override
    public final void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        // Acts only while googleApiClient is disconnected. loadingDialog.show() runs only when
        // loadingDialog.isShowing() is false, and always before connect().
        if (!this.activity.googleApiClient.isConnected()) {
            if (!this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.show();
            }
            // connect() returns at once and reports through the client's own callbacks, so the
            // dialog is left showing here.
            this.activity.googleApiClient.connect();
        }
    }

    public CampLocationSettingsListener(CampActivity activity) {
        this.activity = activity;
    }
}
