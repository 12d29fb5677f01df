/*
 * Dialog click handler that closes MainActivity's dialog field rather than the dialog passed in.
 * The button index is ignored, and that field must be set when a click arrives.
 */
package app.camp.listeners;

import android.content.DialogInterface;

import com.cyletia.android.campinghi.Ui.MainActivity;

public final class MainDismissListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.dialog.dismiss();
    }
}
