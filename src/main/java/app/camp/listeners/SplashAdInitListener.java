/*
 * AppLovin initialization callback for SplashActivity. It creates an interstitial ad from the
 * interstitial unit id and sets the activity as its listener so ad events reach it. It then begins
 * loading. This code only loads the ad and never shows it.
 */
package app.camp.listeners;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.SplashActivity;

public final class SplashAdInitListener implements AppLovinSdk.SdkInitializationListener {
    public final SplashActivity activity;

    public SplashAdInitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration config) {
        SplashActivity activity = this.activity;
        activity.interstitialAd = new MaxInterstitialAd(activity.getString(R.string.applovin_interstitial_id), activity);
        activity.interstitialAd.setListener(activity);
        activity.interstitialAd.loadAd();
    }
}
