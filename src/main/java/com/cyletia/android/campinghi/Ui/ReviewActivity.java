/*
 * Shows the review passed in the intent: onCreate derives a CampItem from it, builds the location
 * objects, fills the header and gallery, queries Firestore for the same user's other visible
 * reviews and initialises the ad SDK. The query's listeners get this activity, and showReviews
 * switches between the list and the empty card. The directions button runs a chain of a permission
 * request under 9002, a location settings check when the network provider is off, an API client
 * connect, and a last-location request handled by ReviewLocationListener. hasDaumMapApp answers
 * whether the map app is installed, offering its store page otherwise.
 */
package com.cyletia.android.campinghi.Ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.camp.listeners.ImageFragment;
import app.camp.listeners.LocationSettingsSuccessListener3;
import app.camp.listeners.ReviewBannerAdInitListener;
import app.camp.listeners.ReviewDismissListener;
import app.camp.listeners.ReviewFailureListener;
import app.camp.listeners.ReviewLoadListener;
import app.camp.listeners.ReviewLocationListener;
import app.camp.listeners.ReviewResolutionListener;
import app.model.CampItem;
import app.model.CampSummary;
import app.ui.adapter.ReviewAdapter;
import app.ui.step.LoadingDialog;
import com.camping.android.app.listeners.DaumMapInstallListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.cyletia.android.campinghi.R;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * One review: its photos, rating, visit date and comment, the same camper's reviews of other
 * camps, and directions to the reviewed camp in Kakao Map.
 */
public class ReviewActivity extends AppCompatActivity implements View.OnClickListener, MaxAdViewAdListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static final int DEFAULT_CODE = 0;

    /**
     * Read from the intent in onCreate; a missing extra makes onCreate throw when campInfo is
     * derived from it.
     */
    public CampSummary currentReview;

    /**
     * The last review the loader read.
     */
    public CampSummary reviewInfo;

    /**
     * The reviewed camp, as far as the review knows it: name, image and position.
     */
    public CampItem campInfo;

    /**
     * Starts empty; showReviews shows the list only when it has entries.
     */
    public ArrayList<CampSummary> reviewList;

    public RecyclerView reviewRecycler;

    public MaterialCardView noneCard;

    public FirebaseFirestore firestore;

    public LoadingDialog loadingDialog;

    public LocationManager locationManager;

    public FusedLocationProviderClient locationClient;

    public LocationRequest locationRequest;

    public LocationSettingsRequest.Builder settingsRequestBuilder;

    public GoogleApiClient apiClient;

    public FrameLayout adLayout;

    public MaxAdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grayDark));
        }

        // Every review list opens this screen with the tapped review.
        currentReview = (CampSummary) getIntent().getSerializableExtra("extra_review_info");
        // Only the title, the camp image and the content id come from the review, and the other
        // text fields are empty; the content id is cast to int for this constructor.
        campInfo = new CampItem(currentReview.title, "", "", "", currentReview.campImagePath, (int) currentReview.contentId);
        // The position is copied after construction, since the constructor call above takes no
        // coordinates.
        campInfo.latitude = currentReview.latitude;
        campInfo.longitude = currentReview.longitude;

        firestore = FirebaseFirestore.getInstance();
        loadingDialog = new LoadingDialog(this);
        reviewList = new ArrayList<>();

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationClient = new FusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        settingsRequestBuilder = new LocationSettingsRequest.Builder();
        settingsRequestBuilder.addLocationRequest(locationRequest);
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // initViews runs before loadReviews so reviewRecycler and noneCard are assigned before
        // showReviews can use them.
        initViews();
        loadReviews();

        // The mediation provider is set before initializeSdk, and ReviewBannerAdInitListener is
        // called when initialisation ends.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new ReviewBannerAdInitListener(this));
    }

    public final void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(currentReview.title);
        setSupportActionBar(toolbar);
        adLayout = findViewById(R.id.adLayout);

        ((TextView) findViewById(R.id.tv_name)).setText(currentReview.userName);
        ((TextView) findViewById(R.id.tv_rating)).setText("" + currentReview.starRating);
        ((TextView) findViewById(R.id.tv_date)).setText(currentReview.intro);
        ((TextView) findViewById(R.id.tv_comment)).setText(currentReview.comment);
        findViewById(R.id.btn_direction).setOnClickListener(this);

        // The review's photos, or the camp's image when it has none.
        List<Fragment> fragments = new ArrayList<>();
        // Example: "a,,b" gives two pages and an empty string gives none, because split yields one
        // empty entry for it and the check drops every empty entry.
        for (String image : currentReview.imageUrl.split(",")) {
            if (!image.equals("")) {
                fragments.add(ImageFragment.newInstance(image));
            }
        }
        // The camp image is the fallback only when no review photo is left and the camp image path
        // is not empty.
        if (fragments.isEmpty() && !currentReview.campImagePath.equals("")) {
            fragments.add(ImageFragment.newInstance(currentReview.campImagePath));
        }
        if (fragments.isEmpty()) {
            findViewById(R.id.photoLayout).setVisibility(View.GONE);
        } else {
            ViewPager imagePager = findViewById(R.id.imagePager);
            // The camp screen's gallery adapter is reused; only the page on screen reaches the
            // resumed state.
            imagePager.setAdapter(new CampActivity.GalleryPagerAdapter(getSupportFragmentManager(),
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
            ((IndefinitePagerIndicator) findViewById(R.id.indicator1)).attachToViewPager(imagePager);
        }

        reviewRecycler = findViewById(R.id.rv_review);
        // A vertical list, unlike the horizontal video list on the detail screen.
        reviewRecycler.setLayoutManager(new LinearLayoutManager(this));
        noneCard = findViewById(R.id.cv_none);
    }

    /**
     * The same camper's visible reviews; the loader skips those of this review's camp.
     */
    public final void loadReviews() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // Matches user_email against the review's homepage field and keeps only documents with
        // improper 1 and is_deleted 0, the values a new review is written with.
        firestore.collection("Review_Camp")
                .whereEqualTo("user_email", currentReview.homepage)
                .whereEqualTo("improper", 1)
                .whereEqualTo("is_deleted", 0)
                .get()
                .addOnSuccessListener(new ReviewLoadListener(this))
                .addOnFailureListener(new ReviewFailureListener(this));
    }

    /**
     * Dismisses the loader first; a non-empty list gets a new adapter on each call, while an empty
     * one hides the recycler and shows noneCard.
     */
    public void showReviews() {
        loadingDialog.dismiss();

        if (reviewList.isEmpty()) {
            reviewRecycler.setVisibility(View.GONE);
            noneCard.setVisibility(View.VISIBLE);
        } else {
            reviewRecycler.setAdapter(new ReviewAdapter(this, reviewList));
            reviewRecycler.setVisibility(View.VISIBLE);
            noneCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_direction) {
            showDirections();
        }
    }

    /**
     * Needs both location permissions (asked for under 9002). With the network provider off, the
     * settings check runs first; the route starts once the client is connected.
     */
    public final void showDirections() {
        String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        // Both permissions must be granted; if either is missing, the request below asks for both
        // at once.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            // With the network provider off, this call only starts the settings check and returns,
            // even with a connected client.
            if (!locationManager.isProviderEnabled("network")) {
                checkLocationSettings();
            } else if (!apiClient.isConnected()) {
                // Client not yet connected: the loader covers the wait, and onConnected then asks
                // for the location.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                apiClient.connect();
            } else {
                // Already connected, the location is requested at once.
                requestCurrentLocation();
            }
        } else {
            // The answer arrives in onRequestPermissionsResult under the same code 9002.
            ActivityCompat.requestPermissions(this, locationPermissions, 9002);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any denial ends the flow silently.
        if (requestCode == 9002 && grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }

            // Every entry granted, so showDirections runs again and now passes its permission
            // check; an empty grantResults never gets here.
            showDirections();
        }
    }

    public final void checkLocationSettings() {
        SettingsClient client = new SettingsClient(this);
        // Each call builds a fresh settings request from the same high-accuracy request; the
        // failure listener is registered with this activity, so it is removed when the activity
        // stops.
        client.checkLocationSettings(settingsRequestBuilder.build())
                .addOnSuccessListener(new LocationSettingsSuccessListener3(this))
                .addOnFailureListener(this, new ReviewResolutionListener(this));
    }

    public final void requestCurrentLocation() {
        // Either permission is enough for this call; with neither, nothing happens and no listener
        // runs.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            // The success listener is tied to this activity's lifecycle, while the failure
            // listener is not; failures go to the same listener class as a failed review query.
            locationClient.getLastLocation()
                    .addOnSuccessListener(this, new ReviewLocationListener(this))
                    .addOnFailureListener(new ReviewFailureListener(this));
        }
    }

    /**
     * True when Kakao Map is installed; otherwise an install dialog is shown.
     */
    public boolean hasDaumMapApp() {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it is present.
            getPackageManager().getPackageInfo("net.daum.android.map", 1);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            // The install dialog is built and shown only in the not-installed branch, and the
            // method still returns false after showing it.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.tv_direction))
                    .setMessage(getString(R.string.tv_kakaomap))
                    .setPositiveButton(getString(R.string.tv_install), new DaumMapInstallListener(this))
                    .setNegativeButton(getString(R.string.tv_cancel), ReviewDismissListener.INSTANCE)
                    .create();
            alertDialog.show();
            return false;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Reached after connect() from showDirections or from the 9003 result.
        requestCurrentLocation();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The client stays disconnected, so the next tap on directions shows the loader and calls
        // connect() again.
        Toast.makeText(this, getString(R.string.toast_connection_failed), Toast.LENGTH_SHORT).show();
        loadingDialog.dismiss();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only the loader is dismissed; a later tap finds the client not connected and calls
        // connect() again.
        loadingDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9003 is the location settings resolution; once settled, the client connects.
        if (requestCode == 9003 && resultCode == RESULT_OK && !apiClient.isConnected()) {
            // A cancelled resolution, another request code or an already connected client leaves
            // only the super call.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            apiClient.connect();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The ad layout becomes visible only after a banner has loaded.
        adLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This and the remaining ad callbacks are required by MaxAdViewAdListener and do nothing, so
     * after a failed load adLayout keeps the visibility the layout gave it.
     */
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
