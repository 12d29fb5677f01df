/*
 * Once the ad SDK finishes initializing, creates the map screen's banner view from the
 * applovin_banner_id resource, makes the activity its ad listener, sizes it, adds it to adLayout
 * and starts loading. The view is kept in activity.adView for later use.
 */
package app.camp.listeners;

import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.Map2Activity;

import java.util.Objects;

public final class MapBannerInitListener implements AppLovinSdk.SdkInitializationListener {
  public MapBannerInitListener(Map2Activity activity) {
    this.activity = activity;
  }

  public final Map2Activity activity;

  @Override
  public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
    Map2Activity activity = this.activity;
    Objects.requireNonNull(activity);
    activity.adView = new MaxAdView(activity.getString(R.string.applovin_banner_id), activity);
    activity.adView.setListener(activity);
    // Full width, with a fixed banner_height.
    activity.adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.banner_height)));
    activity.adLayout.addView(activity.adView);
    // The ad is requested only after the view is attached to adLayout.
    activity.adView.loadAd();
  }
}
