/*
 * AppLovin initialization callback for SearchActivity. It creates a banner MaxAdView from the
 * banner unit id string and makes the activity its listener. It then sizes the view full width at
 * the banner_height dimension, adds it to adContainer and starts loading. Until this callback
 * fires after SDK initialization, adView is unset.
 */
package app.camp.listeners;

import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.SearchActivity;

public final class SearchBannerAdInitListener implements AppLovinSdk.SdkInitializationListener {
    public final SearchActivity activity;

    public SearchBannerAdInitListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration config) {
        SearchActivity activity = this.activity;
        activity.adView = new MaxAdView(activity.getString(R.string.applovin_banner_id), activity);
        activity.adView.setListener(activity);
        // Height is the banner_height resource in pixels, and width matches the parent container.
        activity.adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.banner_height)));
        // The view is placed in adContainer before loadAd is called, so the banner is already
        // attached when it loads.
        activity.adContainer.addView(activity.adView);
        activity.adView.loadAd();
    }
}
