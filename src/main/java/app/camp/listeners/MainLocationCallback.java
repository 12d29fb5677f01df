package app.camp.listeners;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.cyletia.android.campinghi.Ui.MainActivity;
import com.cyletia.android.campinghi.Ui.Map1Activity;

/**
 * The fix asked for when the home screen had no last location: keeps it and opens the near-me
 * map there, as LocationReadyListener does with a last location.
 */
public class MainLocationCallback extends LocationCallback {
    public final MainActivity activity;

    public MainLocationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLocations().get(0);
        activity.lastLocation = location;
        Intent intent = new Intent(activity, Map1Activity.class);
        intent.putExtra("extra_latitude", location.getLatitude());
        intent.putExtra("extra_longitude", location.getLongitude());
        activity.loadingHelper.dismiss();
        activity.startActivity(intent);
    }
}
