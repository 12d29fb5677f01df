/*
 * Stateless dialog click handler that dismisses whichever dialog reported the click, whatever the
 * button or item.
 */
package app.camp.listeners;

import android.content.DialogInterface;

public final class CampDismissListener2 implements DialogInterface.OnClickListener {
    /**
     * A single shared instance is enough because the handler holds no state.
     */
    public static final CampDismissListener2 INSTANCE = new CampDismissListener2();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
