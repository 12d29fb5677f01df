/*
 * Lets the user look up camping sites by a typed or spoken keyword, shows the matches in a list,
 * and puts the chosen one on a map with a marker, an info window and a snackbar that opens its
 * detail screen. A search request is sent to a remote JSON service, each result is parsed into a
 * CampItem, and the results go into allItems with those that have an image first. updateList then
 * copies the entries for the current type filter into filteredItems and calls selectItem on the
 * first one. selectItem and the search button's reset path both use googleMap, so they need
 * onMapReady to have run first. The infoImage field is shared between the image loader callback in
 * selectItem and the map's info window adapter.
 */
package com.cyletia.android.campinghi.Ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CampListAdapter;
import app.database.SearchDbHelper;
import app.model.CampItem;
import app.net.Retries;
import app.ui.step.LoadingDialog;
import app.util.AppUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.cyletia.android.campinghi.R;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback, MaxAdViewAdListener {

    /**
     * Sized once in onCreate from the screen width, so the map keeps the same aspect on every
     * device and is not recomputed on rotation within the same instance.
     */
    public ConstraintLayout.LayoutParams mapLayoutParams;
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView resultList;
    public InputMethodManager inputMethodManager;
    public CampListAdapter resultAdapter;
    public GoogleMap googleMap;
    public MapView mapView;
    public BitmapDescriptor markerIcon;
    /**
     * Marker of the item shown last; the image callback in selectItem reopens its info window once
     * the picture arrives.
     */
    public Marker selectedMarker;
    /**
     * The snackbar shown last, either the selected item's name or the no-results message; the
     * search button's reset branch dismisses it.
     */
    public Snackbar snackbar;
    public String serviceKey;

    /**
     * Distinct induty values of the current results in first-seen order, with the "all" label put
     * in front by updateList, so index 0 means no filter.
     */
    public List<String> filterNames;
    /**
     * allItems holds every parsed result of the last search; filteredItems is the subset for
     * filterIndex and is the list the result adapter displays.
     */
    public ArrayList<CampItem> allItems, filteredItems;
    /**
     * Used as a scratch slot while parsing results, then overwritten by selectItem with the entry
     * that the map and the info window click refer to.
     */
    public CampItem selectedItem;
    /**
     * Intermediate JSON levels of the last response, kept as fields and overwritten by each new
     * response.
     */
    public JSONObject response, body, item, items;
    public JSONArray itemArray;
    public Bundle mapViewBundle;
    /**
     * filterIndex selects an entry of filterNames and is reset to 0 at the start of each search;
     * itemCount is the size of the last result array.
     */
    public int filterIndex, itemCount;

    public ArrayList<String> searchHistory;
    public AppCompatAutoCompleteTextView searchInput;
    public LoadingDialog loadingHelper;
    public SearchDbHelper dbHelper;
    public OkHttpClient httpClient;
    /**
     * Set when a request starts and cleared in both response paths; search returns at once while
     * it is set, so only one request runs at a time.
     */
    public boolean loading;
    /**
     * Counts failed attempts of the current search; reset on any successful response so the next
     * failure starts a fresh count.
     */
    public final Retries searchRetries = new Retries();
    public FrameLayout adContainer;
    public MaxAdView adView;
    /**
     * Image for the selected item's info window, or null when the item has no image URL, in which
     * case the window hides its image view.
     */
    public Drawable infoImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the map state saved by onSaveInstanceState under the same bundle key; it stays
        // null on a first launch, and the map view accepts that.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grayDark));

        // Key for the remote search service, read from resources and placed in every request URL.
        serviceKey = getString(R.string.service_key);

        // A four second limit on connect, read and write makes a stalled request fail quickly into
        // onError, where the retry logic takes over.
        httpClient = new OkHttpClient().newBuilder().connectTimeout(4, TimeUnit.SECONDS).
                readTimeout(4, TimeUnit.SECONDS).writeTimeout(4, TimeUnit.SECONDS).build();
        dbHelper = new SearchDbHelper(this);
        loadingHelper = new LoadingDialog(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is kept as a double so the division below is not integer division; for a 1080
        // px wide screen the map is 1080 by 617 px (1080 / 1.75 = 617.14, truncated).
        double screenWidth = displayMetrics.widthPixels;
        int screenWidthInt = displayMetrics.widthPixels;

        mapLayoutParams = new ConstraintLayout.LayoutParams(screenWidthInt,
                (int) (screenWidth / 1.75));

        filterNames = new ArrayList<>();
        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();
        // Past keywords are sorted case-insensitively so the autocomplete drop-down lists them in
        // alphabetical order regardless of case.
        searchHistory = dbHelper.load();
        Collections.sort(searchHistory, String::compareToIgnoreCase);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);

        coordinatorLayout = findViewById(R.id.coordiLayout);
        adContainer = findViewById(R.id.adLayout);
        mapView = findViewById(R.id.mapView);
        mapView.setLayoutParams(mapLayoutParams);
        resultList = findViewById(R.id.rv_search);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        searchInput = findViewById(R.id.et_search);
        searchInput.setDropDownBackgroundResource(android.R.color.white);

        // The adapter is built over the history list as loaded here; keywords inserted into the
        // database later in this session are not added to this list.
        ArrayAdapter<String> autoCompleteAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, searchHistory);

        searchInput.setAdapter(autoCompleteAdapter);
        // Focus goes to the search box and the keyboard is opened so the user can type straight
        // away.
        searchInput.requestFocus();

        if (inputMethodManager != null) inputMethodManager.toggleSoftInput(2, 1);

        // The map must get onCreate with the restored bundle before getMapAsync; onMapReady later
        // receives the map and sets googleMap.
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(this);

        // The ad SDK is set up with an empty completion callback, so nothing here waits for it to
        // finish.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, appLovinSdkConfiguration -> {});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The microphone item starts speech input; the search item acts as a three-way button,
        // depending on focus and on whether the box is empty.
        switch (item.getItemId()) {
            case R.id.action_mic:
                Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // Speech is requested in Korean as free-form text; the result comes back in
                // onActivityResult under request code 2001.
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ko");
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.toast_speak));

                try {
                    safeStartActivityForResult(this, speechIntent, 2001);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.toast_not_supported_language),
                            Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.action_search2:
                // Focused with an empty box only reopens the keyboard; focused with text runs a
                // search; unfocused means results are showing, so this clears them for a new
                // query.
                if (searchInput.hasFocus()) {
                    if (Objects.requireNonNull(searchInput.getText()).toString().equals("")) {
                        searchInput.requestFocus();

                        if (inputMethodManager != null) inputMethodManager
                                .toggleSoftInput(2, 1);
                    } else {
                        // Focus is dropped before the search, so the next press of the same item
                        // takes the reset branch below.
                        searchInput.clearFocus();

                        if (inputMethodManager != null) inputMethodManager
                                .hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                        search(searchInput.getText().toString().trim());
                    }
                } else {
                    // Clearing the map, hiding the list and dismissing the snackbar returns the
                    // screen to its empty state before the box is cleared for new input.
                    googleMap.clear();

                    resultList.setVisibility(View.GONE);

                    if (snackbar != null && snackbar.isShown()) snackbar.dismiss();

                    searchInput.setText("");
                    searchInput.requestFocus();

                    if (inputMethodManager != null) inputMethodManager
                            .toggleSoftInput(2, 1);
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only successful speech results are handled; the first entry of the results list is taken
        // as the keyword and searched at once.
        if (requestCode == 2001 && resultCode == RESULT_OK && data != null) {
            String searchKeyword = Objects.requireNonNull(data.getStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS)).get(0);

            searchInput.setText(searchKeyword);
            search(Objects.requireNonNull(searchInput.getText()).toString().trim());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends one keyword search, fills allItems and filterNames from the response, and hands off to
     * updateList; it returns early while the activity is closing or a request is still running.
     */
    public final void search(String keyword) {
        if (isFinishing() || isDestroyed()) return;
        if (loading) return;

        // The loading dialog is shown only if it is not already up, since a retry calls this
        // method again while it is still showing.
        if (!loadingHelper.isShowing()) loadingHelper.show();

        boolean exist = dbHelper.contains(keyword);

        // An existing history entry for the keyword is deleted before insert below, so a repeated
        // keyword is not stored beside an older copy.
        if (exist) dbHelper.delete(keyword);

        // The keyword is URL-encoded so spaces and non-ASCII text survive in the query; up to
        // 10000 rows are asked for in one page, so no paging is done.
        String searchUrl = "https://api.visitkorea.or.kr/openapi/service/rest/GoCamping/searchList?" +
                "keyword=" + Uri.encode(keyword) + "&ServiceKey=" + serviceKey + "&numOfRows=" +
                "10000&MobileOS=AND&MobileApp=" + getString(R.string.app_name) + "&_type=json";

        dbHelper.insert(keyword);
        loading = true;
        // Old results and filter names are cleared and the filter goes back to "all" before the
        // request, so a failed parse still leaves a consistent, empty state.
        allItems.clear();
        filterNames.clear();
        filterIndex = 0;

        AndroidNetworking.get(searchUrl)
                .setPriority(Priority.HIGH)
                .setOkHttpClient(httpClient)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject obj) {
                        searchRetries.reset();
                        try {
                            // Any missing level in the response->body->items chain throws
                            // JSONException, which skips the rest of parsing but still reaches the
                            // finally block.
                            response = obj.getJSONObject("response");
                            body = response.getJSONObject("body");
                            // The array check below reads the serialized items text: for
                            // {"item":[...]} the characters at indices 0 to 7 are {"item": and
                            // index 8 is the opening bracket of an array; a single result puts a
                            // brace there instead.
                            items = body.getJSONObject("items");

                            // "item" is an array when there are several results, otherwise a single object
                            if (items.toString().charAt(8) == '[') {
                                // Results are split into two lists so that every item with an
                                // image comes before those without, keeping the service's order
                                // inside each group.
                                ArrayList<CampItem> itemsWithImage = new ArrayList<>();
                                ArrayList<CampItem> itemsWithoutImage = new ArrayList<>();

                                itemArray = items.getJSONArray("item");
                                itemCount = itemArray.length();

                                for (int i = 0; i < itemCount; i++) {
                                    item = itemArray.getJSONObject(i);
                                    // Every field falls back to an empty string or 0 when its key
                                    // is absent, so a partial record still yields a CampItem
                                    // instead of throwing.
                                    selectedItem = new CampItem(
                                            (item.has("facltNm")) ? item.getString("facltNm") : "",
                                            (item.has("lineIntro")) ? item.getString("lineIntro") : "",
                                            (item.has("intro")) ? item.getString("intro") : "",
                                            (item.has("doNm")) ? item.getString("doNm") : "",
                                            (item.has("sigunguNm")) ? item.getString("sigunguNm") : "",
                                            (item.has("addr1")) ? item.getString("addr1") : "",
                                            (item.has("addr2")) ? item.getString("addr2") : "",
                                            (item.has("tel")) ? item.getString("tel") : "",
                                            (item.has("homepage")) ? item.getString("homepage") : "",
                                            (item.has("resveCl")) ? item.getString("resveCl") : "",
                                            (item.has("manageSttus")) ? item.getString("manageSttus") : "",
                                            (item.has("featureNm")) ? item.getString("featureNm") : "",
                                            (item.has("induty")) ? item.getString("induty") : "",
                                            (item.has("direction")) ? item.getString("direction") : "",
                                            (item.has("firstImageUrl")) ? item.getString("firstImageUrl") : "",
                                            (item.has("prmisnDe")) ? item.getString("prmisnDe") : "",
                                            (item.has("insrncAt")) ? item.getString("insrncAt") : "",
                                            (item.has("facltDivNm")) ? item.getString("facltDivNm") : "",
                                            (item.has("mangeDivNm")) ? item.getString("mangeDivNm") : "",
                                            (item.has("operPdCl")) ? item.getString("operPdCl") : "",
                                            (item.has("operDeCl")) ? item.getString("operDeCl") : "",
                                            (item.has("animalCmgCl")) ? item.getString("animalCmgCl") : "",
                                            (item.has("sbrsCl")) ? item.getString("sbrsCl") : "",
                                            (item.has("contentId")) ? item.getInt("contentId") : 0,
                                            (item.has("toiletCo")) ? item.getInt("toiletCo") : 0,
                                            (item.has("swrmCo")) ? item.getInt("swrmCo") : 0,
                                            (item.has("wtrplCo")) ? item.getInt("wtrplCo") : 0,
                                            (item.has("mapY")) ? item.getDouble("mapY") : 0,
                                            (item.has("mapX")) ? item.getDouble("mapX") : 0);

                                    if (!selectedItem.firstImageUrl.equals("")) itemsWithImage.add(selectedItem);
                                    else itemsWithoutImage.add(selectedItem);
                                }

                                // Filter names are collected in the same order as allItems, so a
                                // type first seen on an item with an image is listed before types
                                // found only on items without one.
                                for (CampItem i : itemsWithImage) {
                                    if (!filterNames.contains(i.induty))
                                        filterNames.add(i.induty);

                                    allItems.add(i);
                                }

                                for (CampItem i : itemsWithoutImage) {
                                    if (!filterNames.contains(i.induty))
                                        filterNames.add(i.induty);

                                    allItems.add(i);
                                }
                            } else {
                                // A single result is stored as one object rather than a
                                // one-element array, so it is read with getJSONObject and added on
                                // its own.
                                item = items.getJSONObject("item");
                                selectedItem = new CampItem(
                                        (item.has("facltNm")) ? (item.getString("facltNm")) : "",
                                        (item.has("lineIntro")) ? (item.getString("lineIntro")) : "",
                                        (item.has("intro")) ? (item.getString("intro")) : "",
                                        (item.has("doNm")) ? (item.getString("doNm")) : "",
                                        (item.has("sigunguNm")) ? (item.getString("sigunguNm")) : "",
                                        (item.has("addr1")) ? (item.getString("addr1")) : "",
                                        (item.has("addr2")) ? (item.getString("addr2")) : "",
                                        (item.has("tel")) ? (item.getString("tel")) : "",
                                        (item.has("homepage")) ? (item.getString("homepage")) : "",
                                        (item.has("resveCl")) ? (item.getString("resveCl")) : "",
                                        (item.has("manageSttus")) ? (item.getString("manageSttus")) : "",
                                        (item.has("featureNm")) ? (item.getString("featureNm")) : "",
                                        (item.has("induty")) ? (item.getString("induty")) : "",
                                        (item.has("direction")) ? (item.getString("direction")) : "",
                                        (item.has("firstImageUrl")) ? (item.getString("firstImageUrl")) : "",
                                        (item.has("prmisnDe")) ? (item.getString("prmisnDe")) : "",
                                        (item.has("insrncAt")) ? (item.getString("insrncAt")) : "",
                                        (item.has("facltDivNm")) ? (item.getString("facltDivNm")) : "",
                                        (item.has("mangeDivNm")) ? (item.getString("mangeDivNm")) : "",
                                        (item.has("operPdCl")) ? (item.getString("operPdCl")) : "",
                                        (item.has("operDeCl")) ? (item.getString("operDeCl")) : "",
                                        (item.has("animalCmgCl")) ? (item.getString("animalCmgCl")) : "",
                                        (item.has("sbrsCl")) ? (item.getString("sbrsCl")) : "",
                                        (item.has("contentId")) ? (item.getInt("contentId")) : 0,
                                        (item.has("toiletCo")) ? (item.getInt("toiletCo")) : 0,
                                        (item.has("swrmCo")) ? (item.getInt("swrmCo")) : 0,
                                        (item.has("wtrplCo")) ? (item.getInt("wtrplCo")) : 0,
                                        (item.has("mapY")) ? (item.getDouble("mapY")) : 0,
                                        (item.has("mapX")) ? (item.getDouble("mapX")) : 0);

                                if (!filterNames.contains(selectedItem.induty))
                                    filterNames.add(selectedItem.induty);

                                allItems.add(selectedItem);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs after success and after a parse error alike: the dialog is
                            // closed, the loading guard is released and the list is rebuilt from
                            // whatever was parsed.
                            if (loadingHelper.isShowing()) loadingHelper.dismiss();

                            loading = false;

                            // Passing true makes updateList build a new adapter and put the "all"
                            // label in front of the freshly collected filter names.
                            updateList(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull ANError anError) {
                        Log.e("Tag", "Error: " + anError.toString());

                        // The guard is released before the retry is scheduled, otherwise the
                        // retried search would return at once; the retry reads the current text of
                        // the box, not the original keyword.
                        loading = false;
                        // sent again a second later, three tries in all
                        if (!searchRetries.again(SearchActivity.this,
                                () -> search(Objects.requireNonNull(searchInput.getText()).toString().trim()))) loadingHelper.dismiss();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();

        // MapView needs each activity lifecycle call forwarded to it; the null checks cover calls
        // that arrive before onCreate has set the view.
        if (mapView != null) mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        // On the way down, the map is paused and stopped before the activity's own handling,
        // mirroring the order used on the way up.
        if (mapView != null) mapView.onPause();

        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null) mapView.onStop();

        super.onStop();
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) mapView.onLowMemory();

        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // The keyboard is closed, the map destroyed and the loading dialog dismissed so nothing is
        // left attached to the window of a destroyed activity.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null) imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

        if (mapView != null) mapView.onDestroy();

        if (loadingHelper.isShowing()) loadingHelper.dismiss();

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The map writes its state into a nested bundle under the same key that onCreate reads
        // back.
        Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");

        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapViewBundle);
        }

        mapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        // googleMap is set here and used by selectItem and the search button, so those paths need
        // this callback to have run first.
        MapsInitializer.initialize(this);

        googleMap = map;

        mapView.onResume();
        // The custom marker icon is created once and reused for every marker that selectItem adds.
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker);

        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnInfoWindowClickListener(this);
        // getInfoWindow returns a complete view, so the map uses it for the whole window and
        // getInfoContents is not used. The window is drawn once when shown, which is why
        // selectItem calls showInfoWindow again once the image has loaded.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(@NonNull Marker marker) {
                View infoWindow = getLayoutInflater().inflate(R.layout.window_info1, null);
                ImageView imageView = infoWindow.findViewById(R.id.imageView);
                TextView title = infoWindow.findViewById(R.id.textView1);
                TextView snippet = infoWindow.findViewById(R.id.textView2);
                String titleString = marker.getTitle();
                String snippetString = marker.getSnippet();

                title.setText(titleString);
                snippet.setText(snippetString);

                // The image view is hidden rather than left empty when infoImage is null, so a
                // window without a picture takes less room.
                if (infoImage != null) imageView.setImageDrawable(infoImage);
                else imageView.setVisibility(View.GONE);

                return infoWindow;
            }

            @Override
            public View getInfoContents(@NonNull Marker marker) {
                return null;
            }
        });
    }

    @Override
    public void onInfoWindowClick(@NonNull Marker marker) {
        // Opens the detail screen for selectedItem, which is the item selectItem placed on the map
        // last.
        Intent intent = new Intent(SearchActivity.this, CampActivity.class);
        intent.putExtra("extra_camp_info", selectedItem);
        safeStartActivity(this, intent);
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // Returning true consumes the click, so the map does not run its default click handling;
        // the info window is shown here instead.
        marker.showInfoWindow();
        return true;
    }

    /**
     * Shows the filteredItems entry at the given position: a snackbar with its name and a link to
     * its details, a single marker, its info window and a camera move. An out-of-range position is
     * logged and ignored.
     */
    public void selectItem(int item) {
        CampItem campItem;

        try {
            campItem = filteredItems.get(item);
            selectedItem = campItem;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }

        snackbar = Snackbar.make(coordinatorLayout, campItem.facilityName, Snackbar.LENGTH_INDEFINITE);
        // The action opens the detail screen for the item captured in this call, not for whatever
        // selectedItem holds when the button is pressed.
        snackbar.setAction(getString(R.string.sb_action), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this, CampActivity.class);
                intent.putExtra("extra_camp_info", campItem);

                startActivity(intent);
            }
        });
        snackbar.setBackgroundTint(getResources().getColor(R.color.blackDark));

        TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
        TextView snackbarAction = snackbar.getView().findViewById(R.id.snackbar_action);

        // setTextAppearance(int) without a context needs API 23, so older devices only get the
        // text size from the dimension resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbarText.setTextAppearance(R.style.ChipText);
            snackbarAction.setTextAppearance(R.style.ChipText);
        } else {
            snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(R.dimen.chip_text_size));
            snackbarAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(R.dimen.chip_text_size));
        }

        snackbar.setTextColor(getResources().getColor(android.R.color.white));
        snackbar.setActionTextColor(getResources().getColor(R.color.blueLight));
        // Long names are cut to one line so the snackbar keeps a fixed height above the list.
        snackbarText.setMaxLines(1);
        snackbar.show();
        // The map is cleared first so only the newly selected item's marker remains.
        googleMap.clear();

        try {
            selectedItem = filteredItems.get(item);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(markerIcon);
        markerOptions.title(selectedItem.facilityName);
        markerOptions.snippet(selectedItem.getAddress());
        markerOptions.position(selectedItem.getLatLng());

        selectedMarker = googleMap.addMarker(markerOptions);

        // With an image URL, the info window opens only after the image loads, through the
        // callback; without one, infoImage is cleared so the previous item's picture is not shown,
        // and the window opens at once.
        if (!selectedItem.firstImageUrl.equals("")) {
            if (AppUtils.isAlive(this)) Glide.with(this).load(selectedItem.firstImageUrl).into
                    (new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady
                                (@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            infoImage = resource;
                            if (selectedMarker != null) selectedMarker.showInfoWindow();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            infoImage = null;
            if (selectedMarker != null) selectedMarker.showInfoWindow();
        }

        // Zoom level 15 centres the camera on the selected site at close range.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedItem.getLatLng(), 15));
    }

    /**
     * Rebuilds filteredItems from allItems for filterIndex and either creates the adapter or
     * refreshes it; if there is any match, the first one is selected, otherwise a no-results
     * snackbar is shown.
     */
    public final void updateList(boolean first) {
        filteredItems.clear();

        if (resultAdapter != null) resultAdapter.notifyDataSetChanged();

        // Index 0 is the "all" label, so it copies every item; any other index matches items whose
        // induty equals that filter name exactly.
        if (filterIndex == 0) filteredItems.addAll(allItems);
        else {
            for (CampItem i : allItems) {
                if (filterNames.get(filterIndex).equals(i.induty))
                    filteredItems.add(i);
            }
        }

        // A new adapter means new filter names from search, which still lack the "all" label, so
        // it is inserted at index 0. For example, names [A, B] become [all, A, B], and filterIndex
        // 2 then selects B.
        if (first) {
            filterNames.add(0, getString(R.string.tv_all));
            resultAdapter = new CampListAdapter(this, filteredItems, filterNames);
            resultList.setAdapter(resultAdapter);
        } else if (resultAdapter != null) resultAdapter.notifyDataSetChanged();
        else {
            filterNames.add(0, getString(R.string.tv_all));
            resultAdapter = new CampListAdapter(this, filteredItems, filterNames);
            resultList.setAdapter(resultAdapter);
        }

        if (filteredItems.size() > 0) {
            resultList.setVisibility(View.VISIBLE);

            // The first matching item is shown on the map and in the snackbar at once, so the map
            // never sits empty while results are listed.
            selectItem(0);
        } else {
            String message = getString(R.string.tv_none_item);

            // The no-results message has no action and stays until the next snackbar or the reset
            // branch of the search button dismisses it.
            snackbar = Snackbar.make(coordinatorLayout, message,
                    Snackbar.LENGTH_INDEFINITE);

            snackbar.setBackgroundTint(getResources()
                    .getColor(R.color.blackDark));

            TextView snackbartv = snackbar.getView().findViewById(R.id.snackbar_text);
            snackbartv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(R.dimen.chip_text_size));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                snackbartv.setTextAppearance(R.style.ChipText);
            else snackbartv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen.chip_text_size));

            snackbar.setTextColor(getResources().getColor(android.R.color.white));
            snackbar.setActionTextColor(getResources().getColor(R.color.blueLight));
            snackbartv.setMaxLines(1);
            snackbar.show();
        }
    }

    /**
     * Starts the intent only when it is non-null and logs the call before doing so.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Like safeStartActivity but with a request code, so the result comes back to
     * onActivityResult; an ActivityNotFoundException is left for the caller to catch.
     */
    public static void safeStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The ad container is made visible only once an ad has loaded, so no empty frame shows before
     * that.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A failed load changes nothing, so the container keeps the visibility it already had.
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
    public void onAdClicked(MaxAd ad) {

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
