/*
 * Handles the last-known-location result for ReviewActivity. With a location it opens the same
 * driving route URL as ReviewLocationCallback. With none it requests live updates, delivered on
 * the main looper to a new ReviewLocationCallback.
 */
package app.camp.listeners;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.Ui.ReviewActivity;
import com.safedk.android.utils.Logger;

public final class ReviewLocationListener implements OnSuccessListener {
   public final ReviewActivity activity;

   public ReviewLocationListener(ReviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSuccess(Object result) {
      ReviewActivity activity = this.activity;
      Location location = (Location) result;
      // Dismissing before the null check closes the dialog even when a fresh update still has to
      // arrive.
      activity.loadingDialog.dismiss();
      if (location != null) {
         if (activity.hasDaumMapApp()) {
            String url = "kakaomap://route?sp=" + location.getLatitude() + "," + location.getLongitude() + "&ep="
                  + activity.campInfo.getLatLng().latitude + "," + activity.campInfo.getLatLng().longitude + "&by=CAR";
            startActivityLogged(activity, new Intent("android.intent.action.VIEW", Uri.parse(url)));
         }
      } else {
         // No last known location, so request a fresh update
         activity.locationClient.requestLocationUpdates(activity.locationRequest, new ReviewLocationCallback(activity), activity.getMainLooper());
      }
   }

   /**
    * Logs a fixed message, then starts the intent unless it is null.
    */
   public static void startActivityLogged(Activity activity, Intent intent) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
      if (intent == null) {
         return;
      }
      activity.startActivity(intent);
   }
}
