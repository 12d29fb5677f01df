/*
 * Dialog handler in DetailActivity that opens the tourInfo location in an external map app chosen
 * by index. Index 0 builds an nmap place URL and index 1 a kakaomap look URL. Each branch runs
 * only when showMapAppDialog returns true for that index, and the URL is launched with an
 * ACTION_VIEW intent.
 */
package app.camp.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.model.CampSite;
import com.cyletia.android.campinghi.Ui.DetailActivity;

public final class PlaceMapOptionListener implements DialogInterface.OnClickListener {
    public final DetailActivity activity;

    public PlaceMapOptionListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DetailActivity activity = this.activity;
        if (i != 0) {
            // Indices other than 0 and 1 do nothing. The p parameter joins latitude and longitude
            // with a comma, e.g. lat 37.5 and lng 127.0 give p=37.5,127.0.
            if (i == 1 && activity.showMapAppDialog(i)) {
                StringBuilder sb = new StringBuilder();
                sb.append("kakaomap://look?p=");
                sb.append(activity.tourInfo.getLatLng().latitude);
                sb.append(",");
                sb.append(activity.tourInfo.getLatLng().longitude);
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(sb.toString())));
            }
        } else if (activity.showMapAppDialog(i)) {
            // The coordinates are appended through their default double string form, so 37.5665
            // appears as 37.5665 in the query.
            CampSite info = activity.tourInfo;
            // name carries placeName, appname the package name.
            String sb = "nmap://place?lat=" + info.getLatLng().latitude
                    + "&lng=" + info.getLatLng().longitude
                    + "&name=" + info.placeName
                    + "&appname=" + activity.getPackageName();
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(sb)));
        }
    }
}
