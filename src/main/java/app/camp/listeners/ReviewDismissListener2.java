/*
 * Shared stateless dialog listener that dismisses the dialog on any button, the same as
 * DetailDismissListener5.
 */
package app.camp.listeners;

import android.content.DialogInterface;

public final class ReviewDismissListener2 implements DialogInterface.OnClickListener {
    public static final ReviewDismissListener2 INSTANCE = new ReviewDismissListener2();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
