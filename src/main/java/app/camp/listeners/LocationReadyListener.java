/*
 * Handles the last-known location for MainActivity. A fix is stored in lastLocation and passed as
 * latitude and longitude extras to Map1Activity, and the loading indicator is closed before that
 * screen starts. With no fix, live updates are requested instead and the loading indicator stays
 * up.
 */
package app.camp.listeners;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.Ui.MainActivity;
import com.cyletia.android.campinghi.Ui.Map1Activity;
import com.safedk.android.utils.Logger;

public final class LocationReadyListener implements OnSuccessListener {
    public final MainActivity activity;
    public LocationReadyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        final MainActivity activity = this.activity;
        // The field is overwritten even with null, so a missing fix clears any earlier value.
        activity.lastLocation = (Location)result;
        if(activity.lastLocation != null) {
            Intent intent = new Intent(activity, Map1Activity.class);
            // Both extras are doubles under the keys extra_latitude and extra_longitude, which are
            // the keys the map screen receives.
            intent.putExtra("extra_latitude", activity.lastLocation.getLatitude());
            intent.putExtra("extra_longitude", activity.lastLocation.getLongitude());
            activity.loadingHelper.dismiss();
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
        }
        else {
            // With no location, activity.fusedLocationClient.requestLocationUpdates is called with locationRequest and a
            // MainLocationCallback on the main looper.
            activity.fusedLocationClient.requestLocationUpdates(activity.locationRequest, new MainLocationCallback(activity), activity.getMainLooper());
        }
    }

    /**
     * Logs the call, ignores a null intent and starts the activity.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
