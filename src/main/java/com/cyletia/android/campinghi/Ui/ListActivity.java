/*
 * Lists camping sites for a chosen province and district in four category tabs and marks the
 * selected site on an embedded map. onCreate builds the spinners, recyclers, map and a shared HTTP
 * client, then loadAreaCodes fetches the district names for the selected province; after its first
 * success, if no sites are held yet, fetchBasedList requests the full site list and hands the
 * reply to ListResponseListener. A province change reloads the districts, and a district change
 * runs filterSites, which rebuilds the per-category lists from allSites. refreshAdapters then
 * rebinds the lists and calls showSelectedSite to draw a marker and a snackbar. State such as
 * navPosition, the per-tab positions, zoomLevel and siteImage lives in public fields, and the two
 * ready flags swallow the first selection callback each spinner delivers.
 */
package com.cyletia.android.campinghi.Ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CampsiteAdapter;
import app.ui.step.LoadingDialog;
import app.camp.listeners.ListNavigationListener;
import app.camp.listeners.ListResponseListener;
import app.camp.main.core.listeners.SnackbarActionListener;
import app.model.CampItem;
import app.net.Retries;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import app.util.AppUtils;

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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.View.DynamicSpinner;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 1. 탭 4개 : 일반야영장, 자동차야영장, 글램핑장, 카라반
 * 2. 스피너 2개 : 시/도, 시/군/구
 */

public class ListActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
	/**
	 * areaCode sent by loadAreaCodes when the province spinner position is outside 0 to 16.
	 */
	public static final int DEFAULT_CODE = 0;
	
	public CoordinatorLayout coordinatorLayout;
	public MapView mapView;
	public int navPosition;
	public int stateCode;
	/**
	 * Hold the levels of the last parsed area-code reply; each response overwrites them.
	 */
	public JSONObject responseObject, bodyObject, itemsObject, itemObject;
	public String serviceKey;
	public ConstraintLayout.LayoutParams mapLayoutParams;
	public ArrayList<String> regionNames;
	/**
	 * allSites is the unfiltered source that filterSites reads. The four category lists are
	 * cleared and rebuilt from it on every filter. The NoImage lists are scratch lists that only
	 * serve to place image-less sites after those with images.
	 */
	public ArrayList<CampItem> allSites, normalSites, autoSites, glampingSites, caravanSites, normalSitesNoImage, autoSitesNoImage, glampingSitesNoImage, caravanSitesNoImage;
	public DynamicSpinner regionSpinner, districtSpinner;
	public ArrayAdapter<String> regionAdapter, districtAdapter;
	public CampsiteAdapter normalAdapter, autoAdapter, glampingAdapter, caravanAdapter;
	public RecyclerView normalRecycler, autoRecycler, glampingRecycler, caravanRecycler;
	public JSONArray itemArray;
	/**
	 * Each ready flag is set by the first onItemSelected of its spinner, so that initial callback
	 * is ignored. cameraIdleSeen lets onCameraIdle skip the first idle event.
	 */
	public boolean regionSpinnerReady, districtSpinnerReady, cameraIdleSeen;
	public Snackbar snackbar;
	public CampItem selectedSite;
	public GoogleMap googleMap;
	public BitmapDescriptor markerIcon;
	/**
	 * Drawable for the current marker's info window; while null, the window adapter hides its
	 * image view.
	 */
	public Drawable siteImage;
	public Bundle mapViewBundle;
	public LoadingDialog loadingDialog;
	/**
	 * The four positions are indexes into the matching category list, read by showSelectedSite; an
	 * index past the end of the list shows the no-result snackbar.
	 */
	public int itemCount, normalPosition, autoPosition, glampingPosition, caravanPosition;
	/**
	 * Zoom used when animating to a site. It starts at 14 in onCreate and then follows the user's
	 * zoom after the first camera idle.
	 */
	public float zoomLevel;
	public OkHttpClient httpClient;
	/**
	 * Separate counters, so failures of the area-code request and of the site-list request are
	 * counted independently.
	 */
	public final Retries areaRetries = new Retries(), sitesRetries = new Retries();
	
	/**
	 * Static and given the activity explicitly. It does nothing once the activity is finishing or
	 * destroyed, asks for up to 10000 rows as JSON on the 5-second client at high priority, and
	 * leaves success and failure to ListResponseListener.
	 */
	@SuppressLint("StringFormatInvalid")
	public static void fetchBasedList(@NonNull final ListActivity activity) {
		if (activity.isFinishing() || activity.isDestroyed())
			return;
		
		final String url = "https://api.visitkorea.or.kr/openapi/service/rest/GoCamping/basedList?numOfRows=10000&MobileOS=AND&MobileApp="
			+ activity.getString(R.string.app_name)
			+ "&ServiceKey="
			+ activity.serviceKey + "&_type=json";
		
		final ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(url);
		requestBuilder.setOkHttpClient(activity.httpClient);
		requestBuilder.setPriority(Priority.HIGH);
		final ANRequest request = new ANRequest(requestBuilder);
		request.getAsJSONObject(new ListResponseListener(activity));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// On a fresh start navPosition comes from the intent, and on recreation it comes from the
		// saved state.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_list);
		if (savedInstanceState != null) {
			navPosition = savedInstanceState.getInt("navigation_position");
		}
		else {
			navPosition = getIntent().getIntExtra("extra_position_code", 0);
			// The extra is removed after reading, so later reads of the intent no longer see it.
			getIntent().removeExtra("extra_position_code");
		}
		
		// Read on every creation; because the extra is removed, a recreated activity reads the
		// default 0 here.
		stateCode = getIntent().getIntExtra("extra_state_code", 0);
		if (getIntent().hasExtra("extra_state_code"))
			getIntent().removeExtra("extra_state_code");
		
		if (savedInstanceState != null) {
			mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grayDark));
		
		// Logs a Base64 SHA digest of each signing certificate under the tag KeyHash.
		PackageInfo info = null;
		
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		if (info == null) {
			Log.e("KeyHash", "KeyHash:null");
		}
		
		for (@SuppressLint("PackageManagerGetSignatures") Signature signature : info.signatures) {
			try {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
			catch (NoSuchAlgorithmException e) {
				Log.e("KeyHash", "Unable to get MessageDigest. signature=" + signature, e);
			}
		}
		
		serviceKey = getString(R.string.service_key);
		zoomLevel = 14.0f;
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// The map height is the screen width divided by 1.75 and truncated; a 1080 px wide screen
		// gives 1080 / 1.75 = 617.14, so the height is 617 px.
		mapLayoutParams = new ConstraintLayout.LayoutParams(
			ConstraintLayout.LayoutParams.WRAP_CONTENT,
			(int) ((double) metrics.widthPixels / 1.75));
		
		// Connect, read and write each time out after 5 seconds; both requests in this class use
		// this client.
		httpClient = new OkHttpClient().newBuilder().connectTimeout(5, TimeUnit.SECONDS)
			.readTimeout(5, TimeUnit.SECONDS)
			.writeTimeout(5, TimeUnit.SECONDS)
			.build();
		
		loadingDialog = new LoadingDialog(this);
		
		// The order of this array is the order loadAreaCodes maps from spinner position to
		// areaCode, and filterSites compares its entries to each site's doName, so both depend on
		// it.
		List<String> stateList = Arrays.asList(getResources().getStringArray(R.array.state_array_1));
		
		ArrayList<String> spinnerArrayList = new ArrayList<>(stateList);
		regionAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, spinnerArrayList);
		regionAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
		
		allSites = new ArrayList<>();
		normalSites = new ArrayList<>();
		autoSites = new ArrayList<>();
		glampingSites = new ArrayList<>();
		caravanSites = new ArrayList<>();
		normalSitesNoImage = new ArrayList<>();
		autoSitesNoImage = new ArrayList<>();
		glampingSitesNoImage = new ArrayList<>();
		caravanSitesNoImage = new ArrayList<>();
		
		final BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
		coordinatorLayout = findViewById(R.id.coordiLayout);
		mapView = findViewById(R.id.mapView);
		regionSpinner = findViewById(R.id.spinner1);
		districtSpinner = findViewById(R.id.spinner2);
		// The selection is set before the listener, and the first callback is absorbed by
		// regionSpinnerReady, so this does not start a second loadAreaCodes.
		regionSpinner.setAdapter(regionAdapter);
		regionSpinner.setSelection(stateCode);
		regionSpinner.setOnItemSelectedListener(this);
		normalRecycler = findViewById(R.id.rv_normal);
		autoRecycler = findViewById(R.id.rv_auto);
		glampingRecycler = findViewById(R.id.rv_glamping);
		caravanRecycler = findViewById(R.id.rv_caravan);
		normalRecycler.setLayoutManager(new LinearLayoutManager(this));
		autoRecycler.setLayoutManager(new LinearLayoutManager(this));
		glampingRecycler.setLayoutManager(new LinearLayoutManager(this));
		caravanRecycler.setLayoutManager(new LinearLayoutManager(this));
		
		FloatingActionButton fab = findViewById(R.id.btn_float);
		fab.setOnClickListener(this);
		
		// The tab is chosen before ListNavigationListener is attached, so restoring it does not
		// reach that listener; values outside 0 to 3 leave the default tab.
		switch (navPosition) {
			case 0:
				bottomNavigation.setSelectedItemId(R.id.tab_normal);
				break;
			case 1:
				bottomNavigation.setSelectedItemId(R.id.tab_auto);
				break;
			case 2:
				bottomNavigation.setSelectedItemId(R.id.tab_glamping);
				break;
			case 3:
				bottomNavigation.setSelectedItemId(R.id.tab_caravan);
				break;
		}
		
		bottomNavigation.setOnNavigationItemSelectedListener(new ListNavigationListener(this));
		// Receives the saved map bundle, which is null on a first launch.
		mapView.onCreate(mapViewBundle);
		mapView.setLayoutParams(mapLayoutParams);
		mapView.getMapAsync(this);
		
		// The visible list is fixed first; the district request then shows the loading dialog,
		// which stays up until the data arrives.
		updateRecyclerVisibility();
		// 선택된 시/도의 시/군/구 목록 API 호출
		loadAreaCodes();
	}
	
	public final void loadAreaCodes() {
		if (isFinishing() || isDestroyed())
			return;
		
		// The same list object is kept across reloads, so the district adapter holding it sees it
		// empty while the new names load.
		if (regionNames == null) {
			regionNames = new ArrayList<>();
		}
		else {
			regionNames.clear();
			// The district spinner still shows this list: tell it the list is now empty.
			if (districtAdapter != null) districtAdapter.notifyDataSetChanged();
		}
		
		// Both spinners stay disabled while the request runs. A successful reply re-enables both,
		// while a failure re-enables only the province spinner, because the districts are then
		// unknown.
		regionSpinner.setEnabled(false);
		districtSpinner.setEnabled(false);
		setLoading(true);
		
		// The position is mapped to an areaCode by the chain below; for example, position 1 sends
		// 31 and position 0 sends 1, and any position past 16 sends DEFAULT_CODE.
		int spinnerPosition = regionSpinner.getSelectedItemPosition();
		
		final String url = "https://api.visitkorea.or.kr/openapi/service/rest/KorService/areaCode?ServiceKey="
			+ serviceKey
			+ "&areaCode="
			+ (spinnerPosition == 0 ?
				1 : spinnerPosition == 1 ? 31
					: spinnerPosition == 2 ? 2
					: spinnerPosition == 3 ? 6
					: spinnerPosition == 4 ? 4
					: spinnerPosition == 5 ? 3
					: spinnerPosition == 6 ? 5
					: spinnerPosition == 7 ? 7
					: spinnerPosition == 8 ? 8
					: spinnerPosition == 9 ? 32
					: spinnerPosition == 10 ? 36
					: spinnerPosition == 11 ? 35
					: spinnerPosition == 12 ? 38
					: spinnerPosition == 13 ? 37
					: spinnerPosition == 14 ? 34
					: spinnerPosition == 15 ? 33
					: spinnerPosition == 16 ? 39 : DEFAULT_CODE)
			+ "&numOfRows=1000&MobileOS=AND&MobileApp="
			+ getString(R.string.app_name)
			+ "&_type=json";
		
		ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(url);
		requestBuilder.setPriority(Priority.HIGH);
		requestBuilder.setOkHttpClient(httpClient);
		ANRequest request = new ANRequest(requestBuilder);
		
		request.getAsJSONObject(new JSONObjectRequestListener() {
			@Override
			public void onError(ANError error) {
				Log.e("Tag", "Error: " + error.toString());
				// On failure the request is issued again a second later, reading the current region
				// position anew. After three failures the region can be chosen again.
				if (!areaRetries.again(ListActivity.this, ListActivity.this::loadAreaCodes)) {
					regionSpinner.setEnabled(true);
					setLoading(false);
				}
			}
			
			@Override
			public void onResponse(JSONObject response) {
				// Any reply resets the retry counter, even one that later fails to parse.
				areaRetries.reset();
				try {
					responseObject = response.getJSONObject("response");
					bodyObject = responseObject.getJSONObject("body");
					itemsObject = bodyObject.getJSONObject("items");
					
					// {"item":[...]} 형식이면 8번째 문자가 '[' 이고, 항목이 하나면 {"item":{...}} 형식이다.
					if (itemsObject.toString().charAt(8) == '[') {
						itemArray = itemsObject.getJSONArray("item");
						itemCount = itemArray.length();
						
						for (int i = 0; i < itemCount; i++) {
							itemObject = itemArray.getJSONObject(i);
							regionNames.add(itemObject.getString("name"));
						}
					}
					else {
						itemObject = itemsObject.getJSONObject("item");
						regionNames.add(itemObject.getString("name"));
					}
					
					// The entry at index 0 stands for the whole province, and filterSites treats
					// district position 0 as "match the province only".
					regionNames.add(0, getString(R.string.tab_all));
					
					// A new adapter over the same list is bound each time. After the first load
					// districtSpinnerReady is already true, so a selection callback from this
					// adapter runs filterSites.
					districtAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, regionNames);
					districtAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
					districtSpinner.setAdapter(districtAdapter);
					districtSpinner.setOnItemSelectedListener(ListActivity.this);
					regionSpinner.setEnabled(true);
					districtSpinner.setEnabled(true);
					
					if (!districtSpinner.isShown())
						districtSpinner.setVisibility(View.VISIBLE);
					
					// The full site list is requested only while allSites is empty; later district
					// reloads just close the dialog and leave filtering to the district selection.
					if (allSites.size() == 0)
						fetchBasedList(ListActivity.this);
					else setLoading(false);
				}
				catch (Exception e) {
					e.printStackTrace();
					// A reply that cannot be read ends the load, and the region can be chosen again.
					regionSpinner.setEnabled(true);
					setLoading(false);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Both spinners share this listener, so the view id tells them apart.
		switch (parent.getId()) {
			case R.id.spinner1:
				// 첫 번째 스피너에서 아이템을 고르면 두 번째 스피너의 내용이 동시에 바뀐다.
				if (!regionSpinnerReady) {
					regionSpinnerReady = true;
				}
				else {
					// 첫 번째 스피너를 클릭하면 지역명 API로부터 새로운 두 번째 스피너의 내용을 갖고 온다.
					loadAreaCodes();
				}
				
				break;
			case R.id.spinner2:
				// 두 번째 스피너에서 아이템을 고르면 리사이클러뷰의 내용을 갱신하고 구글맵에 선택된 장소를 보여준다.
				if (!districtSpinnerReady) {
					districtSpinnerReady = true;
				}
				else {
					// 선택한 지역으로 장소 리스트를 다시 걸러낸다.
					filterSites();
					refreshAdapters();
				}
				
				break;
		}
	}
	
	public final void filterSites() {
		normalSites.clear();
		autoSites.clear();
		glampingSites.clear();
		caravanSites.clear();
		normalSitesNoImage.clear();
		autoSitesNoImage.clear();
		glampingSitesNoImage.clear();
		caravanSitesNoImage.clear();
		
		for (CampItem site : allSites) {
			
			// Sites with isAvailable false are skipped in both branches. A site whose induty names
			// several categories goes into each matching list; for example, one containing both 일반
			// and 자동차 appears in the normal and auto tabs.
			if (districtSpinner.getSelectedItemPosition() == 0) {
				
				if (regionSpinner.getSelectedItem().toString().equals(site.doName) && site.isAvailable()) {
					
					if (site.induty.contains("일반")) {
						// 일반 야영장 리스트
						if (!site.firstImageUrl.equals("")) {
							normalSites.add(site);
						}
						else normalSitesNoImage.add(site);
					}
					if (site.induty.contains("자동차")) {
						// 자동차 야영장 리스트
						if (!site.firstImageUrl.equals("")) {
							autoSites.add(site);
						}
						else autoSitesNoImage.add(site);
					}
					if (site.induty.contains("글램핑")) {
						// 글램핑장 리스트
						if (!site.firstImageUrl.equals("")) {
							glampingSites.add(site);
						}
						else glampingSitesNoImage.add(site);
					}
					if (site.induty.contains("카라반")) {
						// 카라반 리스트
						if (!site.firstImageUrl.equals("")) {
							caravanSites.add(site);
						}
						else caravanSitesNoImage.add(site);
					}
				}
			}
			else {
				// Beyond the province, the district name must equal the site's sggName exactly.
				if (regionSpinner.getSelectedItem().toString().equals(site.doName) &&
					districtSpinner.getSelectedItem().toString().equals(site.sggName) && site.isAvailable()) {
					
					if (site.induty.contains("일반")) {
						// 일반 야영장 리스트
						if (!site.firstImageUrl.equals("")) {
							normalSites.add(site);
						}
						else normalSitesNoImage.add(site);
					}
					if (site.induty.contains("자동차")) {
						// 자동차 야영장 리스트
						if (!site.firstImageUrl.equals("")) {
							autoSites.add(site);
						}
						else autoSitesNoImage.add(site);
					}
					if (site.induty.contains("글램핑")) {
						// 글램핑장 리스트
						if (!site.firstImageUrl.equals("")) {
							glampingSites.add(site);
						}
						else glampingSitesNoImage.add(site);
					}
					if (site.induty.contains("카라반")) {
						// 카라반 리스트
						if (!site.firstImageUrl.equals("")) {
							caravanSites.add(site);
						}
						else caravanSitesNoImage.add(site);
					}
				}
			}
		}
		
		// 이미지 리스트 셔플 (순서 바꿈)
		Collections.shuffle(normalSites);
		// Each filter gives a new random order within the with-image and without-image groups
		// separately.
		Collections.shuffle(autoSites);
		Collections.shuffle(glampingSites);
		Collections.shuffle(caravanSites);
		// 이미지 없는 리스트 셔플 (순서 바꿈)
		Collections.shuffle(normalSitesNoImage);
		Collections.shuffle(autoSitesNoImage);
		Collections.shuffle(glampingSitesNoImage);
		Collections.shuffle(caravanSitesNoImage);
		
		// 이미지 리스트 셔플이 끝나고 이미지 없는 리스트를 뒤에 붙임
		normalSites.addAll(normalSitesNoImage);
		autoSites.addAll(autoSitesNoImage);
		glampingSites.addAll(glampingSitesNoImage);
		caravanSites.addAll(caravanSitesNoImage);
		// Rebinding closes the loading dialog and then shows the site at each tab's stored
		// position.
		refreshAdapters();
	}
	
	
	// 현재 화면에 나타나 있는 리사이클러뷰를 판단해서 정하고 그밖의 나머지는 가리는 메소드
	public final void updateRecyclerVisibility() {
		switch (navPosition) {
			case 0:
				normalRecycler.setVisibility(View.VISIBLE);
				autoRecycler.setVisibility(View.GONE);
				glampingRecycler.setVisibility(View.GONE);
				caravanRecycler.setVisibility(View.GONE);
				break;
			case 1:
				normalRecycler.setVisibility(View.GONE);
				autoRecycler.setVisibility(View.VISIBLE);
				glampingRecycler.setVisibility(View.GONE);
				caravanRecycler.setVisibility(View.GONE);
				break;
			case 2:
				normalRecycler.setVisibility(View.GONE);
				autoRecycler.setVisibility(View.GONE);
				glampingRecycler.setVisibility(View.VISIBLE);
				caravanRecycler.setVisibility(View.GONE);
				break;
			case 3:
				normalRecycler.setVisibility(View.GONE);
				autoRecycler.setVisibility(View.GONE);
				glampingRecycler.setVisibility(View.GONE);
				caravanRecycler.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * Fresh adapters are built over the live category lists on each call. The dialog is closed
	 * before showSelectedSite because that method returns early while the dialog is showing.
	 */
	public final void refreshAdapters() {
		normalAdapter = new CampsiteAdapter(this, normalSites);
		normalRecycler.setAdapter(normalAdapter);
		autoAdapter = new CampsiteAdapter(this, autoSites);
		autoRecycler.setAdapter(autoAdapter);
		glampingAdapter = new CampsiteAdapter(this, glampingSites);
		glampingRecycler.setAdapter(glampingAdapter);
		caravanAdapter = new CampsiteAdapter(this, caravanSites);
		caravanRecycler.setAdapter(caravanAdapter);
		
		setLoading(false);
		showSelectedSite();
	}
	
	public final void showSelectedSite() {
		// Returns while loading so no marker is drawn from half-built lists.
		if (loadingDialog.isShowing()) {
			return;
		}
		// Until the map is ready there is nothing to draw on; onMapReady calls this again.
		if (googleMap == null) {
			return;
		}
		
		// An empty list or a stored position past its end raises IndexOutOfBoundsException, which
		// becomes a null site and the no-result snackbar below.
		switch (navPosition) {
			case 0:
				try {
					selectedSite = normalSites.get(normalPosition);
				}
				catch (IndexOutOfBoundsException e) {
					selectedSite = null;
				}
				break;
			case 1:
				try {
					selectedSite = autoSites.get(autoPosition);
				}
				catch (IndexOutOfBoundsException e) {
					selectedSite = null;
				}
				break;
			case 2:
				try {
					selectedSite = glampingSites.get(glampingPosition);
				}
				catch (IndexOutOfBoundsException e) {
					selectedSite = null;
				}
				break;
			case 3:
				try {
					selectedSite = caravanSites.get(caravanPosition);
				}
				catch (IndexOutOfBoundsException e) {
					selectedSite = null;
				}
				break;
		}
		
		// Removes the previous marker whether a new one is added or not.
		googleMap.clear();
		
		if (selectedSite == null) {
			// none result
			String msg = getString(R.string.sb_none_item);
			// An indefinite snackbar stays until another one replaces it.
			snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_INDEFINITE);
			snackbar.setBackgroundTint(getResources().getColor(R.color.blackDark));
			TextView text = snackbar.getView().findViewById(R.id.snackbar_text);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.chip_text_size));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				text.setTextAppearance(R.style.ChipText);
			else
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.chip_text_size));
			
			snackbar.setTextColor(getResources().getColor(android.R.color.white));
			snackbar.setActionTextColor(getResources().getColor(R.color.blueLight));
			text.setMaxLines(1);
			snackbar.show();
			return;
		}
		
		// 마커 추가 및 카메라 이동
		final MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.icon(markerIcon);
		markerOptions.title(selectedSite.facilityName);
		markerOptions.snippet(selectedSite.getAddress());
		markerOptions.position(selectedSite.getLatLng());
		// addMarker may return null, hence the checks before opening the info window.
		final Marker siteMarker = googleMap.addMarker(markerOptions);
		
		// With no image URL, the window opens at once with text only. Otherwise it opens only
		// after Glide delivers the drawable, so that the window adapter finds siteImage set.
		if (selectedSite.firstImageUrl.equals("")) {
			siteImage = null;
			if (siteMarker != null) {
				siteMarker.showInfoWindow();
			}
		}
		else {
			// Loaded with the application context and only while AppUtils.isAlive reports the
			// activity alive.
			if (AppUtils.isAlive(ListActivity.this)) {
				Glide.with(getApplicationContext())
					.load(selectedSite.firstImageUrl)
					.into(new CustomTarget<Drawable>() {
						@Override
						public void onLoadCleared(@Nullable Drawable placeHolder) {
						
						}
						
						@Override
						public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
							Drawable drawable = (Drawable) resource;
							siteImage = drawable;
							
							if (siteMarker != null) {
								siteMarker.showInfoWindow();
							}
						}
					});
			}
		}
		
		// Moves to the site at the last recorded zoom, so a zoom the user chose carries over to
		// the next site.
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedSite.getLatLng(), zoomLevel));
		
		snackbar = Snackbar.make(coordinatorLayout, selectedSite.facilityName, Snackbar.LENGTH_INDEFINITE);
		// The action is handled by SnackbarActionListener, which is given this activity.
		snackbar.setAction(getString(R.string.sb_action), new SnackbarActionListener(this));
		snackbar.setBackgroundTint(getResources().getColor(R.color.blackDark));
		TextView text = snackbar.getView().findViewById(R.id.snackbar_text);
		TextView actionText = snackbar.getView().findViewById(R.id.snackbar_action);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			text.setTextAppearance(R.style.ChipText);
			actionText.setTextAppearance(R.style.ChipText);
		}
		else {
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.chip_text_size));
			actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.chip_text_size));
		}
		
		snackbar.setTextColor(getResources().getColor(android.R.color.white));
		snackbar.setActionTextColor(getResources().getColor(R.color.blueLight));
		text.setMaxLines(1);
		snackbar.show();
	}
	
	public final void setLoading(boolean isLoading) {
		// Ignored once the activity is finishing or destroyed, so no dialog is shown or dismissed
		// on a dead window.
		if (isDestroyed() || isFinishing()) {
			return;
		}
		
		if (isLoading) {
			// show is guarded against repeat calls, while dismiss runs unconditionally.
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
		else {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	
	}
	
	@Override
	public void onMapReady(@NonNull GoogleMap googleMap) {
		// The map arrives asynchronously, so googleMap stays null until here and showSelectedSite
		// returns early before this point.
		MapsInitializer.initialize(this);
		this.googleMap = googleMap;
		mapView.onResume();
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker);
		
		UiSettings settings = this.googleMap.getUiSettings();
		settings.setZoomControlsEnabled(true);
		settings.setCompassEnabled(false);
		settings.setMapToolbarEnabled(false);
		settings.setMyLocationButtonEnabled(false);
		// This activity receives camera-idle, marker-click and info-window-click events.
		this.googleMap.setOnCameraIdleListener(this);
		this.googleMap.setOnMarkerClickListener(this);
		this.googleMap.setOnInfoWindowClickListener(this);
		// getInfoWindow returns a full custom view inflated anew on each call, so getInfoContents
		// returning null is never used for the frame.
		this.googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(@NonNull Marker marker) {
				@SuppressLint("InflateParams") final View windowView = getLayoutInflater().inflate(R.layout.window_info1, null);
				final ImageView imageView = windowView.findViewById(R.id.imageView);
				final TextView siteName = windowView.findViewById(R.id.textView1);
				final TextView siteAddress = windowView.findViewById(R.id.textView2);
				
				// On tab 2 the name takes exactly two lines and the address exactly one.
				if (navPosition == 2) {
					siteName.setMinLines(2);
					siteName.setMaxLines(2);
					siteAddress.setMinLines(1);
					siteAddress.setMaxLines(1);
				}
				
				final String title = marker.getTitle();
				final String snippet = marker.getSnippet();
				siteName.setText(title);
				siteAddress.setText(snippet);
				
				// Reads the drawable saved by the Glide callback in showSelectedSite.
				if (siteImage != null) {
					imageView.setImageDrawable(siteImage);
				}
				else {
					imageView.setVisibility(View.GONE);
				}
				
				return windowView;
			}
			
			@Override
			public View getInfoContents(@NonNull Marker marker) {
				return null;
			}
		});
		
		
		// Camps that arrived before the map was ready are shown now.
		if (!allSites.isEmpty()) showSelectedSite();
	}
	
	@Override
	public void onCameraIdle() {
		// The first idle event is skipped, so zoomLevel keeps its starting value of 14 until a
		// later camera move settles.
		if (!cameraIdleSeen) {
			cameraIdleSeen = true;
			
			return;
		}
		
		zoomLevel = googleMap.getCameraPosition().zoom;
	}
	
	@Override
	public boolean onMarkerClick(@NonNull Marker marker) {
		// Returning true consumes the click, so the map neither recenters nor toggles the info
		// window on a tap.
		return true;
	}
	
	@Override
	public void onInfoWindowClick(@NonNull Marker marker) {
	
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Each lifecycle event is forwarded to the MapView, which the Maps SDK requires; the null
		// checks cover calls before setContentView bound the view.
		if (mapView != null) {
			mapView.onStart();
		}
	}
	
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
	public void onStop() {
		if (mapView != null) {
			mapView.onStop();
		}
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		if (mapView != null) {
			mapView.onDestroy();
		}
		
		// Closing the dialog here keeps it from outliving the activity's window.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {
		if (mapView != null) {
			mapView.onLowMemory();
		}
		
		super.onLowMemory();
	}
	
	@Override
	public void onSaveInstanceState(@NonNull Bundle bundle) {
		// The map state goes into a nested bundle under the same key onCreate reads, created only
		// if the bundle lacks it. Only navPosition is saved directly, so the per-tab positions
		// start over after recreation.
		super.onSaveInstanceState(bundle);
		Bundle mapViewBundle = bundle.getBundle("MapViewBundleKey");
		
		bundle.putInt("navigation_position", navPosition);
		
		if (mapViewBundle == null) {
			mapViewBundle = new Bundle();
			bundle.putBundle("MapViewBundleKey", mapViewBundle);
		}
		
		mapView.onSaveInstanceState(mapViewBundle);
	}
}
