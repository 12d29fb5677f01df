/*
 * Success callback for a location settings check in DetailActivity. Once settings are satisfied,
 * it connects the activity's apiClient if it is not yet connected.
 */
package app.camp.listeners;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.Ui.DetailActivity;

public final class LocationSettingsSuccessListener implements OnSuccessListener {
    public final DetailActivity activity;

    public LocationSettingsSuccessListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        DetailActivity activity = this.activity;
        // The cast response is not read any further; only the fact of success drives the logic.
        LocationSettingsResponse response = (LocationSettingsResponse) o;
        // If the client is already connected, the callback does nothing, so a repeated success
        // cannot start a second connect.
        if (!activity.apiClient.isConnected()) {
            // Shows the loading dialog only when it is not showing, before connecting.
            if (!activity.loadingDialog.isShowing())
                activity.loadingDialog.show();
            activity.apiClient.connect();
        }
    }
}
