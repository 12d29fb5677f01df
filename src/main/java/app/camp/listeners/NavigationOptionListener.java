package app.camp.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.model.CampSite;
import com.cyletia.android.campinghi.Ui.DetailActivity;

public final class NavigationOptionListener implements DialogInterface.OnClickListener {
    public final DetailActivity activity;

    public NavigationOptionListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DetailActivity activity = this.activity;
        CampSite info;
        // Index 0 builds an nmap URL, 1 uses the c.j.c builder, 2 uses tmapSession; each runs only
        // when showNavigationAppDialog(i) returns true.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    if (activity.showNavigationAppDialog(i)) {
                        c.m.a.f_2 tmapSession = activity.tmapSession;
                        info = activity.tourInfo;
                        // Longitude (b) goes before latitude (a), the reverse of the URL branch.
                        // Both are narrowed to float, e.g. steps of about 0.0000076 for values
                        // between 64 and 128.
                        tmapSession
                                .b(info.sourceId, (float) info.getLatLng().b,
                                        (float) activity.tourInfo.getLatLng().a);
                    }
                }
            } else if (activity.showNavigationAppDialog(i)) {
                info = activity.tourInfo;
                // Same longitude-then-latitude order as index 2, but without the float cast.
                c.j.c.c_2.a_2 destinationBuilder = c.j.c.c_2.a(info.sourceId, info.getLatLng().b,
                        activity.tourInfo.getLatLng().a);
                c.j.c.c_2 destination = new c.j.c.c_2(destinationBuilder);
                // Navigation options passed along with the destination
                c.j.c.d_2 options = new c.j.c.d_2();
                options.a = 1;
                options.b = 1;
                options.c = 3;
                options.d = null;
                options.e = null;
                options.f = null;
                options.g = null;
                options.h = null;
                options.i = null;
                c.j.c.a_2.b_2 paramsBuilder = c.j.c.a_2.a(destination);
                paramsBuilder.b = options;
                c.j.c.b_2.c(activity, paramsBuilder.a());
            }
        } else if (activity.showNavigationAppDialog(i)) {
            info = activity.tourInfo;
            StringBuilder sb = new StringBuilder();
            // In the URL, dlat is a and dlng is b; sourceId is appended as is for dname.
            sb.append("nmap://navigation?dlat=");
            sb.append(info.getLatLng().a);
            sb.append("&dlng=");
            sb.append(info.getLatLng().b);
            sb.append("&dname=");
            sb.append(info.sourceId);
            sb.append("&appname=");
            sb.append(activity.getPackageName());
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(sb.toString())));
        }
    }
}
