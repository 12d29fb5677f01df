/*
 * Location callback that, once a fix arrives, builds a driving-route link from the current
 * position to DetailActivity's tourInfo location and opens it with a VIEW intent. mapProvider
 * picks the link format and is also passed to showMapAppDialog, whose result decides whether
 * anything is launched. safeStartActivity logs the call, passes the intent to
 * BrandSafetyUtils.detectAdClick, then starts the activity.
 */
package app.camp.listeners;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.DetailActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public class DetailLocationCallback extends LocationCallback {
    public final DetailActivity activity;
    public final int mapProvider;

    @Override
    public void onLocationResult(@NonNull LocationResult locationResult) {
        // Only the first location in the result is used.
        Location location = (Location) locationResult.getLocations().get(0);
        if (location != null) {
            // The link is built and launched only when showMapAppDialog returns true for this
            // provider.
            if (this.activity.showMapAppDialog(this.mapProvider)) {
                String url;
                int i = this.mapProvider;
                // 0 opens a route in Naver Map, 1 in Kakao Map
                if (i == 1) {
                    url = "kakaomap://route?sp=" + location.getLatitude() + ',' + location.getLongitude() + "&ep=" + this.activity.tourInfo.getLatLng().latitude + ',' + this.activity.tourInfo.getLatLng().longitude + "&by=CAR";

                } else if (i == 0) {
                    // Coordinates go in separate lat and lng parameters; the my-location string
                    // and placeName are the names, and the package name is sent as appname.
                    url = "nmap://route/car?slat=" + location.getLatitude() + "&slng=" + location.getLongitude() + "&sname=" + this.activity.getString(R.string.tv_my_location) + "&dlat=" + this.activity.tourInfo.getLatLng().latitude + "&dlng=" + this.activity.tourInfo.getLatLng().longitude + "&dname=" + this.activity.tourInfo.placeName + "&appname=" + this.activity.getPackageName();

                } else {
                    // Any other provider value produces an empty URI.
                    url = "";
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                safeStartActivity(this.activity, intent);
            }

        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.toast_connection_failed), Toast.LENGTH_SHORT).show();
        }
    }

    public DetailLocationCallback(DetailActivity activity, int mapProvider) {
        this.activity = activity;
        this.mapProvider = mapProvider;
    }

    public static void safeStartActivity(
            Activity activity, Intent intent
    ) {
        Logger.d(
                "SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V"
        );
        // A null intent is ignored and nothing is started.
        if (intent == null) return;
        BrandSafetyUtils.detectAdClick(intent, "com.google.android.gms.location");
        activity.startActivity(intent);

    }
}
