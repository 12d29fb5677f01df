package com.camping.android.app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Install dialog button: opens TMap in the app store.
 */
public final class TmapInstallListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public TmapInstallListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.skt.tmap.ku")));
    }
}
