/* Stand-in for AppLovin MAX (not served here): a full-screen ad; no ad ever loads, so loadAd() reports a load failure on the main looper. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    static final int NO_FILL = 204;

    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(NO_FILL, "No ad to show"));
                }
            }
        });
    }

    public void showAd() {
        // Nothing has loaded, so there is nothing to show.
        Log.w("MaxInterstitialAd", "showAd() called for " + adUnitId + " but no ad is loaded");
    }
}
