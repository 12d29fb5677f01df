/*
 * A shared, stateless click handler that only dismisses the dialog it was invoked from, whatever
 * was tapped.
 */
package app.camp.listeners;

import android.content.DialogInterface;

public final class DetailDismissListener3 implements DialogInterface.OnClickListener {
    public static final DetailDismissListener3 INSTANCE = new DetailDismissListener3();
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
