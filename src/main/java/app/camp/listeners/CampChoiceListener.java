/*
 * Dialog click handler for CampActivity that closes its loadingDialog and then calls
 * requestCurrentLocation with the clicked index.
 */
package app.camp.listeners;

import android.content.DialogInterface;

import com.cyletia.android.campinghi.Ui.CampActivity;

public final class CampChoiceListener implements DialogInterface.OnClickListener {
    public final CampActivity activity;

    public CampChoiceListener(CampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CampActivity activity = this.activity;
        // Dismisses loadingDialog first; the clicked index goes to selectCamp unchanged.
        activity.loadingDialog.dismiss();
        // For a list item the index is its zero-based position; for a dialog button Android passes
        // a negative constant such as -1 instead.
        activity.requestCurrentLocation(i);
    }
}
