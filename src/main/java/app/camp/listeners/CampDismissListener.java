/*
 * Shared, stateless dialog click handler that closes whichever dialog was clicked, ignoring the
 * button index.
 */
package app.camp.listeners;

import android.content.DialogInterface;

public final class CampDismissListener implements DialogInterface.OnClickListener {
   public static final CampDismissListener INSTANCE = new CampDismissListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
