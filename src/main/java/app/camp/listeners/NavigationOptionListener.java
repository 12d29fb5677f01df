package app.camp.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.model.CampSite;
import com.cyletia.android.campinghi.Ui.DetailActivity;
import com.kakao.kakaonavi.KakaoNaviService;
import com.skt.Tmap.TMapTapi;

public final class NavigationOptionListener implements DialogInterface.OnClickListener {
    public final DetailActivity activity;

    public NavigationOptionListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DetailActivity activity = this.activity;
        CampSite info;
        // Index 0 builds an nmap URL, 1 uses the app.route.Route builder, 2 uses tmapSession; each runs only
        // when showNavigationAppDialog(i) returns true.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    if (activity.showNavigationAppDialog(i)) {
                        TMapTapi tmapSession = activity.tmapSession;
                        info = activity.tourInfo;
                        // Longitude goes before latitude, the reverse of the URL branch.
                        // Both are narrowed to float, e.g. steps of about 0.0000076 for values
                        // between 64 and 128.
                        tmapSession
                                .invokeRoute(info.placeName, (float) info.getLatLng().longitude,
                                        (float) activity.tourInfo.getLatLng().latitude);
                    }
                }
            } else if (activity.showNavigationAppDialog(i)) {
                info = activity.tourInfo;
                // Same longitude-then-latitude order as index 2, but without the float cast.
                app.route.Location.LocationBuilder destinationBuilder = app.route.Location.builder(info.placeName, info.getLatLng().longitude,
                        activity.tourInfo.getLatLng().latitude);
                app.route.Location destination = new app.route.Location(destinationBuilder);
                // Navigation options passed along with the destination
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
                paramsBuilder.options = options;
                KakaoNaviService.getInstance().navigate(activity, paramsBuilder.build());
            }
        } else if (activity.showNavigationAppDialog(i)) {
            info = activity.tourInfo;
            StringBuilder sb = new StringBuilder();
            // In the URL, dlat is latitude and dlng is longitude; placeName is appended as is for dname.
            sb.append("nmap://navigation?dlat=");
            sb.append(info.getLatLng().latitude);
            sb.append("&dlng=");
            sb.append(info.getLatLng().longitude);
            sb.append("&dname=");
            sb.append(info.placeName);
            sb.append("&appname=");
            sb.append(activity.getPackageName());
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(sb.toString())));
        }
    }
}
