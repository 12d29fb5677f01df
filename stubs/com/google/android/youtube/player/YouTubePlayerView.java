/* Stand-in for the YouTube Android Player API (not served here): the player view, a dark placeholder with a label
   (no video is rendered). Initialisation succeeds when the player app (package w.a(context)) is installed, enabled
   and at least version MIN_VERSION_CODE; otherwise the listener gets SERVICE_MISSING, SERVICE_DISABLED or
   SERVICE_VERSION_UPDATE_REQUIRED. Either answer comes on the main looper. */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.youtube.player.internal.r;
import com.google.android.youtube.player.internal.w;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    /** An installed player app with a lower version code must be updated first. */
    private static final int MIN_VERSION_CODE = 1;

    private final TextView label;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        final YouTubeInitializationResult failure = checkPlayerApp();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onInitializationFailure(YouTubePlayerView.this, failure);
                } else {
                    listener.onInitializationSuccess(YouTubePlayerView.this, new r(label), false);
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private YouTubeInitializationResult checkPlayerApp() {
        PackageManager packageManager = getContext().getPackageManager();
        String packageName = w.a(getContext());
        PackageInfo info;
        try {
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return YouTubeInitializationResult.SERVICE_MISSING;
        }
        int state = packageManager.getApplicationEnabledSetting(packageName);
        boolean enabled = state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                ? info.applicationInfo == null || info.applicationInfo.enabled
                : state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        if (!enabled) {
            return YouTubeInitializationResult.SERVICE_DISABLED;
        }
        if (info.versionCode < MIN_VERSION_CODE) {
            return YouTubeInitializationResult.SERVICE_VERSION_UPDATE_REQUIRED;
        }
        return null;
    }
}
