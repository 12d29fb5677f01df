/*
 * Shows the photos of a camp or tourist place in a swipeable pager, starting at an index from the
 * intent, with the place name as the toolbar title and the photo count in the subtitle. It also
 * starts the ad SDK and shows the ad container when a banner loads.
 */
package com.cyletia.android.campinghi.Ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.PhotoPagerAdapter;
import app.model.CampItem;
import app.model.CampSite;
import app.camp.listeners.AdSdkInitListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.cyletia.android.campinghi.R;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.util.ArrayList;

public class PhotoActivity extends AppCompatActivity implements MaxAdViewAdListener {

    public CampItem campInfo;
    public CampSite tourInfo;

    public String[] imageUrls;
    public int startIndex;

    public FrameLayout adLayout;
    public MaxAdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grayDark));
        }

        // Either extra may be present; the title prefers campInfo and falls back to tourInfo, so
        // at least one must be supplied.
        if (getIntent().hasExtra("extra_camp_info")) {
            campInfo = (CampItem) getIntent().getSerializableExtra("extra_camp_info");
        }

        if (getIntent().hasExtra("extra_tour_info")) {
            tourInfo = (CampSite) getIntent().getSerializableExtra("extra_tour_info");
        }

        ArrayList<String> imageInfo = getIntent().getStringArrayListExtra("extra_image_info");
        // Defaults to the first photo when the intent has no index.
        startIndex = getIntent().getIntExtra("extra_index_info", 0);
        // imageUrls stays null without this extra, and the subtitle and adapter below read it, so
        // the intent must carry the list.
        if (imageInfo != null) imageUrls = imageInfo.toArray(new String[0]);

        Toolbar toolbar = findViewById(R.id.toolbar);
        adLayout = findViewById(R.id.adLayout);

        if (campInfo != null) {
            toolbar.setTitle(campInfo.facilityName);
        } else {
            toolbar.setTitle(tourInfo.placeName);
        }

        // Fills the format with the organisation label and the photo count; for example, 12 URLs
        // put 12 into the subtitle.
        toolbar.setSubtitle(String.format(getString(R.string.tv_photo_detail),
                getString(R.string.tv_tourism_org),
                imageUrls.length));
        setSupportActionBar(toolbar);

        ViewPager pager = findViewById(R.id.viewPager);
        IndefinitePagerIndicator indicator = findViewById(R.id.indicator);

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, imageUrls);
        pager.setAdapter(adapter);
        indicator.attachToViewPager(pager);

        // Set after the adapter so the pager already has its pages; for example, index 3 opens the
        // fourth photo, and ViewPager clamps an index beyond the last page.
        pager.setCurrentItem(startIndex);

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The initialization result goes to AdSdkInitListener, which is given this activity.
        AppLovinSdk.initializeSdk(this, new AdSdkInitListener(this));

    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The ad container becomes visible only after a banner loads.
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }
}
