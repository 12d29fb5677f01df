/*
 * Routes choices from the camp screen's options dialog. Item 0 opens the activity's map-app
 * dialog. Item 1 opens a second dialog listing three navigation apps, whose clicks go to
 * CampNavigationListener2. Any other index is ignored.
 */
package app.camp.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.CampActivity;

public final class CampOptionsDialogListener implements DialogInterface.OnClickListener {
    public final CampActivity activity;

    public CampOptionsDialogListener(CampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CampActivity activity = this.activity;

        if (i != 0) {
            if (i == 1) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The order of these labels fixes the indexes that CampNavigationListener2
                // receives: 0, 1 and 2.
                String[] items = new String[]{activity.getString(R.string.tv_open_in_naver_navi), activity.getString(R.string.tv_open_in_kakao_navi), activity.getString(R.string.tv_open_in_tmap_navi)};
                builder.setItems(items, new CampNavigationListener2(activity));
                builder.create().show();
            }
        } else {
            activity.showMapAppDialog();

        }
    }
}
