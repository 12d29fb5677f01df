/*
 * Handles a choice in the camp screen's map-app dialog by opening the camp's position in the
 * chosen app through an ACTION_VIEW deep link. Index 0 builds a place link with latitude,
 * longitude, facility name and this package name. Index 1 builds a look link with "lat,lng". Each
 * branch first calls activity.ensureMapAppInstalled with the index and does nothing when it
 * returns false.
 */
package app.camp.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyletia.android.campinghi.Ui.CampActivity;

import app.util.TextBuilder;

public final class CampMapAppClickListener implements DialogInterface.OnClickListener {
    public final CampActivity activity;

    public CampMapAppClickListener(CampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CampActivity activity = this.activity;
        String uri = "";
        // Any index other than 0 or 1 falls through both branches and starts nothing.
        if (i != 0) {
            if (i == 1 && activity.ensureMapAppInstalled(i)) {
                uri = TextBuilder.start("kakaomap://look?p=")
                        .append(activity.camp.getLatLng().latitude)
                        .append(",")
                        .append(activity.camp.getLatLng().longitude)
                        .toString();
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
            }
        } else if (activity.ensureMapAppInstalled(i)) {
            uri = TextBuilder.start("nmap://place?lat=")
                    .append(activity.camp.getLatLng().latitude)
                    .append("&lng=")
                    .append(activity.camp.getLatLng().longitude)
                    .append("&name=")
                    .append(activity.camp.facilityName)
                    .append("&appname=")
                    .append(activity.getPackageName())
                    .toString();
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
        }
    }
}
