/*
 * Dialog click handler for DetailActivity that dismisses the activity's loadingDialog and passes
 * the clicked index to requestCurrentLocation.
 */
package app.camp.listeners;

import android.content.DialogInterface;

import com.cyletia.android.campinghi.Ui.DetailActivity;

public final class DetailDialogClickListener implements DialogInterface.OnClickListener {
    public final DetailActivity activity;

    @Override
    public final void onClick(DialogInterface dia, int which) {
        this.activity.loadingDialog.dismiss();
        // which is the chosen list item index, or a negative constant for a dialog button,
        // forwarded unchanged.
        this.activity.requestCurrentLocation(which);
    }

    public DetailDialogClickListener(DetailActivity activity) {
        this.activity = activity;
    }
}
