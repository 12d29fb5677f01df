/*
 * Dialog click handler that starts Google sign-in from CampActivity. It takes the sign-in intent
 * from googleSignInClient and hands it to signInLauncher, so the result comes back through that
 * launcher's callback rather than here.
 */
package app.camp.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyletia.android.campinghi.Ui.CampActivity;

public final class CampLaunchClickListener implements DialogInterface.OnClickListener {
    public final CampActivity activity;

    public CampLaunchClickListener(CampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CampActivity activity = this.activity;
        Intent intent = activity.googleSignInClient.getSignInIntent();
        activity.signInLauncher.launch(intent);
    }
}
