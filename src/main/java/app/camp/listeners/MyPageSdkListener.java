/*
 * Runs once the AppLovin SDK finishes initializing. It builds a banner MaxAdView from the banner
 * id string, makes MyPageActivity its listener, adds it to adLayout and starts loading an ad. The
 * view is kept in activity.adView so the activity can reach it later.
 */
package app.camp.listeners;

import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

public final class MyPageSdkListener implements AppLovinSdk.SdkInitializationListener {
    public final MyPageActivity activity;

    public MyPageSdkListener(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        MyPageActivity activity = this.activity;
        (activity.adView = new MaxAdView(activity.getString(R.string.applovin_banner_id), activity)).setListener(activity);
        // The banner fills the container's width. Its height comes from banner_height.
        activity.adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.banner_height)));
        activity.adLayout.addView(activity.adView);
        // loadAd runs only after the view has its listener and sits in the layout, so load events
        // reach the activity.
        activity.adView.loadAd();
    }
}
