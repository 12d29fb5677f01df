/*
 * Builds and shows a banner ad once the ad SDK reports it is ready. A MaxAdView is created for the
 * banner id string and stored in activity.adView, replacing any earlier view; it is then wired to
 * the PhotoActivity as its listener, sized, added to adLayout and asked to load.
 */
package app.camp.listeners;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.PhotoActivity;

import java.util.Objects;

public final class AdSdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final PhotoActivity activity;
    public AdSdkInitListener(PhotoActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        final PhotoActivity activity = this.activity;
        Objects.requireNonNull(activity);
        activity.adView = new MaxAdView(activity.getString(R.string.applovin_banner_id), activity);
        // The listener is attached before loadAd, so the outcome of the load reaches the activity.
        activity.adView.setListener(activity);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // getDimensionPixelSize turns the banner_height dimension into whole pixels for the
        // current screen density.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        activity.adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        activity.adLayout.addView(activity.adView);
        activity.adView.loadAd();
    }
}
