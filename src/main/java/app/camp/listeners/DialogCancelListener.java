/*
 * Stateless dialog button listener, shared through one instance, that only dismisses the dialog it
 * is attached to, whatever button index it receives.
 */
package app.camp.listeners;

import android.content.DialogInterface;

import com.cyletia.android.campinghi.Ui.CampActivity;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
  public static final DialogCancelListener INSTANCE = new DialogCancelListener();

  @Override
  public final void onClick(DialogInterface dialog, int p1) {
    int codeToken = CampActivity.RETRY_INDEX;
    dialog.dismiss();
  }
}
