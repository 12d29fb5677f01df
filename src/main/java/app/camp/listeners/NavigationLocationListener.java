/*
 * Receives the device location for a detail screen and opens a car route from there to
 * activity.tourInfo in a map app chosen by navType. If a location is present, it calls
 * activity.showMapAppDialog(navType). When that returns true, it builds a route deep link and
 * starts it with ACTION_VIEW. If there is no location, it instead requests location updates on the
 * main looper with a DetailLocationCallback that carries the same navType.
 */
package app.camp.listeners;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.DetailActivity;

import app.util.TextBuilder;

public final class NavigationLocationListener implements OnSuccessListener {
    public final DetailActivity activity;
    public final int navType;

    public NavigationLocationListener(DetailActivity activity, int navType) {
        this.activity = activity;
        this.navType = navType;
    }

    @Override
    public final void onSuccess(Object obj) {
        DetailActivity activity = this.activity;
        int navType = this.navType;

        Location location = (Location) obj;
        if (location != null) {
            if (activity.showMapAppDialog(navType)) {
                String uri = "";
                if (navType != 0) {
                    if (navType == 1) {
                        // navType 1 builds a route link. The sp start is the current location,
                        // written by TextBuilder.appendLocation with the given separators. The ep
                        // end is the destination "lat,lng", and the mode is CAR.
                        StringBuilder builder = TextBuilder.start("kakaomap://route?sp=");
                        TextBuilder.appendLocation(location, builder, ",", "&ep=");
                        uri = builder
                                .append(activity.tourInfo.getLatLng().latitude)
                                .append(",")
                                .append(activity.tourInfo.getLatLng().longitude)
                                .append("&by=CAR")
                                .toString();
                    }
                } else {
                    // navType 0 builds a car route. It carries the start and destination
                    // coordinates, the my-location label as the start name, the destination's
                    // place name, and this package name as appname.
                    StringBuilder builder = TextBuilder.start("nmap://route/car?slat=");
                    TextBuilder.appendLocation(location, builder, "&slng=", "&sname=");
                    uri = builder
                            .append(activity.getString(R.string.tv_my_location))
                            .append("&dlat=")
                            .append(activity.tourInfo.getLatLng().latitude)
                            .append("&dlng=")
                            .append(activity.tourInfo.getLatLng().longitude)
                            .append("&dname=")
                            .append(activity.tourInfo.placeName)
                            .append("&appname=")
                            .append(activity.getPackageName())
                            .toString();
                }
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
            }
        } else {
            activity.locationClient.requestLocationUpdates(activity.locationRequest, new DetailLocationCallback(activity, navType), activity.getMainLooper());
        }
    }
}
