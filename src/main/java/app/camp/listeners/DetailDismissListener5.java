/*
 * Shared stateless dialog listener that only dismisses the dialog, whichever button index is
 * passed.
 */
package app.camp.listeners;

import android.content.DialogInterface;

public final class DetailDismissListener5 implements DialogInterface.OnClickListener {
    public static final DetailDismissListener5 INSTANCE = new DetailDismissListener5();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
