package app.camp.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyletia.android.campinghi.Ui.CampActivity;
import com.kakao.kakaonavi.KakaoNaviService;
import com.safedk.android.utils.Logger;

import java.util.Objects;

public final class CampNavigationListener2 implements DialogInterface.OnClickListener {
    public final CampActivity activity;
    public CampNavigationListener2(CampActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final CampActivity activity = this.activity;
        Objects.requireNonNull(activity);
        String url;
        Intent intent;
        // For a list dialog, which is the tapped item's position; button presses give negative
        // values, which match no case.
        switch(which) {
            case 0:
                if(activity.ensureNavigationAppInstalled(which)) {
                    url = "nmap://navigation?dlat=" + activity.camp.getLatLng().latitude +
                            "&dlng=" + activity.camp.getLatLng().longitude +
                            "&dname=" + activity.camp.facilityName +
                            "&appname=" + activity.getPackageName();
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
                }
                break;
            case 1:
                if(activity.ensureNavigationAppInstalled(which)) {
                    // The builder takes the name first, then longitude, then latitude.
                    app.route.Location.LocationBuilder locationBuilder = app.route.Location.builder(activity.camp.facilityName,
                            activity.camp.getLatLng().longitude, activity.camp.getLatLng().latitude);
                    app.route.Location destination = new app.route.Location(locationBuilder);
                    app.route.RouteOptions options = new app.route.RouteOptions();
                    options.coordType = 1;
                    options.vehicleType = 1;
                    options.rpOption = 3;
                    options.routeInfo = null;
                    options.startX = null;
                    options.startY = null;
                    options.startAngle = null;
                    options.userId = null;
                    options.returnUri = null;
                    app.route.Route.RouteBuilder paramsBuilder = app.route.Route.builder(destination);
                    // The options are attached through the builder's field before build(), so the
                    // built route carries them.
                    paramsBuilder.options = options;
                    KakaoNaviService.getInstance().navigate(activity, paramsBuilder.build());
                }
                break;
            case 2:
                if(activity.ensureNavigationAppInstalled(which)) {
                    // Coordinates are narrowed to float, longitude first; a longitude of
                    // 127.123456789 becomes about 127.12346.
                    activity.tmapApi.invokeRoute(activity.camp.facilityName, (float)activity.camp.getLatLng().longitude, (float)activity.camp.getLatLng().latitude);
                }
                break;
        }
    }

    /**
     * Logs the call, skips a null intent and starts the activity, with no ad-click check on this
     * path.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
