/*
 * Dialog button handler that only dismisses the dialog it was clicked in; INSTANCE lets every
 * caller reuse one stateless object.
 */
package app.camp.listeners;

import android.content.DialogInterface;

public final class DetailDismissListener4 implements DialogInterface.OnClickListener {
    public static final DetailDismissListener4 INSTANCE = new DetailDismissListener4();

    public DetailDismissListener4() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
