/*
 * Starts Google sign-in from a dialog button. The sign-in intent from signInClient is launched
 * through resultLauncher, so the outcome arrives at whatever callback resultLauncher was
 * registered with.
 */
package app.camp.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyletia.android.campinghi.Ui.MainActivity;

public final class LaunchIntentClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public LaunchIntentClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final MainActivity activity = this.activity;
        Intent intent = activity.signInClient.getSignInIntent();
        activity.resultLauncher.launch(intent);
    }
}
