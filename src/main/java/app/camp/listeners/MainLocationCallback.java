package app.camp.listeners;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.cyletia.android.campinghi.Ui.MainActivity;

/**
 * The fix asked for when the home screen had no last location: handled as LocationReadyListener
 * handles a last location (kept, then the near-me map opens there).
 */
public class MainLocationCallback extends LocationCallback {
    public final MainActivity activity;

    public MainLocationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        new LocationReadyListener(activity).onSuccess(locationResult.getLocations().get(0));
    }
}
