/*
 * Once the ad SDK reports it is initialized, builds the map screen's banner: it creates a
 * MaxAdView from the banner id string, makes the activity its ad listener, sizes it, adds it to
 * the activity's ad container and starts the first load. The view is stored on the activity, so
 * later code there can reach it.
 */
package app.camp.listeners;

import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.Map1Activity;

public final class AdBannerInitListener implements AppLovinSdk.SdkInitializationListener {
    public final Map1Activity activity;

    public AdBannerInitListener(Map1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Map1Activity activity = this.activity;
        activity.adView = new MaxAdView(activity.getString(R.string.applovin_banner_id), activity);
        activity.adView.setListener(activity);
        // The banner fills the width. Its height comes from banner_height.
        activity.adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.banner_height)));
        activity.adLayout.addView(activity.adView);
        activity.adView.loadAd();
    }
}
