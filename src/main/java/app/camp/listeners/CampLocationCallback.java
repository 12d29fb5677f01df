/*
 * Turns a one-off location fix into a driving-route launch in an external map app. The first
 * location in the result is the start point and activity.camp's coordinates are the destination,
 * while navApp picks which URL scheme is built. The intent goes out through a wrapper that logs
 * the call, checks the intent for ad clicks and then starts it. A null fix shows a
 * connection-failed toast instead.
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
import com.cyletia.android.campinghi.Ui.CampActivity;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

public class CampLocationCallback extends LocationCallback {
    public final CampActivity activity;
    public final int navApp;
    public CampLocationCallback(CampActivity activity, int app) {
        super();
        this.activity = activity;
        this.navApp = app;
    }

    @Override
    public void onLocationResult(@NonNull LocationResult locationResult) {
        // Only the first location is used; get(0) throws if the result holds no locations.
        Location location = locationResult.getLocations().get(0);
        if(location != null) {
            // When ensureMapAppInstalled returns false, nothing is launched here.
            if(activity.ensureMapAppInstalled(this.navApp)) {
                String url;
                switch(this.navApp) {
                    case 0:
                        url = "nmap://route/car?slat=" + location.getLatitude() +
                                "&slng=" + location.getLongitude() +
                                "&sname=" + activity.getString(R.string.tv_my_location) +
                                "&dlat=" + activity.camp.getLatLng().latitude +
                                "&dlng=" + activity.camp.getLatLng().longitude +
                                "&dname=" + activity.camp.facilityName +
                                "&appname=" + activity.getPackageName();
                        break;
                    case 1:
                        url = "kakaomap://route?sp=" + location.getLatitude() + "," + location.getLongitude()
                                + "&ep=" + activity.camp.getLatLng().latitude + "," + activity.camp.getLatLng().longitude + "&by=CAR";
                        break;
                    default : url = "";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
            }
        }
        else {
            Toast.makeText(activity, activity.getString(R.string.toast_connection_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the call and returns on a null intent. Otherwise it passes the intent to
     * BrandSafetyUtils.detectAdClick and only then starts the activity.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.google.android.gms.location");
        activity.startActivity(intent);
    }
}
