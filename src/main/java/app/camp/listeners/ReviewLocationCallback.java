/*
 * Location-update callback for ReviewActivity. It takes the first reported location and, when
 * hasDaumMapApp() is true, opens a driving route URL from there to campInfo. The static helper
 * logs and then starts the intent.
 */
package app.camp.listeners;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.cyletia.android.campinghi.Ui.ReviewActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public class ReviewLocationCallback extends LocationCallback {
    public final ReviewActivity activity;

    public ReviewLocationCallback(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(@NonNull LocationResult locationResult) {
        // getLocations must not be empty, since get(0) throws IndexOutOfBoundsException on an
        // empty list.
        Location currentLocation = locationResult.getLocations().get(0);
        if (currentLocation != null) {
            if(activity.hasDaumMapApp()) {
                String location = "kakaomap://route?sp=" + currentLocation.getLatitude() + "," + currentLocation.getLongitude() + "&ep=" + activity.campInfo.getLatLng().latitude + "," + activity.campInfo.getLatLng().longitude +
                        "&by=CAR";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
                startActivityLogged(activity, intent);
            }
        }
    }

    /**
     * Logs a fixed message and returns on a null intent. Otherwise it passes the intent to
     * BrandSafetyUtils.detectAdClick with a fixed string, then starts it.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.google.android.gms.location");
        activity.startActivity(intent);
    }
}
