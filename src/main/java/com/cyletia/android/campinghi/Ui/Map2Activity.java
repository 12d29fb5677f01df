/*
 * Shows camping sites on a Google map, with category chips above it and a horizontal card list
 * under it that snaps one card per page. Each time the camera settles at zoom 10 or more,
 * onCameraIdle saves the camera to shared preferences. loadCamps then fetches camps around the map
 * centre and keeps in allCamps only those inside the visible map area. refreshList filters
 * allCamps by the checked chip into visibleCamps, rebuilds the card adapter and draws one marker
 * per visible camp, so markers and visibleCamps share indices, and marker clicks rely on that.
 * selectedCamp holds the camp whose info window is open and is handed to CampActivity; the MapView
 * works only because each activity lifecycle call is forwarded to it.
 */
package com.cyletia.android.campinghi.Ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import app.ui.adapter.HistoryAdapter;
import app.ui.step.LoadingDialog;
import app.model.CampItem;
import app.net.Retries;
import app.camp.listeners.DistanceComparator;
import app.camp.listeners.MapBannerInitListener;
import app.camp.listeners.MapScrollListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.View.WrapContentLinearLayoutManager;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity registers itself for chip changes, the prev/next chips, map readiness, camera idle,
 * marker and info window clicks, the location button and banner ad events, so all of this wiring
 * meets in this one object.
 */
public class Map2Activity extends AppCompatActivity implements View.OnClickListener, ChipGroup.OnCheckedChangeListener, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMyLocationButtonClickListener, MaxAdViewAdListener {
    public MapView mapView;
    /**
     * Stays null until onMapReady runs, which is why refreshList checks it before touching
     * markers.
     */
    public GoogleMap googleMap;
    /**
     * The MapView's own saved state, read in onCreate from the key that onSaveInstanceState
     * writes; it is null on a first launch.
     */
    public Bundle mapViewBundle = null;
    /**
     * Built in onMapReady, so markers can only be drawn after the map is ready.
     */
    public BitmapDescriptor markerIcon;

    /**
     * Built in onCreate with short timeouts and handed to every camp request in loadCamps.
     */
    public OkHttpClient httpClient;
    /**
     * Shared across successive loadCamps calls so the retry count carries over between failures; a
     * successful response resets it.
     */
    public final Retries campsRetries = new Retries();
    public SharedPreferences prefs;
    public String serviceKey;
    /**
     * Camera centre and zoom: read from preferences at start, overwritten and saved on every
     * camera idle at zoom 10 or more, and sent as the centre of the camp request.
     */
    public float latitude, longitude, zoomLevel;

    public LoadingDialog loadingDialog;
    public FrameLayout adLayout;
    /**
     * Every camp from the last response that lay inside the visible map bounds, before any
     * category filter.
     */
    public ArrayList<CampItem> allCamps;
    /**
     * The camps currently shown, in card order; the card adapter and the markers list both index
     * into it.
     */
    public ArrayList<CampItem> visibleCamps;
    /**
     * Camp whose info window is open; onInfoWindowClick sends it to CampActivity, and loadCamps
     * also uses it as a scratch slot while parsing.
     */
    public CampItem selectedCamp;

    public RecyclerView campList;
    public HistoryAdapter adapter;
    public WrapContentLinearLayoutManager layoutManager;
    public IndefinitePagerIndicator pagerIndicator;

    /**
     * Parallel to visibleCamps: the marker at index i belongs to visibleCamps.get(i).
     */
    public ArrayList<Marker> markers;
    public ChipGroup categoryChips;

    public TextView emptyText;
    public MaxAdView adView;
    public static final int defaultValue = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map2);

        // On recreation, restores the map's nested state so mapView.onCreate below can rebuild it.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grayDark));
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        serviceKey = getString(R.string.service_key);
        // Without saved values, the camera starts at fixed default coordinates and zoom 14.
        latitude = prefs.getFloat("pref_latitude", 37.552010f);
        longitude = prefs.getFloat("pref_longitude",      126.991455f);
        zoomLevel = prefs.getFloat("pref_zoom", 14f);

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder();
        // Connect, read and write each time out after 4 seconds, so a stalled request ends in
        // onError and goes through the retry path.
        httpClient = okHttpBuilder.connectTimeout(4, TimeUnit.SECONDS).readTimeout(4, TimeUnit.SECONDS).writeTimeout(4, TimeUnit.SECONDS).build();
        loadingDialog = new LoadingDialog(this);

        markers = new ArrayList<>();

        allCamps = new ArrayList<>();
        visibleCamps = new ArrayList<>();

        mapView = findViewById(R.id.mapView);
        adLayout = findViewById(R.id.adLayout);

        categoryChips = findViewById(R.id.chipGroup);
        ChipGroup.LayoutParams layoutParams = new ChipGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // One checkable chip is built per entry of the category array.
        ArrayList<String> chipString = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.category_array)));
        for (int i=0; i<chipString.size(); i++) {
            Chip tempChipView = new Chip(this, null);
            tempChipView.setCheckable(true);

            // The single-argument setTextAppearance exists only from API 23, so older devices use
            // the form that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                tempChipView.setTextAppearance(R.style.ChipText);
            }else {
                tempChipView.setTextAppearance(this, R.style.ChipText);
            }
            tempChipView.setText(chipString.get(i));
            // The id equals the chip's position in the array, so refreshList's switch cases 0 to 4
            // map to the first five categories.
            tempChipView.setId(i);

            categoryChips.addView(tempChipView, layoutParams);
        }
        ((Chip) categoryChips.getChildAt(0)).setChecked(true);
        categoryChips.setOnCheckedChangeListener(this);

        Chip prevButton = findViewById(R.id.chip_prev);
        Chip nextButton = findViewById(R.id.chip_next);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);


        campList = findViewById(R.id.rv_camp);
        layoutManager = new WrapContentLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false);
        campList.setLayoutManager(layoutManager);
        campList.addOnScrollListener(new MapScrollListener(this));

        pagerIndicator = findViewById(R.id.indicator);
        emptyText = findViewById(R.id.tv_none);

        // With one card snapped per page, findFirstVisibleItemPosition in onClick names the card
        // on screen.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(campList);

        // The MapView must receive onCreate before getMapAsync; onMapReady is called later, once
        // the map is available.
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(this);

        // The mediation provider is set before initialisation; MapBannerInitListener receives the
        // activity when initialisation completes.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new MapBannerInitListener(this) );
    }

    /**
     * Returning false leaves the map's default handling of the location button in place.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    /**
     * Re-filters the camps already in allCamps by the new category without a new network request.
     */
    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int i) {
        refreshList();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        // Resumes the MapView right away, so a map that is ready after the first onResume still
        // starts rendering.
        MapsInitializer.initialize(this);
        googleMap = map;
        mapView.onResume();

        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker);

        UiSettings settings = googleMap.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setCompassEnabled(false);
        settings.setMapToolbarEnabled(false);
        settings.setMyLocationButtonEnabled(false);

        // Jumps without animation to the saved or default position; listeners are attached only
        // after this.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoomLevel));
        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnInfoWindowClickListener(this);
        googleMap.setOnMyLocationButtonClickListener(this);
        // getInfoWindow returns a full custom view showing just the marker title, so the map never
        // asks for getInfoContents.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(@NonNull Marker marker) {
                View view = getLayoutInflater().inflate(R.layout.window_info2, (ViewGroup)null);
                TextView name = view.findViewById(R.id.textView1) ;
                name.setText(marker.getTitle());
                return view;
            }

            @Override
            public View getInfoContents(@NonNull Marker marker) {
                return null;
            }
        });

        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        // From API 23 location access must be granted at runtime; without both permissions the
        // request goes out with code 9002, which onRequestPermissionsResult checks.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                if (googleMap != null) {
                    googleMap.setMyLocationEnabled(true);
                }
            } else {
                ActivityCompat.requestPermissions(this, permissions, 9002);
            }
        }else {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Relies on markers and visibleCamps sharing indices: tapping the third marker gives index 2,
     * selects visibleCamps.get(2) and scrolls the card list to page 2.
     */
    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        selectedCamp = visibleCamps.get(markers.indexOf(marker));
        campList.scrollToPosition(markers.indexOf(marker));
        markers.get(visibleCamps.indexOf(selectedCamp)).showInfoWindow();
        // Returning true stops the map's default marker handling, so the camera does not move; no
        // onCameraIdle follows and no reload happens. That is also why the info window is shown by
        // hand above.
        return true;
    }

    /**
     * Opens the detail screen for selectedCamp rather than for the tapped marker, which works
     * because onMarkerClick or refreshList has just set selectedCamp to the camp whose window is
     * open.
     */
    @Override
    public void onInfoWindowClick(@NonNull Marker marker) {
        Intent intent = new Intent(this, CampActivity.class);
        intent.putExtra("extra_camp_info", selectedCamp);
        startActivity(intent);
    }

    /**
     * Below zoom 10 the camera is pushed back to zoom 10 on the same target; for example, zoom 8.5
     * animates to 10, that animation ends in another idle at zoom 10, and only that idle saves and
     * loads. No request is ever made below zoom 10.
     */
    @Override
    public void onCameraIdle() {
        if (googleMap.getCameraPosition().zoom < 10) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(googleMap.getCameraPosition().target, 10f));
        }else {
            latitude = (float) googleMap.getCameraPosition().target.latitude;
            longitude = (float) googleMap.getCameraPosition().target.longitude;
            zoomLevel = googleMap.getCameraPosition().zoom;
            // apply() writes the camera asynchronously; onCreate reads these keys to restore the
            // view on the next launch.
            prefs.edit().putFloat("pref_latitude", latitude).putFloat("pref_longitude", longitude).putFloat("pref_zoom", zoomLevel).apply();
            loadCamps();
        }
    }

    /**
     * Called on every qualifying camera idle and again through campsRetries after a failure; the
     * loading dialog stays up until refreshList or the final failed retry dismisses it.
     */
    public final void loadCamps() {
        setLoading(true);

        // Longitude goes into mapX and latitude into mapY; the radius and row count are fixed in
        // the query, and the app name is sent as the MobileApp value.
        String url = "http://api.visitkorea.or.kr/openapi/service/rest/GoCamping/locationBasedList?ServiceKey=" + serviceKey + "&mapX=" + longitude + "&mapY=" + latitude + "&radius=60000&numOfRows=10000&MobileOS=AND&MobileApp=" + this.getString(R.string.app_name) + "&_type=json";
        ANRequest.GetRequestBuilder apiCall = new ANRequest.GetRequestBuilder(url);
        apiCall.setPriority(Priority.HIGH);
        // Uses the client from onCreate so its 4-second timeouts apply to this request.
        apiCall.setOkHttpClient(httpClient);

        new ANRequest(apiCall).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                Log.e("Tag", "Error: " + anError.toString());
                // sent again a second later, three tries in all
                if (!campsRetries.again(Map2Activity.this, Map2Activity.this::loadCamps)) setLoading(false);
            }

            @Override
            public void onResponse(JSONObject response) {
                // A success clears the retry count, so a later failure gets its full set of tries
                // again.
                campsRetries.reset();
                // Old results are dropped first, so a response that fails to parse leaves only the
                // camps added before the failure.
                allCamps.clear();

                // The bounds are read when the response arrives, so camps are filtered against
                // where the map is now, not where it was when the request was sent.
                double minLat = googleMap.getProjection().getVisibleRegion().latLngBounds.southwest.latitude;
                double maxLat = googleMap.getProjection().getVisibleRegion().latLngBounds.northeast.latitude;
                double minLng = googleMap.getProjection().getVisibleRegion().latLngBounds.southwest.longitude;
                double maxLng = googleMap.getProjection().getVisibleRegion().latLngBounds.northeast.longitude;

                try {
                    JSONObject result = response.getJSONObject("response");
                    JSONObject body = result.getJSONObject("body");
                    JSONObject items = body.getJSONObject("items");

                    // "item" is an array for several results and an object for a single one
                    if (items.toString().charAt(8) == '[') {
                        JSONArray campItems = items.getJSONArray("item");
                        int numberOfCamps = campItems.length();

                        for (int i = 0; i < numberOfCamps; ++i) {
                            JSONObject res = campItems.getJSONObject(i);

                            // Each field defaults to an empty string or zero when its key is
                            // missing, so refreshList's equals and contains calls on firstImageUrl
                            // and induty get a string, never null, for absent keys.
                            String facltNm = "";
                            String lineIntro = "";
                            String intro = "";
                            String doNm = "";
                            String sigunguNm = "";
                            String addr1 = "";
                            String addr2 = "";
                            String tel = "";
                            String homepage = "";
                            String resveCl = "";
                            String manageSttus = "";
                            String featureNm = "";
                            String induty = "";
                            String direction = "";
                            String firstImageUrl = "";
                            String prmisnDe = "";
                            String insrncAt = "";
                            String facltDivNm = "";
                            String mangeDivNm = "";
                            String operPdCl = "";
                            String operDeCl = "";
                            String animalCmgCl = "";
                            String sbrsCl = "";
                            int contentId = 0;
                            int toiletCo = 0;
                            int swrmCo = 0;
                            int wtrplCo = 0;
                            double mapY = 0;
                            double mapX = 0;

                            if (res.has("facltNm")) {
                                facltNm = res.getString("facltNm");
                            }

                            if (res.has("lineIntro")) {
                                lineIntro = res.getString("lineIntro");
                            }

                            if (res.has("intro")) {
                                intro = res.getString("intro");
                            }
                            if (res.has("doNm")) {
                                doNm = res.getString("doNm");
                            }

                            if (res.has("sigunguNm")) {
                                sigunguNm = res.getString("sigunguNm");
                            }

                            if (res.has("addr1")) {
                                addr1 = res.getString("addr1");
                            }

                            if (res.has("addr2")) {
                                addr2 = res.getString("addr2");
                            }

                            if (res.has("tel")) {
                                tel = res.getString("tel");
                            }
                            if (res.has("homepage")) {
                                homepage = res.getString("homepage");
                            }

                            if (res.has("resveCl")) {
                                resveCl = res.getString("resveCl");
                            }

                            if (res.has("manageSttus")) {
                                manageSttus = res.getString("manageSttus");
                            }

                            if (res.has("featureNm")) {
                                featureNm = res.getString("featureNm");
                            }

                            if (res.has("induty")) {
                                induty = res.getString("induty");
                            }

                            if (res.has("direction")) {
                                direction = res.getString("direction");
                            }
                            if (res.has("firstImageUrl")) {
                                firstImageUrl = res.getString("firstImageUrl");
                            }

                            if (res.has("prmisnDe")) {
                                prmisnDe = res.getString("prmisnDe");
                            }

                            if (res.has("insrncAt")) {
                                insrncAt = res.getString("insrncAt");
                            }
                            if (res.has("facltDivNm")) {
                                facltDivNm = res.getString("facltDivNm");
                            }

                            if (res.has("mangeDivNm")) {
                                mangeDivNm = res.getString("mangeDivNm");
                            }

                            if (res.has("operPdCl")) {
                                operPdCl = res.getString("operPdCl");
                            }

                            if (res.has("operDeCl")) {
                                operDeCl = res.getString("operDeCl");
                            }

                            if (res.has("animalCmgCl")) {
                                animalCmgCl = res.getString("animalCmgCl");
                            }
                            if (res.has("sbrsCl")) {
                                sbrsCl = res.getString("sbrsCl");
                            }

                            if (res.has("contentId")) {
                                contentId = res.getInt("contentId");
                            }
                            if (res.has("toiletCo")) {
                                toiletCo = res.getInt("toiletCo");
                            }
                            if (res.has("swrmCo")) {
                                swrmCo = res.getInt("swrmCo");
                            }
                            if (res.has("wtrplCo")) {
                                wtrplCo = res.getInt("wtrplCo");
                            }

                            if (res.has("mapY")) {
                                mapY = res.getDouble("mapY");
                            }

                            if (res.has("mapX")) {
                                mapX = res.getDouble("mapX");
                            }

                            // selectedCamp is reused here as a scratch variable for the item being
                            // built; refreshList later points it at the first visible camp when
                            // there is one.
                            selectedCamp = new CampItem(facltNm, lineIntro, intro, doNm, sigunguNm, addr1, addr2, tel, homepage, resveCl, manageSttus, featureNm, induty, direction, firstImageUrl, prmisnDe, insrncAt, facltDivNm, mangeDivNm, operPdCl, operDeCl, animalCmgCl, sbrsCl, contentId, toiletCo, swrmCo, wtrplCo, mapY, mapX);

                            // Keeps only camps strictly inside the visible bounds; with latitudes
                            // 37.50 to 37.60 a camp at 37.55 is kept, and one at exactly 37.60 is
                            // dropped.
                            if (selectedCamp.latitude > minLat && selectedCamp.latitude < maxLat && selectedCamp.longitude > minLng && selectedCamp.longitude < maxLng) {
                                allCamps.add(selectedCamp);
                            }
                        }
                    } else {
                        // One result arrives as a plain object rather than an array, so it is
                        // parsed with the same field defaults and bounds check as the loop above.
                        JSONObject campItems = items.getJSONObject("item");

                        String facltNm = "";
                        String lineIntro = "";
                        String intro = "";
                        String doNm = "";
                        String sigunguNm = "";
                        String addr1 = "";
                        String addr2 = "";
                        String tel = "";
                        String homepage = "";
                        String resveCl = "";
                        String manageSttus = "";
                        String featureNm = "";
                        String induty = "";
                        String direction = "";
                        String firstImageUrl = "";
                        String prmisnDe = "";
                        String insrncAt = "";
                        String facltDivNm = "";
                        String mangeDivNm = "";
                        String operPdCl = "";
                        String operDeCl = "";
                        String animalCmgCl = "";
                        String sbrsCl = "";
                        int contentId = 0;
                        int toiletCo = 0;
                        int swrmCo = 0;
                        int wtrplCo = 0;
                        double mapY = 0;
                        double mapX = 0;

                        if (campItems.has("facltNm")) {
                            facltNm = campItems.getString("facltNm");
                        }
                        if (campItems.has("lineIntro")) {
                            lineIntro = campItems.getString("lineIntro");
                        }

                        if (campItems.has("intro")) {
                            intro = campItems.getString("intro");
                        }
                        if (campItems.has("doNm")) {
                            doNm = campItems.getString("doNm");
                        }

                        if (campItems.has("sigunguNm")) {
                            sigunguNm = campItems.getString("sigunguNm");
                        }

                        if (campItems.has("addr1")) {
                            addr1 = campItems.getString("addr1");
                        }

                        if (campItems.has("addr2")) {
                            addr2 = campItems.getString("addr2");
                        }

                        if (campItems.has("tel")) {
                            tel = campItems.getString("tel");
                        }
                        if (campItems.has("homepage")) {
                            homepage = campItems.getString("homepage");
                        }

                        if (campItems.has("resveCl")) {
                            resveCl = campItems.getString("resveCl");
                        }

                        if (campItems.has("manageSttus")) {
                            manageSttus = campItems.getString("manageSttus");
                        }

                        if (campItems.has("featureNm")) {
                            featureNm = campItems.getString("featureNm");
                        }

                        if (campItems.has("induty")) {
                            induty = campItems.getString("induty");
                        }

                        if (campItems.has("direction")) {
                            direction = campItems.getString("direction");
                        }
                        if (campItems.has("firstImageUrl")) {
                            firstImageUrl = campItems.getString("firstImageUrl");
                        }

                        if (campItems.has("prmisnDe")) {
                            prmisnDe = campItems.getString("prmisnDe");
                        }

                        if (campItems.has("insrncAt")) {
                            insrncAt = campItems.getString("insrncAt");
                        }
                        if (campItems.has("facltDivNm")) {
                            facltDivNm = campItems.getString("facltDivNm");
                        }

                        if (campItems.has("mangeDivNm")) {
                            mangeDivNm = campItems.getString("mangeDivNm");
                        }

                        if (campItems.has("operPdCl")) {
                            operPdCl = campItems.getString("operPdCl");
                        }

                        if (campItems.has("operDeCl")) {
                            operDeCl = campItems.getString("operDeCl");
                        }

                        if (campItems.has("animalCmgCl")) {
                            animalCmgCl = campItems.getString("animalCmgCl");
                        }
                        if (campItems.has("sbrsCl")) {
                            sbrsCl = campItems.getString("sbrsCl");
                        }

                        if (campItems.has("contentId")) {
                            contentId = campItems.getInt("contentId");
                        }
                        if (campItems.has("toiletCo")) {
                            toiletCo = campItems.getInt("toiletCo");
                        }
                        if (campItems.has("swrmCo")) {
                            swrmCo = campItems.getInt("swrmCo");
                        }
                        if (campItems.has("wtrplCo")) {
                            wtrplCo = campItems.getInt("wtrplCo");
                        }
                        if (campItems.has("mapY")) {
                            mapY = campItems.getDouble("mapY");
                        }
                        if (campItems.has("mapX")) {
                            mapX = campItems.getDouble("mapX");
                        }

                        selectedCamp = new CampItem(facltNm, lineIntro, intro, doNm, sigunguNm, addr1, addr2, tel, homepage, resveCl, manageSttus, featureNm, induty, direction, firstImageUrl, prmisnDe, insrncAt, facltDivNm, mangeDivNm, operPdCl, operDeCl, animalCmgCl, sbrsCl, contentId, toiletCo, swrmCo, wtrplCo, mapY, mapX);

                        if (selectedCamp.latitude > minLat && selectedCamp.latitude < maxLat && selectedCamp.longitude > minLng && selectedCamp.longitude < maxLng) {
                            allCamps.add(selectedCamp);
                        }
                    }

                    // Orders the kept camps with DistanceComparator before they are filtered.
                    Collections.sort(allCamps, DistanceComparator.INSTANCE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    // Runs on success and on failure, so the card list, the markers and the
                    // loading dialog are always brought up to date.
                    refreshList();
                }
            }
        });
    }

    /**
     * Rebuilds visibleCamps from allCamps for the checked chip, then replaces the adapter, toggles
     * the empty view and redraws every marker; it runs after each response and on each chip
     * change.
     */
    public final void refreshList() {
        visibleCamps.clear();
        ArrayList<CampItem> campsWithPhoto = new ArrayList<>();
        ArrayList<CampItem> campsWithoutPhoto = new ArrayList<>();

        // Tells the current adapter its data changed right after visibleCamps is emptied, before
        // the list is refilled and a new adapter takes over.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Switches on the chip id from onCreate; when no chip is checked, no case matches, both
        // lists stay empty and the empty text is shown.
        switch (categoryChips.getCheckedChipId()) {
            case 0:
                for (CampItem camp : allCamps) {
                    // Camps with an image go into one group and the rest into another, so cards
                    // with images come first.
                    if (!camp.firstImageUrl.equals("")) {
                        campsWithPhoto.add(camp);
                    }else {
                        campsWithoutPhoto.add(camp);
                    }
                }
                break;

            case 1:
                for (CampItem camp : allCamps) {
                    // The category test is a substring match on induty, so a camp whose induty
                    // holds several keywords appears under each matching chip.
                    if (camp.induty.contains("일반")) {
                        if (!camp.firstImageUrl.equals("")) {
                            campsWithPhoto.add(camp);
                        }else {
                            campsWithoutPhoto.add(camp);
                        }
                    }
                }
                break;


            case 2:
                for (CampItem camp : allCamps) {
                    if (camp.induty.contains("자동차")) {
                        if (!camp.firstImageUrl.equals("")) {
                            campsWithPhoto.add(camp);
                        }else {
                            campsWithoutPhoto.add(camp);
                        }
                    }
                }
                break;

            case 3:
                for (CampItem camp : allCamps) {
                    if (camp.induty.contains("글램핑")) {
                        if (!camp.firstImageUrl.equals("")) {
                            campsWithPhoto.add(camp);
                        }else {
                            campsWithoutPhoto.add(camp);
                        }
                    }
                }
                break;

            case 4:
                for (CampItem camp : allCamps) {
                    if (camp.induty.contains("카라반")) {
                        if (!camp.firstImageUrl.equals("")) {
                            campsWithPhoto.add(camp);
                        }else {
                            campsWithoutPhoto.add(camp);
                        }
                    }
                }
                break;
        }

        // Each group is shuffled on its own, which replaces the distance order within it: with
        // three image camps and two without, cards 0 to 2 are the image camps in random order and
        // cards 3 to 4 the others.
        Collections.shuffle(campsWithPhoto);
        Collections.shuffle(campsWithoutPhoto);

        visibleCamps.addAll(campsWithPhoto);
        visibleCamps.addAll(campsWithoutPhoto);

        // A new adapter is set on each refresh, and the pager indicator is reattached so it
        // follows it.
        adapter = new HistoryAdapter(this, visibleCamps);
        campList.setAdapter(adapter);
        pagerIndicator.attachToRecyclerView(campList);



        // An empty result hides the list and the indicator and shows the empty text; otherwise the
        // reverse.
        if (visibleCamps.size() == 0) {
            campList.setVisibility(View.INVISIBLE);
            pagerIndicator.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }else {
            emptyText.setVisibility(View.GONE);
            campList.setVisibility(View.VISIBLE);
            pagerIndicator.setVisibility(View.VISIBLE);
        }

        // Closes the dialog that loadCamps opened; on a chip change no dialog is open.
        setLoading(false);

        // A chip tapped before the map is ready has no markers to place; camps load once it is.
        if (googleMap == null) return;

        // clear() removes every marker from the map, and the list is emptied with it so its
        // indices keep matching visibleCamps.
        googleMap.clear();
        markers.clear();

        // Markers are added in visibleCamps order, which is what onMarkerClick's index lookup
        // needs.
        for (CampItem camp : visibleCamps) {
            MarkerOptions options = new MarkerOptions();
            options.icon(markerIcon);
            options.title(camp.facilityName);
            options.snippet(camp.getAddress());
            options.position(camp.getLatLng());
            markers.add(googleMap.addMarker(options));
        }

        // After a refresh the first card is selected and its info window opened, so a window click
        // has a camp to send.
        if (visibleCamps.size() > 0) {
            selectedCamp = visibleCamps.get(0);
            markers.get(visibleCamps.indexOf(selectedCamp)).showInfoWindow();
        }
    }

    /**
     * Shows the dialog for true and dismisses it for false, but only while the activity is alive,
     * because a dialog shown on a finishing activity's window can throw.
     */
    public final void setLoading(boolean loading) {
        if (!isDestroyed() && !isFinishing()) {
            if (loading) {
                // Prevents a second show when several loads start before the first finishes.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }else {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Moves the card list one page from the first visible card; for example, with five cards and
     * card 2 on screen, next scrolls to 3, while with card 4 on screen it shows the last-item
     * toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chip_prev:
                if (visibleCamps.size() > 0) {
                    if (layoutManager.findFirstVisibleItemPosition() != 0) {
                        campList.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1);
                    } else {
                        Toast.makeText(this, getString(R.string.toast_first_item), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.chip_next:
                if (visibleCamps.size() > 0) {
                    if (layoutManager.findFirstVisibleItemPosition() != visibleCamps.size() - 1) {
                        campList.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1);
                    } else {
                        Toast.makeText(this, getString(R.string.toast_last_item), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The MapView must get each activity lifecycle call forwarded to it, so onStart, onResume,
     * onPause, onStop, onDestroy and onLowMemory all pass through when mapView exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }

        // The dialog is dismissed before the activity is torn down, so its window does not outlive
        // the activity.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Saves the map state under the nested key that onCreate reads back, creating the nested
     * bundle when it is absent.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");

        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapViewBundle);
        }
        mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles only request 9002 from onMapReady; if any result is not granted, a denial toast is
     * shown and location stays off.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9002) {
            if (grantResults.length > 0) {
                for (int value : grantResults) {
                    if (value != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, getString(R.string.toast_permission_denied), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Both permissions are checked again before setMyLocationEnabled, which needs them
                // to be granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    if (googleMap != null) {
                        googleMap.setMyLocationEnabled(true);
                    }
                }
            }
        }

    }

    /**
     * The ad container is made visible only once an ad has loaded.
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        adLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The remaining ad callbacks do nothing, so a failed load leaves the ad container as it was.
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
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }
}
