/*
 * Dialog click handler that dismisses MainActivity's stored dialog field rather than the
 * dialogInterface it receives, so it acts on whatever dialog that field holds at click time.
 */
package app.camp.listeners;

import android.content.DialogInterface;

import com.cyletia.android.campinghi.Ui.MainActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.dialog.dismiss();
    }
}
