/*
 * Handles a dialog button by starting a view intent on the market details URI for the package name
 * given at construction, which opens that package's page in the store app; subclasses only fix the
 * package name.
 */
package com.camping.android.app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Install dialog button: opens the given app's page in the app store.
 */
public class StoreInstallListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final String packageName;

    public StoreInstallListener(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
