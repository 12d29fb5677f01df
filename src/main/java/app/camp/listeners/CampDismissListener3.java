/*
 * Dialog button handler that only dismisses the dialog it was clicked in; INSTANCE lets every
 * caller reuse one stateless object.
 */
package app.camp.listeners;

import android.content.DialogInterface;

public final class CampDismissListener3 implements DialogInterface.OnClickListener {
    public static final CampDismissListener3 INSTANCE = new CampDismissListener3();

    public CampDismissListener3() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
