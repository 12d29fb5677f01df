/*
 * Forwards the chosen dialog item to DetailActivity. It dismisses the activity's loadingDialog,
 * not the clicked dialog, and passes the item index unchanged to requestCurrentLocation.
 */
package app.camp.listeners;

import android.content.DialogInterface;

import com.cyletia.android.campinghi.Ui.DetailActivity;

public final class DetailOptionsListener implements DialogInterface.OnClickListener {
    public final DetailActivity activity;
    public DetailOptionsListener(DetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final DetailActivity activity = this.activity;
        activity.loadingDialog.dismiss();
        activity.requestCurrentLocation(which);
    }
}
