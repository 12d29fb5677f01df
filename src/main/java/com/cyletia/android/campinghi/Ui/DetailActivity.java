/*
 * Shows one sight from the intent: onCreate builds an HTTP client, location objects and a
 * navigation session, fills the toolbar and gallery, then starts a video search handled by
 * DetailJsonCallback. The map and navigation buttons open item lists whose listeners receive this
 * activity; showMapAppDialog and showNavigationAppDialog report whether a chosen app is installed
 * and offer its store page if not. The directions button runs a chain: a granted permission
 * re-enters showDirections, a successful settings result connects the API client, and onConnected
 * opens the map app chooser. One loading dialog serves the search and the connection steps.
 */
package com.cyletia.android.campinghi.Ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.camp.listeners.DetailDialogClickListener;
import app.camp.listeners.DetailDismissListener;
import app.camp.listeners.DetailDismissListener2;
import app.camp.listeners.DetailDismissListener3;
import app.camp.listeners.DetailDismissListener4;
import app.util.AppUtils;
import app.camp.listeners.DetailDismissListener5;
import app.camp.listeners.DetailFailureListener;
import app.camp.listeners.DetailJsonCallback;
import app.camp.listeners.DetailOptionsListener;
import app.camp.listeners.ImageFragment;
import app.camp.listeners.LocationSettingsSuccessListener;
import app.camp.listeners.NavigationLocationListener;
import app.camp.listeners.NavigationOptionListener;
import app.camp.listeners.PlaceMapOptionListener;
import app.camp.listeners.ResolutionFailureListener;
import app.config.YoutubeKeyHolder;
import app.model.CampSite;
import app.model.VideoItem;
import app.ui.step.LoadingDialog;
import com.camping.android.app.listeners.DaumMapInstallListener;
import com.camping.android.app.listeners.KakaoNaviInstallListener;
import com.camping.android.app.listeners.NaverMapInstallListener;
import com.camping.android.app.listeners.NaverNaviInstallListener;
import com.camping.android.app.listeners.TmapInstallListener;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.card.MaterialCardView;
import com.cyletia.android.campinghi.R;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;
import com.skt.Tmap.TMapTapi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A nearby sight of a camp: its image, its videos, and the way there in a map or navigation app.
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Read from the intent in onCreate; a missing extra leaves it null and onCreate throws at the
     * imageLink check, since every later step reads its placeName, subTitle or imageLink.
     */
    public CampSite tourInfo;

    /**
     * Gets at most one entry, the sight's image link; an empty list makes initViews hide the photo
     * section.
     */
    public ArrayList<String> imageUrls;

    public ViewPager imagePager;

    public IndefinitePagerIndicator photoIndicator;

    public RecyclerView youtubeRecycler;

    public RecyclerView blogRecycler;

    public IndefinitePagerIndicator listIndicator;

    public MaterialCardView noneCard;

    public OkHttpClient httpClient;

    public YoutubeKeyHolder youtubeKeyHolder;

    public String requestUrl;

    public JSONObject responseJson;

    public JSONObject bodyJson;

    public JSONObject itemsJson;

    public JSONArray jsonArray;

    public JSONObject itemJson;

    public JSONObject thumbnailsJson;

    public JSONObject mediumThumbnailJson;

    public VideoItem youtubeItem;

    public ArrayList<VideoItem> youtubeItems;

    /**
     * True while the video search is under way.
     */
    public boolean youtubeLoading;

    /**
     * Shared by loadVideos, showDirections and the 9003 result, each of which shows it only if it
     * is hidden; the connection callbacks and onDestroy dismiss it.
     */
    public LoadingDialog loadingDialog;

    public LocationManager locationManager;

    public FusedLocationProviderClient locationClient;

    public LocationRequest locationRequest;

    public LocationSettingsRequest.Builder settingsRequestBuilder;

    /**
     * Built in onCreate but left disconnected; connect() is called only from showDirections and
     * the 9003 result, and onConnected answers with the map app chooser.
     */
    public GoogleApiClient apiClient;

    public TMapTapi tmapSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // setNavigationBarColor exists from API 21, so older devices keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grayDark));
        }

        // The camp page's nearby list opens this screen with the tapped sight.
        tourInfo = (CampSite) getIntent().getSerializableExtra("extra_tour_info");

        // Connect, read and write each time out after 3 seconds; loadVideos sets this client on
        // its request, so the video search runs under these limits.
        httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .build();
        youtubeKeyHolder = new YoutubeKeyHolder(this);
        tmapSession = new TMapTapi(this);
        // The session is authenticated once here with the key from resources, before any button
        // can be tapped.
        tmapSession.setSKTmapAuthentication(getString(R.string.tmap_key));
        loadingDialog = new LoadingDialog(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationClient = new FusedLocationProviderClient(this);
        // High accuracy is the priority that checkLocationSettings later asks the device settings
        // to satisfy, through settingsRequestBuilder.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        settingsRequestBuilder = new LocationSettingsRequest.Builder();
        settingsRequestBuilder.addLocationRequest(locationRequest);
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // The sight's image from the nearby list is the gallery.
        imageUrls = new ArrayList<>();
        // Null and empty links are both skipped, so a sight without an image gives an empty list
        // and no gallery.
        if (tourInfo.imageLink != null && !tourInfo.imageLink.equals("")) {
            imageUrls.add(tourInfo.imageLink);
        }
        youtubeItems = new ArrayList<>();

        // initViews runs first so the recycler and empty card fields are assigned before the
        // search can answer.
        initViews();
        loadVideos();
    }

    public final void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(tourInfo.placeName);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.tv_address)).setText(tourInfo.subTitle);

        imagePager = findViewById(R.id.imagePager);
        photoIndicator = findViewById(R.id.indicator1);
        if (imageUrls.isEmpty()) {
            findViewById(R.id.photoLayout).setVisibility(View.GONE);
        } else {
            List<Fragment> fragments = new ArrayList<>();
            for (String imageUrl : imageUrls) {
                fragments.add(ImageFragment.newInstance(imageUrl));
            }
            // The camp screen's gallery adapter is reused; with
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the resumed
            // state.
            imagePager.setAdapter(new CampActivity.GalleryPagerAdapter(getSupportFragmentManager(),
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
            photoIndicator.attachToViewPager(imagePager);
        }

        youtubeRecycler = findViewById(R.id.rv_youtube);
        blogRecycler = findViewById(R.id.rv_blog);
        listIndicator = findViewById(R.id.indicator2);
        noneCard = findViewById(R.id.cv_none_1);
        youtubeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // PagerSnapHelper stops each fling on a single video card, so the horizontal list pages
        // like the gallery.
        new PagerSnapHelper().attachToRecyclerView(youtubeRecycler);

        // All three buttons go to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.btn_map).setOnClickListener(this);
        findViewById(R.id.btn_direction).setOnClickListener(this);
        findViewById(R.id.btn_navigation).setOnClickListener(this);
    }

    /**
     * Searches videos about the sight; DetailJsonCallback shows them or the empty card.
     */
    public final void loadVideos() {
        // Guarded so that a dialog already up from another step is not shown a second time.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        youtubeLoading = true;
        // The search URL is built from the sight's name, with the key holder passed along.
        requestUrl = AppUtils.youtubeSearchUrl(tourInfo.placeName, "", youtubeKeyHolder);

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(requestUrl);
        requestBuilder.setPriority(Priority.HIGH);
        requestBuilder.setOkHttpClient(httpClient);

        // getAsJSONObject returns at once and DetailJsonCallback gets the parsed response later,
        // so loadVideos itself never clears youtubeLoading or the dialog.
        new ANRequest(requestBuilder).getAsJSONObject(new DetailJsonCallback(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The position of a tapped item, in the order of this array, reaches
        // PlaceMapOptionListener as which: 0 for the first string, 1 for the second.
        if (id == R.id.btn_map) {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{getString(R.string.tv_open_in_naver_map),
                            getString(R.string.tv_open_in_kakao_map)}, new PlaceMapOptionListener(this))
                    .create().show();
        } else if (id == R.id.btn_direction) {
            showDirections();
        } else if (id == R.id.btn_navigation) {
            // Same pattern with three items, so NavigationOptionListener gets which 0, 1 or 2.
            new AlertDialog.Builder(this)
                    .setItems(new String[]{getString(R.string.tv_open_in_naver_navi),
                            getString(R.string.tv_open_in_kakao_navi),
                            getString(R.string.tv_open_in_tmap_navi)}, new NavigationOptionListener(this))
                    .create().show();
        }
    }

    /**
     * Needs both location permissions (asked for under 9002). With the network provider off, the
     * settings check runs first; once the client is connected, the map app is chosen.
     */
    public final void showDirections() {
        String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        // Both permissions must be granted; if either is missing, the request below asks for both
        // at once.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            // With permissions but the network provider off, this call only starts the settings
            // check and returns; for example, provider off with a connected client still goes to
            // checkLocationSettings, not to the chooser.
            if (!locationManager.isProviderEnabled("network")) {
                checkLocationSettings();
            } else if (!apiClient.isConnected()) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                apiClient.connect();
            } else {
                // Already connected, the chooser opens at once, here with DetailOptionsListener
                // rather than the listener used from onConnected.
                showMapChooser(new DetailOptionsListener(this));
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

            showDirections();
        }
    }

    public final void checkLocationSettings() {
        SettingsClient client = new SettingsClient(this);
        // Each call builds a fresh settings request from the same high-accuracy request; the
        // failure listener is registered with this activity, so it is removed when the activity
        // stops.
        client.checkLocationSettings(settingsRequestBuilder.build())
                .addOnSuccessListener(new LocationSettingsSuccessListener(this))
                .addOnFailureListener(this, new ResolutionFailureListener(this));
    }

    /**
     * The route starts from the last known location, or from the next fix when there is none.
     */
    public void requestCurrentLocation(int which) {
        // Either permission is enough for this call; with neither, nothing happens and no listener
        // runs.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            // which, the chooser index, travels to NavigationLocationListener with the result; the
            // success listener is tied to this activity's lifecycle, while the failure listener is
            // not.
            locationClient.getLastLocation()
                    .addOnSuccessListener(this, new NavigationLocationListener(this, which))
                    .addOnFailureListener(new DetailFailureListener(this));
        }
    }

    /**
     * True when the map app (0 Naver Map, 1 Kakao Map) is installed; otherwise an install dialog
     * is shown.
     */
    public boolean showMapAppDialog(int which) {
        // The builder is prepared first and simply dropped when the app turns out to be installed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.tv_direction));
        // Example: which 1 with that app missing sets the message and both buttons, shows the
        // dialog through showInstallDialog and returns false.
        if (which == 0) {
            if (isInstalled("com.nhn.android.nmap")) {
                return true;
            }
            builder.setMessage(getString(R.string.tv_navermap))
                    .setPositiveButton(getString(R.string.tv_install), new NaverMapInstallListener(this))
                    .setNegativeButton(getString(R.string.tv_cancel), DetailDismissListener.INSTANCE);
        } else if (which == 1) {
            if (isInstalled("net.daum.android.map")) {
                return true;
            }
            builder.setMessage(getString(R.string.tv_kakaomap))
                    .setPositiveButton(getString(R.string.tv_install), new DaumMapInstallListener(this))
                    .setNegativeButton(getString(R.string.tv_cancel), DetailDismissListener2.INSTANCE);
        } else {
            // Any other index returns false without a dialog.
            return false;
        }
        showInstallDialog(builder);
        return false;
    }

    /**
     * True when the navigation app (0 Naver Map, 1 KakaoNavi, 2 TMap) is installed; otherwise an
     * install dialog is shown.
     */
    public boolean showNavigationAppDialog(int which) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.tv_navigation));
        // Index 0 checks the same package as index 0 of showMapAppDialog, but with its own title
        // and button listeners.
        if (which == 0) {
            if (isInstalled("com.nhn.android.nmap")) {
                return true;
            }
            builder.setMessage(getString(R.string.tv_navermap))
                    .setPositiveButton(getString(R.string.tv_install), new NaverNaviInstallListener(this))
                    .setNegativeButton(getString(R.string.tv_cancel), DetailDismissListener3.INSTANCE);
        } else if (which == 1) {
            if (isInstalled("com.locnall.KimGiSa")) {
                return true;
            }
            builder.setMessage(getString(R.string.tv_kakaonavi))
                    .setPositiveButton(getString(R.string.tv_install), new KakaoNaviInstallListener(this))
                    .setNegativeButton(getString(R.string.tv_cancel), DetailDismissListener4.INSTANCE);
        } else if (which == 2) {
            if (isInstalled("com.skt.tmap.ku")) {
                return true;
            }
            builder.setMessage(getString(R.string.tv_tmap))
                    .setPositiveButton(getString(R.string.tv_install), new TmapInstallListener(this))
                    .setNegativeButton(getString(R.string.tv_cancel), DetailDismissListener5.INSTANCE);
        } else {
            // Indices outside 0 to 2 return false without a dialog.
            return false;
        }
        showInstallDialog(builder);
        return false;
    }

    public final boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it is present.
            getPackageManager().getPackageInfo(packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
    }

    /**
     * The buttons are styled after show(), as AlertDialog.getButton returns null before.
     */
    public final void showInstallDialog(AlertDialog.Builder builder) {
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton gives null for a button the builder never set, so such a button is skipped
        // rather than styled.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = alertDialog.getButton(which);
            if (button != null) {
                button.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                button.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Reached after connect() from showDirections or from the 9003 result.
        showMapChooser(new DetailDialogClickListener(this));
    }

    /** The route's map app chooser: Naver Map (0) or Kakao Map (1). */
    private void showMapChooser(DialogInterface.OnClickListener listener) {
        // Shared by the connected branch of showDirections and by onConnected, which differ only
        // in the listener passed.
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.tv_open_in_naver_map),
                        getString(R.string.tv_open_in_kakao_map)}, listener)
                .create().show();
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
        // 9003 is the location settings resolution; once settled, the client connects and
        // onConnected offers the map apps.
        if (requestCode == 9003 && resultCode == RESULT_OK && !apiClient.isConnected()) {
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
}
