/*
 * AppLovin initialization callback that builds and shows a banner ad in RegisterActivity once the
 * SDK is ready. It creates a MaxAdView from the applovin_banner_id string, registers the activity
 * as its listener, sizes it, adds it to adContainer and starts loading.
 */
package app.camp.listeners;

import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.RegisterActivity;

public final class RegisterSdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final RegisterActivity activity;

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration it) {
        RegisterActivity registerActivity = this.activity;
        // Building the view here means it is never created before the SDK has finished
        // initializing.
        registerActivity.adView = new MaxAdView(registerActivity.getString(R.string.applovin_banner_id), registerActivity);
        registerActivity.adView.setListener(registerActivity);

        // The banner fills the width. The height comes from the banner_height dimension.
        registerActivity.adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, registerActivity.getResources().getDimensionPixelSize(R.dimen.banner_height)));
        registerActivity.adContainer.addView(registerActivity.adView);
        // loadAd runs after the view is attached; load results arrive through the listener set
        // above.
        registerActivity.adView.loadAd();
    }

    public RegisterSdkInitListener(RegisterActivity activity) {
        this.activity = activity;
    }
}
