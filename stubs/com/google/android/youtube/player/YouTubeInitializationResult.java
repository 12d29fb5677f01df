/* Stand-in for the YouTube Android Player API (not served here): YouTubeInitializationResult, and the error dialog's button listener. */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

public enum YouTubeInitializationResult {
    SERVICE_MISSING,
    SERVICE_DISABLED,
    SERVICE_VERSION_UPDATE_REQUIRED;

    /** Starts the intent that fixes the player app (store page or app settings) for a result. */
    public static final class ErrorDialogListener implements DialogInterface.OnClickListener {
        private final Activity activity;
        private final Intent intent;
        private final int requestCode;

        public ErrorDialogListener(Activity activity, Intent intent, int requestCode) {
            this.activity = activity;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                Log.w("YouTubePlayer", "no activity for " + intent, e);
            }
            dialog.dismiss();
        }
    }
}
