package com.cyletia.android.campinghi.listener;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyletia.android.campinghi.Ui.MainActivity;

/**
 * The exit dialog's review button: opens the app's store page, where the user can rate the app,
 * and closes the dialog.
 */
public final class ReviewClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ReviewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        activity.dialog.dismiss();
    }
}
