package com.camping.android.app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyletia.android.campinghi.R;

/**
 * The sign-in dialog's policy button: opens the privacy policy page in the browser.
 */
public final class PolicyListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public PolicyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.policy_url))));
    }
}
