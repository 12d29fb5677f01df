/*
 * Once location settings are confirmed, connects MainActivity's apiClient if it is not connected
 * yet, showing the loading indicator first. A client that is already connected leaves everything
 * as it is, and the response itself is unused.
 */
package app.camp.listeners;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.Ui.MainActivity;

public final class LocationSettingsSuccessListener2 implements OnSuccessListener {
    public final MainActivity activity;
    public LocationSettingsSuccessListener2(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSuccess(Object result) {
        final MainActivity activity = this.activity;
        LocationSettingsResponse response = (LocationSettingsResponse)result;
        if(!activity.apiClient.isConnected()) {
            // The isShowing check keeps show from being called on an indicator that is already
            // visible.
            if(!activity.loadingHelper.isShowing()) {
                activity.loadingHelper.show();
            }
            activity.apiClient.connect();
        }
    }
}
