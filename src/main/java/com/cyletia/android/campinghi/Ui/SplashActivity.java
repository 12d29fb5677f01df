package com.cyletia.android.campinghi.Ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.camp.listeners.SplashAdInitListener;
import app.camp.listeners.SplashNavigator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.cyletia.android.campinghi.R;
import com.safedk.android.utils.Logger;

import java.util.Objects;

/**
 * 커스텀 스플래시 화면
 * AppLovin MAX SDK 초기화 + 전면 광고를 표시하고,
 * 광고 완료/실패 시 메인 액티비티로 이동합니다.
 */
public class SplashActivity extends Activity implements MaxAdListener {
    public LottieAnimationView animationView;
    public MaxInterstitialAd interstitialAd;
    public int contentId;
    public boolean adLoaded = false;
    /**
     * Set once by navigateToMain and never cleared, so only the first of the ad callbacks or the
     * delayed task starts MainActivity.
     */
    public boolean navigated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        animationView = findViewById(R.id.av_lottie);

        // 전달된 content id 추출
        if (getIntent().hasExtra("extra_content_id")) {
            // A non-numeric extra makes parseInt throw, and so does one that is present but not a
            // String. Removing the extra means a later read of this intent no longer sees the id.
            contentId = Integer.parseInt(Objects.requireNonNull(getIntent().getStringExtra("extra_content_id")));
            getIntent().removeExtra("extra_content_id");
        } else {
            //카카오톡에서 딥링크
            if(Objects.equals(getIntent().getAction(), Intent.ACTION_VIEW)) {
                Uri data = getIntent().getData();
                String param = null;
                if(data != null)
                    param = data.getQueryParameter("kakao_link_extra");

                // A query value that is not a number opens home without a camp, as no value does.
                if(param != null && param.matches("\\d{1,9}"))
                    contentId = Integer.parseInt(param);
                else
                    contentId = 0;
            }
            else {
                // Zero means no content, and navigateToMain forwards only nonzero ids.
                contentId = 0;
            }
        }

        // 로딩 애니메이션 재생
        animationView.setAnimation("lego_loader.json");
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        animationView.setRepeatCount(LottieDrawable.INFINITE); // 무한 반복

        // AppLovin MAX SDK 초기화
        AppLovinSdk.getInstance(this).setMediationProvider(AppLovinMediationProvider.MAX);
        AppLovinSdk.initializeSdk(this, new SplashAdInitListener(this));

        // This runs on the main thread after 5000 ms whether or not the ad has loaded.
        new Handler(getMainLooper()).postDelayed(new SplashNavigator(this), 5000L);
    }

    /**
     * 메인 액티비티로 이동 (중복 방지)
     */
    public final void navigateToMain() {
        if (navigated) return;
        // The flag is set before the finishing check, so a second call is ignored even if the
        // first one found the activity closing.
        navigated = true;

        if (isFinishing() || isDestroyed()) return;

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        animationView.cancelAnimation();

        if (contentId != 0) {
            // The id goes on as an int, although it arrived here as a String extra.
            intent.putExtra("extra_content_id", contentId);
        }

        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        startActivity(intent);
        finish();
    }

    // ===== MaxAdListener 구현 =====

    @Override
    public void onAdLoaded(MaxAd ad) {
        adLoaded = true;
        // An ad that loads after navigation has already happened is not shown.
        if (!navigated) {
            interstitialAd.showAd();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // 전면 광고 표시됨
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // 광고 클릭됨
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // 광고 닫힘 → 메인으로 이동
        navigateToMain();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // 광고 로딩 실패 → 즉시 메인으로 이동
        navigateToMain();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // 광고 표시 실패 → 메인으로 이동
        navigateToMain();
    }
}
