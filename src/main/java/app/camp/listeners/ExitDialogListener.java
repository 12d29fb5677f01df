/*
 * Dialog click handler that closes MainActivity's dialog and then finishes the activity.
 */
package app.camp.listeners;

import android.content.DialogInterface;

import com.cyletia.android.campinghi.Ui.MainActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before finish() so it does not outlive the activity's window.
        this.activity.dialog.dismiss();
        this.activity.finish();
    }
}
