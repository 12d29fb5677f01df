/* Stand-in for AppLovin MAX (not served here): a full-screen ad; no ad ever loads, so loadAd() reports a load failure on the main looper. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        failLoad(adUnitId, listener);
    }

    public void showAd() {
        // Nothing has loaded, so there is nothing to show.
        Log.w("MaxInterstitialAd", "showAd() called for " + adUnitId + " but no ad is loaded");
    }

    /** Both ad kinds: no ad is ever served here, so the listener hears of a failed load on the main looper. */
    static void failLoad(final String adUnitId, final MaxAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError());
                }
            }
        });
    }
}
