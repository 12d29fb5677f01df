/*
 * Shows campsites around a coordinate from the launching intent, both as markers on a Google Map
 * and as a horizontally paged card list, with chips that filter them by facility type. onCreate
 * builds the chips, list and map, then calls fetchCamps, which queries a remote service for camps
 * within 50 km, parses them into allCamps, sorts them and hands off to applyFilter. applyFilter
 * copies the matching camps into filteredCamps, rebuilds the list adapter and, once the map
 * exists, redraws one marker per filtered camp so that markers and filteredCamps share indices.
 * The network reply and onMapReady can arrive in either order, so both lead to applyFilter, which
 * only touches the map when googleMap is set. Marker taps and the prev/next chips move the
 * selected camp and the list together.
 */
package com.cyletia.android.campinghi.Ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.error.ANError;
import app.util.AppUtils;
import app.ui.adapter.DistanceListAdapter;
import app.model.CampItem;
import app.net.Retries;
import app.camp.listeners.MapListScrollListener;
import app.camp.listeners.AdBannerInitListener;
import app.camp.listeners.DistanceComparator2;
import app.ui.step.LoadingDialog;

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
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class Map1Activity extends AppCompatActivity implements View.OnClickListener, ChipGroup.OnCheckedChangeListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMyLocationButtonClickListener, MaxAdViewAdListener {
    /**
     * Key of the nested bundle that holds MapView state; written in onSaveInstanceState and read
     * back in onCreate.
     */
    private static final String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey";
    public static final int defaultIndex = 0;

    /**
     * Centre point from the intent extras, 0.0 when an extra is missing; it is the query point,
     * the origin of every camp distance and the first camera target.
     */
    public double latitude, longitude;
    public MapView mapView;
    public GoogleMap googleMap;
    /**
     * Null on a fresh launch; otherwise the map state restored in onCreate and passed to
     * mapView.onCreate.
     */
    public Bundle mapViewBundle;

    /**
     * Built in onCreate with 4-second connect, read and write timeouts and given to every camp
     * request.
     */
    public OkHttpClient httpClient;
    /**
     * Shared across fetchCamps calls so that a failed request and its retries draw on one state; a
     * successful reply resets it.
     */
    public final Retries campsRetries = new Retries();
    public LoadingDialog progressDialog;

    public String serviceKey;
    /**
     * Created in onMapReady; applyFilter reads it only after googleMap is set, so markers never
     * get it before it exists.
     */
    public BitmapDescriptor markerIcon;

    /**
     * Entry i is the marker drawn for filteredCamps.get(i); applyFilter clears and refills both
     * together to keep that pairing.
     */
    public ArrayList<Marker> markers;
    /**
     * allCamps holds every parsed camp in sorted order; filteredCamps is the subset for the
     * checked chip, in the same order, and backs both the card list and the markers.
     */
    public ArrayList<CampItem> allCamps, filteredCamps;
    /**
     * The camp whose info window was last opened and the one sent to the detail screen; fetchCamps
     * also uses it while parsing, and applyFilter then resets it to the first filtered camp.
     */
    public CampItem selectedCamp;

    public ChipGroup chipGroup;
    public RecyclerView campList;
    public WrapContentLinearLayoutManager layoutManager;

    public TextView emptyView;
    public DistanceListAdapter adapter;
    public MaxAdView adView;
    public FrameLayout adLayout;
    public IndefinitePagerIndicator pagerIndicator;

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // The marker's index in markers is the camp's index in filteredCamps, because applyFilter
        // adds them in the same loop.
        selectedCamp = filteredCamps.get(markers.indexOf(marker));
        campList.scrollToPosition(markers.indexOf(marker));
        markers.get(filteredCamps.indexOf(selectedCamp)).showInfoWindow();
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(selectedCamp.getLatLng()));
        // Returning true consumes the tap, so the map skips its default camera move and info
        // window; both are done here instead.
        return true;
    }

    @Override
    public void onInfoWindowClick(@NonNull Marker marker) {
        // Sends selectedCamp rather than looking up the marker; every path that opens an info
        // window sets selectedCamp to that marker's camp first.
        Intent intent = new Intent(this, CampActivity.class);
        intent.putExtra("extra_camp_info", selectedCamp);
        safeStartActivity(this, intent);
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Any chip change rebuilds filteredCamps, the list and the markers from allCamps.
        applyFilter();
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        MapsInitializer.initialize(this);
        this.googleMap = googleMap;
        mapView.onResume();

        // Made after MapsInitializer.initialize, since bitmap descriptors need the maps library
        // set up.
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker);

        UiSettings uiSettings = this.googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        // The built-in my-location button is hidden, but the location dot is still drawn once
        // setMyLocationEnabled(true) runs.
        uiSettings.setMyLocationButtonEnabled(false);

        this.googleMap.setOnMarkerClickListener(this);
        this.googleMap.setOnInfoWindowClickListener(this);
        this.googleMap.setOnMyLocationButtonClickListener(this);

        // getInfoWindow always returns a view, so the map uses it as the whole window and never
        // asks getInfoContents.
        this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(@NonNull Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(@NonNull Marker marker) {
                // A fresh view is inflated for each window and shows only the marker title; the
                // snippet set in applyFilter is not displayed.
                View infoView = getLayoutInflater().inflate(R.layout.window_info2, null);
                TextView label = infoView.findViewById(R.id.textView1);
                label.setText(marker.getTitle());
                return infoView;
            }
        });

        // Both location permissions are requested together under code 9002, which
        // onRequestPermissionsResult matches.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (Build.VERSION.SDK_INT >= 23) {
            // 0 is PERMISSION_GRANTED; if either permission is missing, enabling the location
            // layer waits for the permission result.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != 0 || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
                ActivityCompat.requestPermissions(this, permissions, 9002);
            } else if (this.googleMap != null) {
                this.googleMap.setMyLocationEnabled(true);
            }
        } else if (this.googleMap != null) {
            this.googleMap.setMyLocationEnabled(true);
        }
        // Zoom 14 around the intent coordinate; applyFilter later animates toward the first camp
        // when there is one.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14f));
        // Camps that arrived before the map was ready get their markers now.
        if (adapter != null) applyFilter();
    }

    /**
     * Shows the loading dialog and requests camps around the centre, sending longitude as mapX and
     * latitude as mapY, a radius of 50000 metres, up to 10000 rows and JSON output. The dialog is
     * hidden either by applyFilter once the map is ready or by onError when no retry is left.
     */
    public final void fetchCamps() {
        setProgressVisible(true);

        String url = "https://api.visitkorea.or.kr/openapi/service/rest/GoCamping/locationBasedList?" +
                "ServiceKey=" + serviceKey + "&" +
                "mapX=" + longitude + "&" +
                "mapY=" + latitude + "&" +
                "radius=" + 50000 + "&" +
                "numOfRows=" + 10000 + "&" +
                "MobileOS=AND" + "&" +
                "MobileApp=" + getString(R.string.app_name) + "&" +
                "_type=json";

        // High priority, sent through the client with 4-second timeouts.
        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(url);
        requestBuilder.setPriority(Priority.HIGH);
        requestBuilder.setOkHttpClient(httpClient);
        new ANRequest(requestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply of any content counts as success for the retry state.
                        campsRetries.reset();
                        try {
                            // Cleared first so a repeated fetch replaces the list instead of
                            // appending duplicates.
                            allCamps.clear();
                            // If response, body or items is missing, getJSONObject throws, the
                            // catch below logs it and applyFilter runs with whatever allCamps
                            // holds.
                            JSONObject itemsObject = response.getJSONObject("response").getJSONObject("body").getJSONObject("items");

                            // "item" holds an array when there are several results and a single object otherwise
                            if (itemsObject.toString().charAt(8) == '[') {
                                JSONArray itemArray = itemsObject.getJSONArray("item");
                                JSONObject object;
                                for (int i = 0, length = itemArray.length(); i < length; i++) {
                                    object = itemArray.getJSONObject(i);
                                    // Each missing key falls back to an empty string here, to 0
                                    // for the counts below and to 0.0 for the coordinates.
                                    String CPNM = (object.has("facltNm")) ? object.getString("facltNm") : "";
                                    String CATE = (object.has("lineIntro")) ? object.getString("lineIntro") : "";
                                    String INTEXT = (object.has("intro")) ? object.getString("intro") : "";

                                    String LCTN = (object.has("doNm")) ? object.getString("doNm") : "";
                                    String ADDR2 = (object.has("sigunguNm")) ? object.getString("sigunguNm") : "";
                                    String ADDR1 = (object.has("addr1")) ? object.getString("addr1") : "";
                                    String ADDR3 = (object.has("addr2")) ? object.getString("addr2") : "";
                                    String TEL = (object.has("tel")) ? object.getString("tel") : "";
                                    String WEB = (object.has("homepage")) ? object.getString("homepage") : "";
                                    String RSRV = (object.has("resveCl")) ? object.getString("resveCl") : "";
                                    String OPRT = (object.has("manageSttus")) ? object.getString("manageSttus") : "";
                                    String FEAT = (object.has("featureNm")) ? object.getString("featureNm") : "";
                                    String INDT = (object.has("induty")) ? object.getString("induty") : "";
                                    String DRXN = (object.has("direction")) ? object.getString("direction") : "";
                                    String IMG = (object.has("firstImageUrl")) ? object.getString("firstImageUrl") : "";

                                    String PRMS = (object.has("prmisnDe")) ? object.getString("prmisnDe") : "";
                                    String INSR = (object.has("insrncAt")) ? object.getString("insrncAt") : "";
                                    String FAST = (object.has("facltDivNm")) ? object.getString("facltDivNm") : "";
                                    String MNGT = (object.has("mangeDivNm")) ? object.getString("mangeDivNm") : "";
                                    String OPRN = (object.has("operPdCl")) ? object.getString("operPdCl") : "";
                                    String OPRT2 = (object.has("operDeCl")) ? object.getString("operDeCl") : "";
                                    String PT = (object.has("animalCmgCl")) ? object.getString("animalCmgCl") : "";
                                    String TRLT = (object.has("sbrsCl")) ? object.getString("sbrsCl") : "";

                                    int IDNT = (object.has("contentId")) ? object.getInt("contentId") : 0;
                                    int TLT = (object.has("toiletCo")) ? object.getInt("toiletCo") : 0;
                                    int AMPS = (object.has("swrmCo")) ? object.getInt("swrmCo") : 0;
                                    int WATR = (object.has("wtrplCo")) ? object.getInt("wtrplCo") : 0;

                                    // mapY is read as latitude and mapX as longitude, the same
                                    // pairing the query uses.
                                    double LATT = (object.has("mapY")) ? object.getDouble("mapY") : 0.0;
                                    double LNGT = (object.has("mapX")) ? object.getDouble("mapX") : 0.0;

                                    selectedCamp = new CampItem(
                                            CPNM, CATE, INTEXT, LCTN, ADDR2, ADDR1, ADDR3,
                                            TEL, WEB, RSRV, OPRT, FEAT, INDT, DRXN, IMG,
                                            PRMS, INSR, FAST, MNGT, OPRN, OPRT2, PT, TRLT,
                                            IDNT, TLT, AMPS, WATR, LATT, LNGT
                                    );

                                    // Distance from the centre, narrowed to float for
                                    // AppUtils.distanceMetres; it is stored on the camp for the
                                    // comparator and the list.
                                    selectedCamp.setDistance(AppUtils.distanceMetres((float) latitude, (float) longitude, selectedCamp.getLatLng()));
                                    allCamps.add(selectedCamp);
                                }
                            } else {
                                // Single-result form: the same field mapping, producing exactly
                                // one camp.
                                JSONObject object = itemsObject.getJSONObject("item");

                                String CPNM = (object.has("facltNm")) ? object.getString("facltNm") : "";
                                String CATE = (object.has("lineIntro")) ? object.getString("lineIntro") : "";
                                String INTEXT = (object.has("intro")) ? object.getString("intro") : "";

                                String LCTN = (object.has("doNm")) ? object.getString("doNm") : "";
                                String ADDR2 = (object.has("sigunguNm")) ? object.getString("sigunguNm") : "";
                                String ADDR1 = (object.has("addr1")) ? object.getString("addr1") : "";
                                String ADDR3 = (object.has("addr2")) ? object.getString("addr2") : "";
                                String TEL = (object.has("tel")) ? object.getString("tel") : "";
                                String WEB = (object.has("homepage")) ? object.getString("homepage") : "";
                                String RSRV = (object.has("resveCl")) ? object.getString("resveCl") : "";
                                String OPRT = (object.has("manageSttus")) ? object.getString("manageSttus") : "";
                                String FEAT = (object.has("featureNm")) ? object.getString("featureNm") : "";
                                String INDT = (object.has("induty")) ? object.getString("induty") : "";
                                String DRXN = (object.has("direction")) ? object.getString("direction") : "";
                                String IMG = (object.has("firstImageUrl")) ? object.getString("firstImageUrl") : "";

                                String PRMS = (object.has("prmisnDe")) ? object.getString("prmisnDe") : "";
                                String INSR = (object.has("insrncAt")) ? object.getString("insrncAt") : "";
                                String FAST = (object.has("facltDivNm")) ? object.getString("facltDivNm") : "";
                                String MNGT = (object.has("mangeDivNm")) ? object.getString("mangeDivNm") : "";
                                String OPRN = (object.has("operPdCl")) ? object.getString("operPdCl") : "";
                                String OPRT2 = (object.has("operDeCl")) ? object.getString("operDeCl") : "";
                                String PT = (object.has("animalCmgCl")) ? object.getString("animalCmgCl") : "";
                                String TRLT = (object.has("sbrsCl")) ? object.getString("sbrsCl") : "";

                                int IDNT = (object.has("contentId")) ? object.getInt("contentId") : 0;
                                int TLT = (object.has("toiletCo")) ? object.getInt("toiletCo") : 0;
                                int AMPS = (object.has("swrmCo")) ? object.getInt("swrmCo") : 0;
                                int WATR = (object.has("wtrplCo")) ? object.getInt("wtrplCo") : 0;

                                double LATT = (object.has("mapY")) ? object.getDouble("mapY") : 0.0;
                                double LNGT = (object.has("mapX")) ? object.getDouble("mapX") : 0.0;

                                selectedCamp = new CampItem(
                                        CPNM, CATE, INTEXT, LCTN, ADDR2, ADDR1, ADDR3,
                                        TEL, WEB, RSRV, OPRT, FEAT, INDT, DRXN, IMG,
                                        PRMS, INSR, FAST, MNGT, OPRN, OPRT2, PT, TRLT,
                                        IDNT, TLT, AMPS, WATR, LATT, LNGT
                                );

                                selectedCamp.setDistance(AppUtils.distanceMetres((float) latitude, (float) longitude, selectedCamp.getLatLng()));
                                allCamps.add(selectedCamp);
                            }

                            // Runs only when parsing finished; after an exception the camps added
                            // so far stay in parse order.
                            Collections.sort(allCamps, DistanceComparator2.INSTANCE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // In finally so the list, empty view and markers are rebuilt even when
                            // parsing threw part way.
                            applyFilter();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.e("Tag", "Error: " + anError.toString());
                        // retry the request a second later, three tries in all
                        if (!campsRetries.again(Map1Activity.this, Map1Activity.this::fetchCamps)) setProgressVisible(false);
                    }
                });
    }

    /**
     * Rebuilds filteredCamps from allCamps for the checked chip, installs a new adapter on the
     * card list and, once the map exists, updates visibility, redraws every marker and selects the
     * first camp.
     */
    public final void applyFilter() {
        filteredCamps.clear();
        if (adapter != null) {
            // The previous adapter is told of the clear before the list is refilled and replaced.
            adapter.notifyDataSetChanged();
        }

        // Chip ids are their index in category_array, set in onCreate, so id 0 keeps every camp
        // and ids 1 to 4 keep camps whose induty contains the given text. Any other id, including
        // View.NO_ID when no chip is checked, matches no case and leaves the list empty.
        switch (chipGroup.getCheckedChipId()) {
            case 0:
                filteredCamps.addAll(allCamps);
                break;

            case 1:
                for (CampItem item : allCamps) {
                    // A substring match, so a camp whose induty lists several types appears under
                    // each matching chip.
                    if (item.induty.contains("일반")) {
                        filteredCamps.add(item);
                    }
                }
                break;

            case 2:
                for (CampItem item : allCamps) {
                    if (item.induty.contains("자동차")) {
                        filteredCamps.add(item);
                    }
                }
                break;

            case 3:
                for (CampItem item : allCamps) {
                    if (item.induty.contains("글램핑")) {
                        filteredCamps.add(item);
                    }
                }
                break;

            case 4:
                for (CampItem item : allCamps) {
                    if (item.induty.contains("카라반")) {
                        filteredCamps.add(item);
                    }
                }
                break;
        }

        // A new adapter on every call, with the pager indicator reattached to follow it.
        adapter = new DistanceListAdapter(this, filteredCamps);
        campList.setAdapter(adapter);
        pagerIndicator.attachToRecyclerView(campList);

        // The cards are ready; markers wait for the map, and onMapReady runs this again.
        if (googleMap == null) return;

        // The list and indicator become INVISIBLE rather than GONE, keeping their space while the
        // empty text is shown.
        if (filteredCamps.size() == 0) {
            campList.setVisibility(View.INVISIBLE);
            pagerIndicator.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            campList.setVisibility(View.VISIBLE);
            pagerIndicator.setVisibility(View.VISIBLE);
            // When markers follow, the later animateCamera toward the first camp replaces this
            // one.
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        }

        // Reached only when the map exists, so the dialog stays up until both camps and map are
        // ready.
        setProgressVisible(false);

        // clear removes every marker from the map, so the markers list is emptied with it to keep
        // indices aligned.
        googleMap.clear();
        markers.clear();
        for (CampItem item : filteredCamps) {
            MarkerOptions options = new MarkerOptions();
            options.icon(markerIcon);
            options.title(item.facilityName);
            options.snippet(item.getAddress());
            options.position(item.getLatLng());
            // Appended in filteredCamps order, so markers.get(i) belongs to filteredCamps.get(i).
            markers.add(googleMap.addMarker(options));
        }

        if (filteredCamps.size() > 0) {
            // Each filter selects the first camp in the list and opens its info window.
            selectedCamp = filteredCamps.get(0);
            markers.get(filteredCamps.indexOf(selectedCamp)).showInfoWindow();
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(selectedCamp.getLatLng()));
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed, since a dialog cannot be shown on
     * a window that is going away; show is also skipped if the dialog is already up.
     */
    public final void setProgressVisible(boolean visible) {
        if (!isDestroyed() && !isFinishing()) {
            if (visible) {
                if (!progressDialog.isShowing())
                    progressDialog.show();
            } else
                progressDialog.dismiss();
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map run its default action for the button, which is hidden in
        // onMapReady.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map1);

        // Restores map state saved by onSaveInstanceState, for mapView.onCreate below.
        if (savedInstanceState != null)
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grayDark));
        }

        // Missing extras default to 0.0, which then becomes the query point and camera centre.
        latitude = getIntent().getDoubleExtra("extra_latitude", 0.0);
        longitude = getIntent().getDoubleExtra("extra_longitude", 0.0);

        serviceKey = getString(R.string.service_key);

        httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(4, TimeUnit.SECONDS)
                .readTimeout(4, TimeUnit.SECONDS)
                .writeTimeout(4, TimeUnit.SECONDS)
                .build();

        progressDialog = new LoadingDialog(this);
        markers = new ArrayList<>();
        allCamps = new ArrayList<>();
        filteredCamps = new ArrayList<>();

        mapView = findViewById(R.id.mapView);

        chipGroup = findViewById(R.id.chipGroup);
        ChipGroup.LayoutParams params = new ChipGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // One checkable chip per array entry, with its index as id; applyFilter's cases depend on
        // this order.
        List<String> categoryArray = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.category_array)));

        for (int it = 0; it < categoryArray.size(); it++) {
            Chip chip = new Chip(this, null);
            chip.setCheckable(true);
            // The two-argument setTextAppearance serves older releases; the one-argument form
            // exists from API 23.
            if (Build.VERSION.SDK_INT < 23) {
                chip.setTextAppearance(this, R.style.ChipText);
            } else {
                chip.setTextAppearance(R.style.ChipText);
            }
            chip.setText(categoryArray.get(it));
            chip.setId(it);

            chipGroup.addView(chip, params);
        }
        ((Chip) chipGroup.getChildAt(0)).setChecked(true);
        // Registered after the first chip is checked, so that initial check does not run
        // applyFilter before any camps arrive.
        chipGroup.setOnCheckedChangeListener(this);

        Chip chipPrev = findViewById(R.id.chip_prev);
        Chip chipNext = findViewById(R.id.chip_next);
        chipPrev.setOnClickListener(this);
        chipNext.setOnClickListener(this);

        adLayout = findViewById(R.id.adLayout);

        campList = findViewById(R.id.rv_camp);
        layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        campList.setLayoutManager(layoutManager);
        campList.addOnScrollListener(new MapListScrollListener(this));
        pagerIndicator = findViewById(R.id.indicator);

        emptyView = findViewById(R.id.tv_none);

        // Snaps to one card at a time, so the first visible position is the current card used by
        // the prev and next chips.
        SnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(campList);

        // mapView.onCreate must run before getMapAsync; onMapReady then arrives later on the main
        // thread.
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(this);

        // Ad SDK start-up; the banner set-up is left to AdBannerInitListener.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AdBannerInitListener(this));

        // Started right away, in parallel with map loading; either may finish first.
        fetchCamps();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The ad area is shown only after an ad has loaded; the other ad callbacks do nothing.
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
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 9002 && grantResults.length > 0) {
            for (int result : grantResults) {
                // One denied permission shows a toast and leaves the location layer off.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.toast_permission_denied), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Checked again because setMyLocationEnabled throws a SecurityException without
            // location permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0 &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
                if (googleMap != null)
                    googleMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Moves the list one card using the first visible position; with five camps on the last
        // card (position 4), next shows a toast instead of scrolling.
        switch (view.getId()) {
            case R.id.chip_prev:
                if (filteredCamps.size() > 0) {
                    if (layoutManager.findFirstVisibleItemPosition() != 0)
                        campList.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() - 1);
                    else
                        Toast.makeText(this, getString(R.string.toast_first_item), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.chip_next:
                if (filteredCamps.size() > 0) {
                    if (layoutManager.findFirstVisibleItemPosition() != filteredCamps.size() - 1)
                        campList.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1);
                    else
                        Toast.makeText(this, getString(R.string.toast_last_item), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        // A MapView used outside a map fragment needs each lifecycle event forwarded like this.
        if (mapView != null)
            mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null)
            mapView.onStart();
    }

    @Override
    public void onStop() {
        if (mapView != null)
            mapView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mapView != null)
            mapView.onDestroy();
        // Dismissed here so the dialog window is not leaked when the activity is destroyed.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        if (mapView != null)
            mapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reuses a nested bundle if one is already under the key, otherwise adds one, then lets
        // the map write its state into it.
        Bundle mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle);
        }

        mapView.onSaveInstanceState(mapViewBundle);
    }

    /**
     * Starts the activity unless the intent is null, logging through Logger first.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
