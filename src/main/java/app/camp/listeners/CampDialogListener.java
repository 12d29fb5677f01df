/*
 * Dialog click handler bound to a CampActivity. It closes the activity's loadingDialog, then asks
 * the activity for the current location, passing the clicked index on unchanged.
 */
package app.camp.listeners;

import android.content.DialogInterface;

import com.cyletia.android.campinghi.Ui.CampActivity;

public final class CampDialogListener implements DialogInterface.OnClickListener {
    public final CampActivity activity;

    public CampDialogListener(CampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CampActivity activity = this.activity;
        activity.loadingDialog.dismiss();
        activity.requestCurrentLocation(which);
    }
}
