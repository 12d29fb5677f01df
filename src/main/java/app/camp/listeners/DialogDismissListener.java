/*
 * Stateless dialog button listener, shared through one instance, that dismisses the clicked dialog
 * and ignores which button index was pressed.
 */
package app.camp.listeners;

import android.content.DialogInterface;

import com.cyletia.android.campinghi.Ui.CampActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
  public static final DialogDismissListener INSTANCE = new DialogDismissListener();

  @Override
  public final void onClick(DialogInterface dialog, int p1) {
    int codeToken = CampActivity.RETRY_INDEX;
    dialog.dismiss();
  }
}
