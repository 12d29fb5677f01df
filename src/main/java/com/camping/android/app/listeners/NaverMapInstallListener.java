package com.camping.android.app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Install dialog button: opens Naver Map in the app store.
 */
public final class NaverMapInstallListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public NaverMapInstallListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.nmap")));
    }
}
