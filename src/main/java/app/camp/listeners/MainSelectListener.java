/*
 * Binds one CampItem to a dialog button. A click opens that camp through
 * MainActivity.startCampActivity, then closes the activity's dialog field, whatever the index.
 */
package app.camp.listeners;

import android.content.DialogInterface;

import com.cyletia.android.campinghi.Ui.MainActivity;

import app.model.CampItem;

public final class MainSelectListener implements DialogInterface.OnClickListener {
   public final MainActivity activity;
   public final CampItem campInfo;

   public MainSelectListener(MainActivity activity, CampItem campInfo) {
      this.activity = activity;
      this.campInfo = campInfo;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MainActivity activity = this.activity;
      activity.startCampActivity(campInfo);
      activity.dialog.dismiss();
   }
}
