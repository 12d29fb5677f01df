/*
 * Receives the device's last known location and launches a car route from there to the activity's
 * camp in the external map app chosen by navAppIndex. Index 0 builds an nmap route URL with start
 * and end names, index 1 a kakaomap route URL. With no location it asks the fused location client
 * for updates and hands them to CampLocationCallback with the same index. Nothing is launched when
 * ensureMapAppInstalled returns false.
 */
package app.camp.listeners;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.CampActivity;

public final class OpenNavigationListener implements OnSuccessListener {
  public OpenNavigationListener(CampActivity activity, int index) {
    this.activity = activity;
    navAppIndex = index;
  }

  public final CampActivity activity;
  public final int navAppIndex;

  @Override
  public final void onSuccess(Object p0) {
    CampActivity activity = this.activity;
    int navAppIndex = this.navAppIndex;
    Location location = (Location) p0;

    // A null location means none is cached yet; that case falls to the location-update request in
    // the else branch.
    if (location != null) {
      if (activity.ensureMapAppInstalled(navAppIndex)) {
        // Indexes other than 0 and 1 match no case and keep this initial value.
        String url = "";
        switch (navAppIndex) {
          case 0:
            // Start is the device location labelled with tv_my_location, end is the camp labelled
            // with facilityName, and appname carries this app's package name.
            url = new StringBuilder("nmap://route/car?slat=")
                    .append(location.getLatitude())
                    .append("&slng=")
                    .append(location.getLongitude())
                    .append("&sname=")
                    .append(activity.getString(R.string.tv_my_location))
                    .append("&dlat=")
                    .append(activity.camp.getLatLng().latitude)
                    .append("&dlng=")
                    .append(activity.camp.getLatLng().longitude)
                    .append("&dname=")
                    .append(activity.camp.facilityName)
                    .append("&appname=")
                    .append(activity.getPackageName())
                    .toString();
            break;
          case 1:
            // Start and end are each one latitude,longitude pair, for example sp=37.5,127.0.
            url = new StringBuilder("kakaomap://route?sp=")
                    .append(location.getLatitude())
                    .append(",")
                    .append(location.getLongitude())
                    .append("&ep=")
                    .append(activity.camp.getLatLng().latitude)
                    .append(",")
                    .append(activity.camp.getLatLng().longitude)
                    .append("&by=CAR")
                    .toString();
            break;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        activity.startActivity(intent);
      }
    } else {
      // No last known location: request a fresh update, then retry
      activity.fusedLocationClient.requestLocationUpdates(activity.locationRequest, new CampLocationCallback(activity, navAppIndex), activity.getMainLooper());
    }
  }
}
