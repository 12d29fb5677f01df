/*
 * Tests the launch screen, which shows a loader animation, asks for an interstitial ad, then
 * starts the home screen once and finishes. A camp content id can arrive as a push extra string or
 * as the kakao_link_extra query of a shared link. Either way it is passed on to home as an int
 * extra, and a value that is not a number is dropped.
 */
package com.cyletia.android.campinghi.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieCompositionFactory;
import com.cyletia.android.campinghi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity start(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void loaderPlaysThenHomeOpensOnceWhenNoAdLoads() {
        SplashActivity splash = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The loader: the app's looping Lottie asset.
        assertEquals(View.VISIBLE, splash.animationView.getVisibility());
        // Loading the asset synchronously shows that the bundled JSON exists and parses; it does
        // not check what the view is playing.
        assertNotNull(LottieCompositionFactory.fromAssetSync(splash, "lego_loader.json").getValue());
        // The ad SDK starts, the interstitial is asked for, none loads: home opens at once.
        assertNotNull(splash.interstitialAd);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra("extra_content_id"));
        // isFinishing confirms the splash closed itself right after starting home.
        assertTrue(splash.isFinishing());

        // The 5 s fallback finds the move done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Nothing more is started once the delay has passed, so home is opened only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void pushContentIdGoesOnToHome() {
        // The extra arrives as a String but is read as an int with default 0, so 100107 comes back
        // only if the screen converted it.
        SplashActivity splash = start(new Intent().putExtra("extra_content_id", "100107"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100107, shadowOf(splash).getNextStartedActivity().getIntExtra("extra_content_id", 0));
    }

    /** KakaoTalk opens a shared camp's link, kakao<app key>://kakaolink, as a VIEW intent that names no class. */
    @Test
    public void kakaoLinkContentIdGoesOnToHome() {
        Context context = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "kakao" + context.getString(R.string.kakao_app_key) + "://kakaolink?kakao_link_extra=100108"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest's intent filter for this
        // scheme and host leads to the splash screen.
        ResolveInfo resolved = context.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(SplashActivity.class.getName(), resolved.activityInfo.name);
        // Robolectric builds an activity from an explicit class, so the resolved name is set on
        // the link.
        SplashActivity splash = start(link.setClassName(context, resolved.activityInfo.name));
        // Idling 5 s lets whichever path starts home, ad failure or fallback, run before the
        // Intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(100108, shadowOf(splash).getNextStartedActivity().getIntExtra("extra_content_id", 0));

        // The same link with a non-numeric value still opens home, but with no content id.
        splash = start(link.setData(Uri.parse("kakao" + context.getString(R.string.kakao_app_key) + "://kakaolink?kakao_link_extra=camp")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shadowOf(splash).getNextStartedActivity().hasExtra("extra_content_id"));
    }
}
