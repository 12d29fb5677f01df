/*
 * On task success, builds the current user's profile item from the activity's auth user, stores it
 * on the activity, sets a nickname taken from the e-mail, shows a welcome toast and opens the
 * my-page screen with the item as the extra_user_info extra.
 */
package app.camp.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.MainActivity;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

import java.util.Objects;

import app.model.KeyValueItem;

public final class LoginSuccessListener implements OnSuccessListener {

  public LoginSuccessListener(MainActivity activity) {
    this.activity = activity;
  }

  public final MainActivity activity;

  @Override
  public final void onSuccess(Object p1) {
    MainActivity activity = this.activity;
    Void aVoid = (Void) p1;

    auth.model.AuthUser user = activity.firebaseAuth.getCurrentUser();
    // Throws NullPointerException here if no user is signed in.
    Objects.requireNonNull(user);
    String displayName = user.getDisplayName();
    String email = user.getEmail();
    String uid = user.getUid();
    // activity.userId fills the fourth constructor argument, the one held in country here.
    String country = activity.userId;
    // An account without a photo gives a null photo URL.
    String photoUrl = Objects.toString(user.getPhotoUrl(), null);
    activity.userInfo = new KeyValueItem(displayName, email, uid, country, photoUrl);
    // Nickname is the part of the e-mail address before '@'
    String nickname = Objects.requireNonNull(user.getEmail())
            .substring(0, Objects.requireNonNull(user.getEmail()).indexOf("@"));
    // For an e-mail of the form name@host the nickname is name; an e-mail without '@' makes
    // indexOf return -1 and substring throw.
    activity.userInfo.memo = nickname;

    Intent intent = new Intent(activity, MyPageActivity.class);
    intent.putExtra("extra_user_info", activity.userInfo);
    // The welcome string is formatted with userInfo.key, and the toast is shown before the next
    // screen starts.
    Toast.makeText(
            activity, String.format(activity.getString(R.string.tv_welcome), activity.userInfo.key), Toast.LENGTH_SHORT).show();
    activity.startActivity(intent);
  }
}
