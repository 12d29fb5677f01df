package com.cyletia.android.campinghi.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.MainActivity;

/**
 * The sign-in dialog's policy button: opens the privacy policy page in the browser.
 */
public final class PolicyClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PolicyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.main_policy_url))));
    }
}
