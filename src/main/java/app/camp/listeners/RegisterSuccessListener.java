/*
 * On a successful task, shows a welcome toast and opens RegisterActivity for the current camp and
 * user through CampActivity.registerLauncher. The task result itself is unused.
 */
package app.camp.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.CampActivity;
import com.cyletia.android.campinghi.Ui.RegisterActivity;

public final class RegisterSuccessListener implements OnSuccessListener {
   public final CampActivity activity;

   public RegisterSuccessListener(CampActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSuccess(Object result) {
      CampActivity activity = this.activity;
      Intent intent = new Intent(activity, RegisterActivity.class);
      intent.putExtra("extra_camp_info", activity.camp);
      intent.putExtra("extra_user_info", activity.userInfo);
      // tv_welcome is used as the format string, with userInfo.key filling its placeholder.
      // userInfo must be non-null here.
      Toast.makeText(activity, String.format(activity.getString(R.string.tv_welcome), activity.userInfo.key), 0).show();
      // Launching through registerLauncher sends RegisterActivity's result back to the callback
      // registered with that launcher.
      activity.registerLauncher.launch(intent);
   }
}
