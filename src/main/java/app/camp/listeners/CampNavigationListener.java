/*
 * Handles a pick from a navigation dialog on CampActivity. Index 0 opens a URL-scheme route, 1
 * starts a KakaoNavi route and 2 starts a TMap route, all toward activity.camp. Each branch first
 * calls ensureNavigationAppInstalled with the same index and launches nothing when it returns
 * false. Any other index does nothing.
 */
package app.camp.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.model.CampItem;
import com.cyletia.android.campinghi.Ui.CampActivity;
import com.kakao.kakaonavi.KakaoNaviService;
import com.safedk.android.utils.Logger;
import com.skt.Tmap.TMapTapi;

public final class CampNavigationListener implements DialogInterface.OnClickListener {
    public final CampActivity activity;

    public CampNavigationListener(CampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CampActivity activity = this.activity;
        if (which != 0) {
            if (which != 1) {
                if (which == 2 && activity.ensureNavigationAppInstalled(which)) {
                    TMapTapi naviApi = activity.tmapApi;
                    CampItem campInfo = activity.camp;
                    // invokeRoute gets the name, then longitude, then latitude, each narrowed to
                    // float. A float keeps about seven significant digits, so 127.123456789
                    // becomes roughly 127.12346.
                    naviApi.invokeRoute(campInfo.facilityName, (float) campInfo.getLatLng().longitude, (float) activity.camp.getLatLng().latitude);
                }
            } else if (activity.ensureNavigationAppInstalled(which)) {
                CampItem campInfo = activity.camp;
                // The builder takes the name, then longitude, then latitude, kept as doubles.
                app.route.Location.LocationBuilder destination = app.route.Location.builder(campInfo.facilityName, campInfo.getLatLng().longitude, activity.camp.getLatLng().latitude);
                app.route.Location location = new app.route.Location(destination);
                app.route.RouteOptions options = new app.route.RouteOptions();
                // Only the coordinate type, vehicle type and route option get values. Every other
                // option is set to null.
                options.coordType = 1;
                options.vehicleType = 1;
                options.rpOption = 3;
                options.routeInfo = null;
                options.startX = null;
                options.startY = null;
                options.startAngle = null;
                options.userId = null;
                options.returnUri = null;

                app.route.Route.RouteBuilder builder = app.route.Route.builder(location);
                builder.options = options;
                // navigate receives the activity as the context that starts the route.
                KakaoNaviService.getInstance().navigate(activity, builder.build());

            }
        } else if (activity.ensureNavigationAppInstalled(which)) {
            // The URL takes getLatLng().latitude as dlat and getLatLng().longitude as dlng. The name is appended
            // as it is.
            String url = new StringBuilder("nmap://navigation?dlat=").append(activity.camp.getLatLng().latitude).append("&dlng=").append(activity.camp.getLatLng().longitude).append("&dname=").append(activity.camp.facilityName).append("&appname=").append(activity.getPackageName()).toString();
            // Going through startActivityLogged writes the fixed log line before the view intent
            // starts.
            startActivityLogged(activity, new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }
    }

    /**
     * Writes a fixed log message, then starts the intent. A null intent is logged but not started.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
