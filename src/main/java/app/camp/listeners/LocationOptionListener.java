/*
 * Handles a location-choice dialog in MainActivity. Index 1 opens Map2Activity at once. Index 0
 * checks a chain of preconditions in order: missing permission, disabled network provider,
 * disconnected API client, then a null location. It stops at the first unmet condition and starts
 * that condition's remedy instead of opening Map1Activity.
 */
package app.camp.listeners;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyletia.android.campinghi.Ui.MainActivity;
import com.cyletia.android.campinghi.Ui.Map1Activity;
import com.cyletia.android.campinghi.Ui.Map2Activity;

public final class LocationOptionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LocationOptionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity activity = this.activity;
        // Any index other than 0 or 1, such as a negative button constant, falls through and does
        // nothing.
        if (i != 0) {
            if (i == 1)
                activity.startActivity(new Intent(activity, Map2Activity.class));
        } else {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // Both fine and coarse access must be granted. If either is missing, both are
            // requested together under request code 9002, which the activity's permission result
            // handling has to match.
            if (ContextCompat.checkSelfPermission(activity, permissions[0]) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 9002);
            } else if (!activity.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Permissions are granted but the network provider is off, so the flow hands off
                // to checkLocationSettings.
                activity.checkLocationSettings();
            } else if (!activity.apiClient.isConnected()) {
                // The loading helper is shown only if not already visible, so repeated taps do not
                // stack it, and then the connection is started.
                if (!activity.loadingHelper.isShowing())
                    activity.loadingHelper.show();
                activity.apiClient.connect();
            } else if (activity.lastLocation != null) {
                Intent intent = new Intent(activity, Map1Activity.class);
                // Coordinates travel as double extras under extra_latitude and extra_longitude for
                // Map1Activity to read.
                intent.putExtra("extra_latitude", activity.lastLocation.getLatitude());
                intent.putExtra("extra_longitude", activity.lastLocation.getLongitude());
                activity.startActivity(intent);
            }
        }
    }
}
