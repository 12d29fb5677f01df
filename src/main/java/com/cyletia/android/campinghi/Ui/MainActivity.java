/*
 * Runs the home screen: one tab per state name, and for the selected tab it shows a weather strip,
 * a top-ten camp pager, star-filtered reviews and a grid of camps filtered by category. onCreate
 * builds the clients, lists and views and restores the saved tab. It then starts four loads
 * (Firestore top camps, the forecast request, Firestore reviews and the full camp list request),
 * and each one reads the selected tab position. The weather, camp list and top-camp loads each
 * raise a busy flag. updateLoadingState checks those flags before it dismisses the loading dialog,
 * and the first time all are clear it shows either a pending camp dialog or the help tour. Chip
 * changes re-filter lists already in memory, while location permission, settings checks and the
 * Google API client form a chain that ends in a last-location read handled by listener classes.
 */
package com.cyletia.android.campinghi.Ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import auth.model.AuthUser;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Query;
import com.cyletia.android.campinghi.R;
import app.ui.adapter.ReviewAdapter;
import app.ui.adapter.GridListAdapter;
import app.model.CampItem;
import app.model.CampSummary;
import app.model.KeyValueItem;
import app.util.AppUtils;
import app.model.WeatherFormatter;
import app.net.Retries;
import com.cyletia.android.campinghi.listener.ReviewClickListener;
import app.camp.listeners.MainDismissListener;
import app.camp.listeners.MainCampsLoadListener;
import app.camp.listeners.MainTaskListener;
import app.camp.listeners.MainSelectListener;
import app.camp.listeners.DismissDialogListener;
import app.camp.listeners.ExitDialogListener;
import app.camp.listeners.BindNavBarsRunnable;
import app.camp.listeners.MainListLoadListener;
import app.camp.listeners.LocationOptionListener;
import app.camp.listeners.ResolutionFailureListener2;
import app.camp.listeners.ConnectionFailedListener;
import app.camp.listeners.LaunchIntentClickListener;
import app.camp.listeners.LocationSettingsSuccessListener2;
import app.camp.listeners.GoogleSignInResultCallback2;
import app.camp.listeners.LocationReadyListener;
import app.camp.listeners.MainPagerAdvanceTask;
import app.camp.listeners.MainLocationFailureListener;
import com.camping.android.app.listeners.PolicyListener;
import app.camp.listeners.MainTabSelectedListener;
import app.camp.listeners.MainPageChangeListener;
import app.ui.step.LoadingDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cyletia.android.campinghi.View.WrapContentLinearLayoutManager;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import uk.co.deanwild.materialshowcaseview.CircularRevealAnimationFactory;
import uk.co.deanwild.materialshowcaseview.FadeAnimationFactory;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.CircleShape;
import uk.co.deanwild.materialshowcaseview.target.ViewTarget;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the weather card, the more card and the FAB, as the listener
 * for both chip groups, and as the connection callback for the Google API client. Most fields are
 * public so the listener classes constructed with this activity can read and change them.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity implements View.OnClickListener, ChipGroup.OnCheckedChangeListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Tab selected when nothing is saved under pref_tab_position; 0 is the first entry of the
     * state array.
     */
    public static final int defaultIndex = 0;
    private static final String TAG = "Tag";


    public GoogleApiClient apiClient;
    public DocumentReference userRef;
    public SharedPreferences preferences;

    //List & Collection
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * stateNames and stateNamesShort are parallel: tabs are created in stateNames order, so index
     * i of either list names the state of tab i. fcstDates holds each distinct fcstDate met in the
     * current weather response, in the order it appeared.
     */
    public ArrayList<String> fcstDates, stateNames, stateNamesShort;
    /**
     * applyCampFilter rebuilds the per-type lists, with and without an image, from apiCamps on
     * every call. primaryCamps and secondaryCamps take the chosen type's two lists, and
     * filteredCamps is their concatenation, which the grid shows. apiCamps keeps every camp parsed
     * from the list response, and firestoreCamps is cleared before each top-camp query.
     */
    public ArrayList<CampItem> caravanNoImageCamps,
                                glampingNoImageCamps,
                                autoNoImageCamps,
                                normalNoImageCamps,
                                caravanCamps,
                                glampingCamps,
                                autoCamps,
                                normalCamps,
                                secondaryCamps,
                                primaryCamps,
                                apiCamps,
                                filteredCamps,
                                firestoreCamps;
    /**
     * Finished day forecasts in response order. A day is appended only when a later fcstDate
     * begins, so the last date read is never in this list.
     */
    public ArrayList<WeatherFormatter> weekForecasts;
    /**
     * reviews holds the Firestore results for the selected state, and filteredReviews holds the
     * subset that matches the checked star chip.
     */
    public ArrayList<CampSummary> reviews, filteredReviews;

    public CollectionReference campCollection, reviewCollection;
    public GoogleSignInClient signInClient;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    public GridLayoutManager tourLayoutManager;
    public GridListAdapter campAdapter;


    /**
     * serviceKey is read from resources in onCreate and appended to the camp list URL as it is
     * stored. userId is passed as the fourth KeyValueItem value on the my-page path.
     */
    public String serviceKey, userId;
    /**
     * Each loading flag is true while its request is pending, and updateLoadingState dismisses the
     * dialog only when all three are false. dialogShown limits the pending-camp dialog or the
     * first-run tour to one showing per activity instance.
     */
    public boolean dialogShown, weatherLoading, campsLoading, stateCampsLoading;
    /**
     * Two separate counters, so weather failures and camp list failures are counted apart; each is
     * reset by its own successful response.
     */
    public final Retries weatherRetries = new Retries(), campsRetries = new Retries();
    /**
     * pendingContentId is the camp id from the launch extra, or 0 for none, and it is reset to 0
     * after its one lookup. forecastCount is the item count of the last weather response.
     */
    public int pendingContentId, forecastCount, retryCount, pendingCount;
    /** The hot-camp pager: how many pages it has and the one showing. */
    public int pageCount, currentPage;


    //Runnable & Handler
    public Handler handler;
    /**
     * refreshRunnable advances the hot-camp pager, and refreshTimer is cancelled in onDestroy.
     */
    public Runnable refreshRunnable;
    public Timer refreshTimer;

    //Class & Instance Values
    public LoadingDialog loadingHelper;
    public WeatherFormatter currentForecast;
    public ViewPager imagePager;
    public Typeface fontTypeface;
    /**
     * Parse scratch shared by the weather and camp list response handlers. Each handler overwrites
     * these fields, so afterwards they hold only the last objects read.
     */
    public JSONObject responseJson, bodyJson, itemsJson, itemJson;
    public JSONArray itemArray;
    /**
     * Filled only on the my-page path, just before it is put into the MyPageActivity intent.
     */
    public KeyValueItem userInfo;
    /**
     * The most recently built camp during the list parse; every camp is also appended to apiCamps.
     */
    public CampItem currentCamp;
    public CampSummary currentReview;
    public FirebaseAuth firebaseAuth;
    public FirebaseFirestore firestore;
    public LocationManager locationManager;
    public Location lastLocation;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationRequest locationRequest;
    public LocationSettingsRequest.Builder locationSettingsBuilder;
    public TabLayout tabLayout;
    public FloatingActionButton fab;
    public ChipGroup numberChips, categoryChips;
    public RecyclerView tourRecycler, reviewRecycler;
    public MaterialCardView moreCard, noReviewCard, noneTourCard;
    public ConstraintLayout moreLayout;
    public IndefinitePagerIndicator reviewIndicator;
    public TextView subIndexText1, titleText, indexText, dateText1, dateText2, dateText3, temperatureText1;
    public TextView temperatureText2, temperatureText3;
    public View spacer;
    public ImageView skyIcon1, skyIcon2, skyIcon3;
    /**
     * Views that the help tour points at after the FAB. Each one is added to the tour only when it
     * is non-null at the time showShowcase runs.
     */
    public View tabTarget, weatherTarget, reviewTarget, tourTarget;



    /**
     * Sets things up in the order the loaders rely on: lists, views and clients exist and the
     * saved tab is selected before the four loads at the end start, because every loader reads the
     * selected tab position.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // setNavigationBarColor needs API 21 or later, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grayDark));
        }

        // The extra names a camp to open once loading ends, and 0 means none. It is removed so
        // that a later read of this Intent finds no id.
        if (getIntent().hasExtra("extra_content_id")) {
            pendingContentId = getIntent().getIntExtra("extra_content_id", 0);
            getIntent().removeExtra("extra_content_id");
        } else {
            pendingContentId = 0;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(deviceWidth, (int)((double)deviceWidth / 1.6));
        fontTypeface = ResourcesCompat.getFont(this, R.font.medium);

        // Both arrays must list the states in the same order. The tabs, both Firestore queries,
        // the camp filter and the weather header all index them by the selected tab position.
        List<String> stateNameArray = Arrays.asList(getResources().getStringArray(R.array.state_array_1));
        stateNames = new ArrayList<>(stateNameArray);
        List<String> stateNameArrayShort = Arrays.asList(getResources().getStringArray(R.array.state_array_2));
        stateNamesShort = new ArrayList<>(stateNameArrayShort);

        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        serviceKey = getString(R.string.service_key);
        // Sign-in asks for an ID token for the configured web client id and for the user's email.
        GoogleSignInOptions.Builder signInBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        signInBuilder.requestIdToken(getString(R.string.default_web_client_id));
        signInBuilder.requestEmail();
        GoogleSignInOptions options = signInBuilder.build();
        signInClient = new GoogleSignInClient(this, options);

        firebaseAuth = FirebaseAuth.getInstance();

        // A high-accuracy request feeds the settings check in checkLocationSettings. The API
        // client reports back through onConnected, onConnectionSuspended and onConnectionFailed on
        // this activity. connect() is only called after a granted permission or an OK result for
        // request 9003.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        fusedLocationClient = new FusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationSettingsBuilder = new LocationSettingsRequest.Builder();
        locationSettingsBuilder.addLocationRequest(locationRequest);
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Requests the messaging token; MainTaskListener receives the completed task.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new MainTaskListener(this));


        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        String dateFormat = formatter.format(date);
        // The month part of the yyyy-MM string is parsed as an int, so "08" becomes 8.
        int month = Integer.parseInt(dateFormat.split("-")[1]);

        // One collection per quarter of the year
        String collectionId;
        // Months 1 to 3 give the year plus "-A", 4 to 6 "-B", 7 to 9 "-C" and 10 to 12 "-D". For
        // example, month 8 gives the year followed by "-C".
        if (month < 4) {
            collectionId = new StringBuilder()
                    .append(dateFormat.split("-")[0])
                    .append("-A")
                    .toString();
        } else if (month < 7) {
            collectionId = new StringBuilder()
                    .append(dateFormat.split("-")[0])
                    .append("-B")
                    .toString();
        } else if (month < 10) {
            collectionId = new StringBuilder()
                    .append(dateFormat.split("-")[0])
                    .append("-C")
                    .toString();
        } else {
            collectionId = new StringBuilder()
                    .append(dateFormat.split("-")[0])
                    .append("-D")
                    .toString();
        }

        // Top camps come from the current quarter's collection, while reviews always come from the
        // single Review_Camp collection.
        firestore = FirebaseFirestore.getInstance();
        campCollection = firestore.collection(collectionId);
        reviewCollection = firestore.collection("Review_Camp");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        loadingHelper = new LoadingDialog(this);

        // Created on the main thread, so work posted to it runs there.
        handler = new Handler();
        refreshRunnable = new MainPagerAdvanceTask(this);

        // Every list is created before any loader or listener can clear or fill it.
        fcstDates = new ArrayList<>();
        firestoreCamps = new ArrayList<>();
        reviews = new ArrayList<>();
        filteredReviews = new ArrayList<>();
        apiCamps = new ArrayList<>();
        filteredCamps = new ArrayList<>();
        primaryCamps = new ArrayList<>();
        secondaryCamps = new ArrayList<>();
        normalCamps = new ArrayList<>();
        autoCamps = new ArrayList<>();
        glampingCamps = new ArrayList<>();
        caravanCamps = new ArrayList<>();
        normalNoImageCamps = new ArrayList<>();
        autoNoImageCamps = new ArrayList<>();
        glampingNoImageCamps = new ArrayList<>();
        caravanNoImageCamps = new ArrayList<>();
        weekForecasts = new ArrayList<>();

        // The bottom app bar serves as the action bar, so the menu inflated in onCreateOptionsMenu
        // appears on it.
        BottomAppBar bottomAppBar = findViewById(R.id.bottomAppBar);
        setSupportActionBar(bottomAppBar);

        DisplayMetrics displayMetrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics1);
        int deviceWidth1 = displayMetrics1.widthPixels;
        // The pager height is the screen width divided by 1.6 and truncated; a 1080-pixel-wide
        // screen gives 675 pixels.
        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(deviceWidth1, (int)((double)deviceWidth1 / 1.6));

        tabLayout = findViewById(R.id.tabLayout);
        // One tab per state name in array order, so a tab position is also an index into
        // stateNames and stateNamesShort.
        for (String stateName : stateNames) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(stateName);
            tabLayout.addTab(tab);
        }
        // The saved tab is selected before the listener is added, so this selection does not reach
        // MainTabSelectedListener. The loaders called at the end of onCreate read this position
        // instead.
        tabLayout.selectTab(tabLayout.getTabAt(preferences.getInt("pref_tab_position", defaultIndex)), true);
        MainTabSelectedListener tabSelectedListener = new MainTabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        imagePager = findViewById(R.id.imagePager);
        imagePager.setLayoutParams(params1);
        imagePager.addOnPageChangeListener(new MainPageChangeListener(this));

        titleText = findViewById(R.id.tv_title);
        indexText = findViewById(R.id.tv_index);

        fab =findViewById(R.id.btn_float);
        fab.setOnClickListener(this);

        MaterialCardView weatherCard = findViewById(R.id.cv_weather);
        subIndexText1 = findViewById(R.id.tv_subindex1);
        weatherCard.setOnClickListener(this);
        skyIcon1 = findViewById(R.id.iv_sky1);
        skyIcon2 = findViewById(R.id.iv_sky2);
        skyIcon3 = findViewById(R.id.iv_sky3);
        dateText1 = findViewById(R.id.tv_date1);
        dateText2 = findViewById(R.id.tv_date2);
        dateText3 = findViewById(R.id.tv_date3);
        temperatureText1 = findViewById(R.id.tv_temperature1);
        temperatureText2 = findViewById(R.id.tv_temperature2);
        temperatureText3 = findViewById(R.id.tv_temperature3);

        numberChips = findViewById(R.id.chipGroup1);
        categoryChips = findViewById(R.id.chipGroup2);
        // Both chip groups report to onCheckedChanged, which tells them apart by group id.
        numberChips.setOnCheckedChangeListener(this);
        categoryChips.setOnCheckedChangeListener(this);

        reviewRecycler = findViewById(R.id.rv_review);
        noReviewCard = findViewById(R.id.cv_none_1);
        reviewIndicator = findViewById(R.id.indicator2);
        // Reviews scroll horizontally, and PagerSnapHelper makes each fling stop on a single card.
        WrapContentLinearLayoutManager reviewLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        reviewRecycler.setLayoutManager(reviewLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(reviewRecycler);

        tourRecycler = findViewById(R.id.rv_tour);
        noneTourCard = findViewById(R.id.cv_none_2);
        spacer = findViewById(R.id.spacer);
        moreLayout = findViewById(R.id.moreLayout4);
        moreCard = findViewById(R.id.cv_more);
        // Camps are laid out in a two-column grid.
        tourLayoutManager = new GridLayoutManager(this, 2);
        tourRecycler.setLayoutManager(tourLayoutManager);
        moreLayout.setOnClickListener(this);
        moreCard.setOnClickListener(this);

        // Result launchers have to be registered before the activity reaches STARTED, so
        // registration happens here in onCreate. Results go to GoogleSignInResultCallback2.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new GoogleSignInResultCallback2(this));

        // Only loadStateCamps and loadWeather show the loading dialog. loadCampList sets
        // campsLoading without showing it, and loadReviews sets no flag at all, so the dialog
        // never waits for reviews.
        loadStateCamps();
        loadWeather();
        loadReviews();
        loadCampList();
    }

    @Override
    protected void onDestroy() {
        // The hot-camp slide timer runs on its own thread, so it is stopped with the screen.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bottom_bar2, menu);
        // Posted rather than run inline, so BindNavBarsRunnable runs after this method has
        // returned and the menu has been inflated.
        new Handler().post(new BindNavBarsRunnable(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // bar_list sends the same extras as the more card in onClick: the selected tab position as
        // the state code and 0 as the position code.
        switch (item.getItemId()) {
            case R.id.bar_list:
                Intent intent = new Intent(this, ListActivity.class);
                intent.putExtra("extra_state_code", tabLayout.getSelectedTabPosition());
                intent.putExtra("extra_position_code", 0);
                startActivity(intent);
                break;
            case R.id.bar_map:
                // Offers two choices, and LocationOptionListener receives the tapped index, 0 or
                // 1.
                dialogBuilder = new AlertDialog.Builder(this);
                final String[] items = {
                        getString(R.string.tv_search_location),
                        getString(R.string.tv_search_map)
                };

                dialogBuilder.setItems(items, new LocationOptionListener(this));
                dialog = dialogBuilder.create();
                dialog.show();

                break;
            case R.id.bar_help:
                // A fresh random id on each help request lets the tour play again. The fixed id
                // "sequence1" is used only for the first-run tour.
                showShowcase(AppUtils.randomId(10));
                break;
            case R.id.bar_mypage:

                // A signed-in user opens MyPageActivity with a KeyValueItem built from the
                // account. Without a user, a login dialog is shown instead.
                AuthUser currentUser = firebaseAuth.getCurrentUser();

                if (currentUser != null) {
                    String name = currentUser.getDisplayName();
                    String email = currentUser.getEmail();
                    String uid = currentUser.getUid();
                    String iid = userId;
                    // A user with no image value gives a null URL.
                    // No fallback is used.
                    String fileImageUrl = Objects.toString(currentUser.getPhotoUrl(), null);
                    userInfo = new KeyValueItem(name, email, uid, iid, fileImageUrl);
                    // requireNonNull throws if the account has no email, before the "@" split
                    // below is reached.
                    String rawEmail = Objects.requireNonNull(currentUser.getEmail());
                    // The email must contain "@". Otherwise indexOf returns -1 and substring(0,
                    // -1) throws StringIndexOutOfBoundsException. For example, with "@" at index
                    // 6, memo keeps the first 6 characters.
                    int index = rawEmail.indexOf("@");
                    String formattedEmail = rawEmail.substring(0, index);
                    userInfo.memo = formattedEmail;
                    Intent intent2 = new Intent(this, MyPageActivity.class);
                    intent2.putExtra("extra_user_info", userInfo);
                    startActivity(intent2);
                } else {
                    dialogBuilder = new AlertDialog.Builder(this);

                    // LaunchIntentClickListener handles the login button and PolicyListener
                    // handles the policy button.
                    dialog = dialogBuilder.setTitle(getString(R.string.tv_login))
                            .setMessage(getString(R.string.tv_login_main))
                            .setPositiveButton(getString(R.string.btn_login), new LaunchIntentClickListener(this))
                            .setNeutralButton(getString(R.string.btn_policy), new PolicyListener(this))
                            .create();
                    dialog.show();

                    // The title, message and buttons only exist once the dialog has been shown, so
                    // styling comes after show(). Each view is checked for null before it is
                    // changed.
                    TextView alertTitle = dialog.findViewById(R.id.alertTitle);
                    TextView alertMessage = dialog.findViewById(android.R.id.message);

                    if (alertTitle != null) {
                        alertTitle.setTypeface(fontTypeface);
                        alertTitle.setTextColor(getResources().getColor(R.color.blackDark));
                    }

                    if (alertMessage != null) {
                        alertMessage.setTypeface(fontTypeface);
                    }

                    Button loginBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button policyBtn = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

                    if (loginBtn != null) {
                        loginBtn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        loginBtn.setTextColor(getResources().getColor(R.color.colorAccent));
                    }

                    if (policyBtn != null) {
                        policyBtn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        policyBtn.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                }

                break;
            default:
        }

        // Every case ends up at the super call, so its result is what this method returns.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens CampActivity with the given camp under the extra_camp_info key.
     */
    public void startCampActivity(CampItem camp) {
        Intent intent = new Intent(this, CampActivity.class);
        intent.putExtra("extra_camp_info", camp);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // For request 9003 with RESULT_OK, the API client connects if it is not already connected.
        // The loading dialog shown first is dismissed by onConnectionFailed or
        // onConnectionSuspended.
        switch (requestCode) {
            case 9003:
                if (resultCode == Activity.RESULT_OK) {
                    if (!apiClient.isConnected()) {
                        if (!loadingHelper.isShowing()) {
                            loadingHelper.show();
                        }
                        apiClient.connect();
                    }
                }
            default:
        }

        // The super call runs for every request code and result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back never finishes the activity here; it only opens an exit dialog, and listener classes
     * handle its end, review and cancel buttons.
     */
    @Override
    public void onBackPressed() {
        // The dialog image height is the screen width divided by 2.25, so a 1080-pixel-wide screen
        // gives 480 pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;

        @SuppressLint("InflateParams")
        View customTitle = getLayoutInflater().inflate(R.layout.dialog_end, null, false);

        ImageView customImage = customTitle.findViewById(R.id.iv_custom);
        customImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)((double)deviceWidth / 2.25)));

        dialogBuilder = new AlertDialog.Builder(this);
        dialog = dialogBuilder.setCustomTitle(customTitle)
                .setPositiveButton(getString(R.string.btn_end), new ExitDialogListener(this))
                .setNeutralButton(getString(R.string.btn_review), new ReviewClickListener(this))
                .setNegativeButton(getString(R.string.btn_cancel), new DismissDialogListener(this))
                .create();
        dialog.show();

        Button endBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button reviewBtn = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        Button rightBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        // setTextAppearance(int) exists only from API 23. Older devices get the primary colour and
        // 16dp text set directly, which gives a similar look.
        if (endBtn != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                endBtn.setTextAppearance(R.style.AlertButton);
            } else {
                endBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                endBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }

        if (reviewBtn != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                reviewBtn.setTextAppearance(R.style.AlertButton);
            } else {
                reviewBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                reviewBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }

        if (rightBtn != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rightBtn.setTextAppearance(R.style.AlertButton);
            } else {
                rightBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {

        // Star chips only re-filter reviews that are already loaded, and category chips only
        // re-filter apiCamps. Neither starts a network or Firestore request.
        switch (group.getId()) {
            case R.id.chipGroup1:
                filterReviews();
                break;
            case R.id.chipGroup2:
                applyCampFilter();
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.cv_weather:
                // Opens a fixed forecast page through ACTION_VIEW, so another app handles it.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.weatheri.co.kr/forecast/forecast01.php?mNum=1&sNum=1"));
                startActivity(intent);
                break;
            case R.id.cv_more:
            case R.id.moreLayout4:
                intent = new Intent(this, ListActivity.class);
                intent.putExtra("extra_state_code", tabLayout.getSelectedTabPosition());
                intent.putExtra("extra_position_code", 0);
                startActivity(intent);
                break;
            // After starting SearchActivity this case falls into the empty default.
            case R.id.btn_float:
                startActivity(new Intent(this, SearchActivity.class));
            default:
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Either fine or coarse permission is enough to read the last known location. The success
        // listener is tied to this activity, and failures go to ConnectionFailedListener.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient
                    .getLastLocation()
                    .addOnSuccessListener(this, new LocationReadyListener(this))
                    .addOnFailureListener(new ConnectionFailedListener(this));
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        // Each failure callback dismisses the loading dialog that was shown before connect().
        Toast.makeText(this, getString(R.string.toast_connection_failed), Toast.LENGTH_SHORT).show();
        loadingHelper.dismiss();
    }

    @Override
    public void onConnectionSuspended(int i) {

        // The client is not reconnected here; only the dialog is dismissed.
        loadingHelper.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            // An empty grant array does nothing, and any denied entry returns before the super
            // call. When all are granted, both fine and coarse must be held. The settings check
            // runs if the network provider is off; otherwise the client connects if it is not
            // connected.
            case 9002:
                if (grantResults.length > 0) {
                    for (int grantResult : grantResults) {
                        // Check if request is granted or not
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            checkLocationSettings();
                        } else if (!apiClient.isConnected()) {
                            if (!loadingHelper.isShowing()) {
                                loadingHelper.show();
                            }
                            apiClient.connect();
                        }
                    }
                }
                break;
            default:
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void checkLocationSettings() {

        // Checks the device against the high-accuracy request built in onCreate.
        // LocationSettingsSuccessListener2 handles a pass, and ResolutionFailureListener2, tied to
        // this activity, handles a failure.
        Task result = new SettingsClient(this).checkLocationSettings(locationSettingsBuilder.build());

        result.addOnSuccessListener(new LocationSettingsSuccessListener2(this));
        result.addOnFailureListener(this, new ResolutionFailureListener2(this));
    }

    /**
     * Builds a tour whose first step always points at the FAB, then adds the tab, weather, review
     * and tour targets in that order, each only when it is non-null. sequence.start() then shows
     * the steps one after another.
     */
    public void showShowcase(String showcaseId) {

        ShowcaseConfig config = new ShowcaseConfig();
        config.e = Boolean.TRUE;
        config.a = 0L;
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, showcaseId);
        sequence.e = config;


        // Each step uses the same mask colour, dismiss text and dismiss colour, and closes on a
        // touch anywhere. The blocks below repeat this setup with a different target and text.
        MaterialShowcaseView showcaseView1 = new MaterialShowcaseView(this);
        showcaseView1.setTarget(new ViewTarget(fab));
        showcaseView1.setContentText(getString(R.string.tv_showcase_1));
        showcaseView1.setDismissText(getString(R.string.btn_showcase));
        showcaseView1.setMaskColour(getResources().getColor(R.color.blackDark));
        showcaseView1.setDismissTextColor(getResources().getColor(R.color.blueLight));
        showcaseView1.setDismissOnTouch(true);
        if (showcaseView1.h == null) {
            showcaseView1.setShape(new CircleShape(showcaseView1.mTarget));
        }
        if (showcaseView1.B == null) {
            // The circular reveal is only chosen on API 21 or later; below that the fade is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !showcaseView1.D) {
                showcaseView1.setAnimationFactory(new CircularRevealAnimationFactory());
            } else {
                showcaseView1.setAnimationFactory(new FadeAnimationFactory());
            }
        }
        showcaseView1.h.b(showcaseView1.m);
        if (sequence.e != null) {
            showcaseView1.setConfig(sequence.e);
        }
        sequence.b.add(showcaseView1);

        // Example: if only weatherTarget is set, the tour has two steps, the FAB and then the
        // weather card.
        if (tabTarget != null) {
            MaterialShowcaseView showcaseView2 = new MaterialShowcaseView(this);
            showcaseView2.setTarget(new ViewTarget(tabTarget));
            showcaseView2.setContentText(getString(R.string.tv_showcase_2));
            showcaseView2.setDismissText(getString(R.string.btn_showcase));
            showcaseView2.setMaskColour(getResources().getColor(R.color.blackDark));
            showcaseView2.setDismissTextColor(getResources().getColor(R.color.blueLight));
            showcaseView2.setDismissOnTouch(true);
            if (showcaseView2.h == null) {
                showcaseView2.setShape(new CircleShape(showcaseView2.mTarget));
            }
            if (showcaseView2.B == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !showcaseView2.D) {
                    showcaseView2.setAnimationFactory(new CircularRevealAnimationFactory());
                } else {
                    showcaseView2.setAnimationFactory(new FadeAnimationFactory());
                }
            }
            showcaseView2.h.b(showcaseView2.m);
            if (sequence.e != null) {
                showcaseView2.setConfig(sequence.e);
            }
            sequence.b.add(showcaseView2);
        }

        if (weatherTarget != null) {
            MaterialShowcaseView showcaseView3 = new MaterialShowcaseView(this);
            showcaseView3.setTarget(new ViewTarget(weatherTarget));
            showcaseView3.setContentText(getString(R.string.tv_showcase_3));
            showcaseView3.setDismissText(getString(R.string.btn_showcase));
            showcaseView3.setMaskColour(getResources().getColor(R.color.blackDark));
            showcaseView3.setDismissTextColor(getResources().getColor(R.color.blueLight));
            showcaseView3.setDismissOnTouch(true);
            if (showcaseView3.h == null) {
                showcaseView3.setShape(new CircleShape(showcaseView3.mTarget));
            }
            if (showcaseView3.B == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !showcaseView3.D) {
                    showcaseView3.setAnimationFactory(new CircularRevealAnimationFactory());
                } else {
                    showcaseView3.setAnimationFactory(new FadeAnimationFactory());
                }
            }
            showcaseView3.h.b(showcaseView3.m);
            if (sequence.e != null) {
                showcaseView3.setConfig(sequence.e);
            }
            sequence.b.add(showcaseView3);
        }

        if (reviewTarget != null) {
            MaterialShowcaseView showcaseView4 = new MaterialShowcaseView(this);
            showcaseView4.setTarget(new ViewTarget(reviewTarget));
            showcaseView4.setContentText(getString(R.string.tv_showcase_4));
            showcaseView4.setDismissText(getString(R.string.btn_showcase));
            showcaseView4.setMaskColour(getResources().getColor(R.color.blackDark));
            showcaseView4.setDismissTextColor(getResources().getColor(R.color.blueLight));
            showcaseView4.setDismissOnTouch(true);
            if (showcaseView4.h == null) {
                showcaseView4.setShape(new CircleShape(showcaseView4.mTarget));
            }
            if (showcaseView4.B == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !showcaseView4.D) {
                    showcaseView4.setAnimationFactory(new CircularRevealAnimationFactory());
                } else {
                    showcaseView4.setAnimationFactory(new FadeAnimationFactory());
                }
            }
            showcaseView4.h.b(showcaseView4.m);
            if (sequence.e != null) {
                showcaseView4.setConfig(sequence.e);
            }
            sequence.b.add(showcaseView4);
        }

        if (tourTarget != null) {
            MaterialShowcaseView showcaseView5 = new MaterialShowcaseView(this);
            showcaseView5.setTarget(new ViewTarget(tourTarget));
            showcaseView5.setContentText(getString(R.string.tv_showcase_5));
            showcaseView5.setDismissText(getString(R.string.btn_showcase));
            showcaseView5.setMaskColour(getResources().getColor(R.color.blackDark));
            showcaseView5.setDismissTextColor(getResources().getColor(R.color.blueLight));
            showcaseView5.setDismissOnTouch(true);
            if (showcaseView5.h == null) {
                showcaseView5.setShape(new CircleShape(showcaseView5.mTarget));
            }
            if (showcaseView5.B == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !showcaseView5.D) {
                    showcaseView5.setAnimationFactory(new CircularRevealAnimationFactory());
                } else {
                    showcaseView5.setAnimationFactory(new FadeAnimationFactory());
                }
            }
            showcaseView5.h.b(showcaseView5.m);
            if (sequence.e != null) {
                showcaseView5.setConfig(sequence.e);
            }
            sequence.b.add(showcaseView5);
        }

        sequence.start();
    }

    /**
     * Passing true shows the loading dialog if it is hidden. Passing false dismisses it only when
     * no weather, camp list or top-camp load is pending. The first time that happens, it opens the
     * pending camp's dialog, or starts the first-run tour when there is no pending id.
     */
    public void updateLoadingState(boolean doShow) {

        // No dialog is shown or dismissed once the activity is finishing or destroyed.
        if (!isDestroyed() && !isFinishing()) {
            if (doShow) {
                if (!loadingHelper.isShowing()) {
                    loadingHelper.show();
                }
            } else {
                // Example: if weather finishes first while campsLoading is still true, the dialog
                // stays up. When applyCampFilter later clears campsLoading and the other flags are
                // also false, this branch runs.
                if (!weatherLoading && !campsLoading && !stateCampsLoading) {
                    loadingHelper.dismiss();
                    if (!dialogShown) {
                        // The id is searched in filteredCamps, so it is found only if the camp is
                        // in the selected tab's state and passes the checked category chip. The
                        // first camp with that contentId ends the loop. With no match no dialog
                        // appears, and the id is still reset to 0 below.
                        if (pendingContentId != 0) {
                            for (CampItem camp : filteredCamps) {
                                if (camp.contentId == pendingContentId) {
                                    @SuppressLint("InflateParams") View customTitle = getLayoutInflater().inflate(R.layout.dialog_item, null, false);

                                    ImageView customImage = customTitle.findViewById(R.id.iv_custom);
                                    TextView customTitle1 = customTitle.findViewById(R.id.tv_title);
                                    TextView customSubtitle1 = customTitle.findViewById(R.id.tv_address);
                                    // The image height is the width divided by 1.95 and truncated;
                                    // 1080 pixels gives 553.
                                    double deviceWidth = (double) AppUtils.screenWidth(this);
                                    customImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(deviceWidth / 1.95)));

                                    // An empty image URL hides the image view instead of loading
                                    // anything.
                                    if (camp.firstImageUrl.equals("")) {
                                        customImage.setVisibility(View.GONE);
                                    } else {
                                        // Glide decodes the image as ARGB_8888 and keeps the
                                        // fetched source data in its disk cache.
                                        Glide.with(this)
                                                .load(camp.firstImageUrl)
                                                .apply(((RequestOptions) new RequestOptions()
                                                        .format(DecodeFormat.PREFER_ARGB_8888))
                                                        .diskCacheStrategy(DiskCacheStrategy.DATA))
                                                .into(customImage);
                                        customImage.setVisibility(View.VISIBLE);
                                    }

                                    customTitle1.setText(camp.facilityName);
                                    customSubtitle1.setText(camp.getAddress());

                                    dialogBuilder = new AlertDialog.Builder(this);
                                    // The information button passes this camp to
                                    // MainSelectListener, and cancel goes to MainDismissListener.
                                    dialog = dialogBuilder.setCustomTitle(customTitle)
                                            .setPositiveButton(getString(R.string.btn_information), new MainSelectListener(this, camp))
                                            .setNegativeButton(getString(R.string.btn_cancel), new MainDismissListener(this))
                                            .create();

                                    dialog.show();

                                    Button leftBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                    Button centerBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                    Button rightBtn = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

                                    if (leftBtn != null) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            leftBtn.setTextAppearance(R.style.AlertButton);
                                        } else {
                                            leftBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                                            leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                        }
                                    }

                                    if (centerBtn != null) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            centerBtn.setTextAppearance(R.style.AlertButton);
                                        } else {
                                            centerBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                                            centerBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                        }
                                    }

                                    if (rightBtn != null) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            rightBtn.setTextAppearance(R.style.AlertButton);
                                        } else {
                                            rightBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                                            rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                        }
                                    }

                                    break;
                                }
                            }
                            pendingContentId = 0;
                        } else {
                            // With no pending camp, the first-run tour starts under the fixed id
                            // "sequence1".
                            showShowcase("sequence1");
                        }
                        // Set after either branch, so later calls that find every flag clear only
                        // dismiss the dialog.
                        dialogShown = true;
                    }
                }
            }
        }
    }

    /**
     * Requests the forecast for the selected tab and fills three day slots. The base date and time
     * come from a GMT+9 clock, and the tab position picks the nx and ny values. The response is
     * grouped into one WeatherFormatter per fcstDate before the first two or three days are shown.
     */
    public final void loadWeather() {

        if (!isFinishing() && !isDestroyed()) {
            StringBuilder urlBuilder = new StringBuilder();
            String baseTime, baseDate, nx, ny;
            int timeFormat, tabPosition;

            tabPosition = tabLayout.getSelectedTabPosition();

            urlBuilder.append("http://apis.data.go.kr/1360000/VilageFcstInfoService/getVilageFcst");

            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+9:00"));
            calendar.setTimeInMillis(System.currentTimeMillis());

            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
            // The "kk" pattern gives hours 1 to 24, so midnight reads as 24. For example, 00:30
            // becomes 2430 and 01:10 becomes 110.
            SimpleDateFormat timeFormat1 = new SimpleDateFormat("kkmm", Locale.KOREAN);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+9:00"));
            timeFormat1.setTimeZone(TimeZone.getTimeZone("GMT+9:00"));
            timeFormat = Integer.parseInt(timeFormat1.format(calendar.getTime()));

            // Each slot opens 20 minutes after its hour. From 02:20 to 05:19 the choice is 0200;
            // 15:05 (1505) picks 1400, and 23:30 (2330) picks 2000. Before 02:20, including the
            // 24xx midnight values, the choice is 2300.
            if (timeFormat >= 220 && timeFormat < 2400) {
                if (timeFormat < 520) {
                    baseTime = "0200";
                } else if (timeFormat < 820) {
                    baseTime = "0500";
                } else if (timeFormat < 1120) {
                    baseTime = "0800";
                } else if (timeFormat < 1420) {
                    baseTime = "1100";
                } else if (timeFormat < 1720) {
                    baseTime = "1400";
                } else if (timeFormat < 2020) {
                    baseTime = "1700";
                } else {
                    baseTime = "2000";
                }
            } else {
                baseTime = "2300";
                // Going back three hours (10,800,000 ms) moves baseDate to the day before; for
                // example, 01:10 becomes 22:10 of the previous day.
                calendar.setTimeInMillis(System.currentTimeMillis() - 10800000L);

            }

            baseDate = dateFormat.format(calendar.getTime());

            // Each of the 17 tab positions, 0 to 16, sends its own nx and ny pair. Any other
            // position sends empty strings for both.
            switch (tabPosition) {
                case 0:
                    nx = "60";
                    ny = "127";
                    break;
                case 1:
                    nx = "60";
                    ny = "120";
                    break;
                case 2:
                    nx = "55";
                    ny = "124";
                    break;
                case 3:
                    nx = "98";
                    ny = "76";
                    break;
                case 4:
                    nx = "89";
                    ny = "90";
                    break;
                case 5:
                    nx = "67";
                    ny = "100";
                    break;
                case 6:
                    nx = "58";
                    ny = "74";
                    break;
                case 7:
                    nx = "102";
                    ny = "84";
                    break;
                case 8:
                    nx = "66";
                    ny = "103";
                    break;
                case 9:
                    nx = "73";
                    ny = "134";
                    break;
                case 10:
                    nx = "91";
                    ny = "77";
                    break;
                case 11:
                    nx = "89";
                    ny = "91";
                    break;
                case 12:
                    nx = "51";
                    ny = "67";
                    break;
                case 13:
                    nx = "63";
                    ny = "89";
                    break;
                case 14:
                    nx = "68";
                    ny = "100";
                    break;
                case 15:
                    nx = "69";
                    ny = "107";
                    break;
                case 16:
                    nx = "52";
                    ny = "38";
                    break;
                default:
                    nx = "";
                    ny = "";
            }

            try {
                // The key is appended exactly as stored, while every other value goes through
                // URLEncoder. UTF-8 is always supported, so the catch below does not run in
                // practice.
                urlBuilder.append("?").append(URLEncoder.encode("serviceKey", "UTF-8"))
                        .append("=").append(getString(R.string.service_key));
                urlBuilder.append("&").append(URLEncoder.encode("numOfRows", "UTF-8"))
                        .append("=").append(URLEncoder.encode("1000", "UTF-8"));
                urlBuilder.append("&").append(URLEncoder.encode("pageNo", "UTF-8"))
                        .append("=").append(URLEncoder.encode("1", "UTF-8"));
                urlBuilder.append("&").append(URLEncoder.encode("base_date", "UTF-8"))
                        .append("=").append(URLEncoder.encode(baseDate, "UTF-8"));
                urlBuilder.append("&").append(URLEncoder.encode("base_time", "UTF-8"))
                        .append("=").append(URLEncoder.encode(baseTime, "UTF-8"));
                urlBuilder.append("&").append(URLEncoder.encode("nx", "UTF-8"))
                        .append("=").append(URLEncoder.encode(nx, "UTF-8"));
                urlBuilder.append("&").append(URLEncoder.encode("ny", "UTF-8"))
                        .append("=").append(URLEncoder.encode(ny, "UTF-8"));
                urlBuilder.append("&").append(URLEncoder.encode("dataType", "UTF-8"))
                        .append("=").append(URLEncoder.encode("json", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String url = urlBuilder.toString();
            // The three slots are reset to dashes and the none icon before the request. A failed
            // or partial response therefore leaves them blank instead of showing the previous
            // tab's weather.
            currentForecast = null;
            weekForecasts.clear();
            dateText1.setText("-");
            temperatureText1.setText("-  /  -");
            skyIcon1.setImageResource(R.drawable.ic_none);
            dateText2.setText("-");
            temperatureText2.setText("-  /  -");
            skyIcon2.setImageResource(R.drawable.ic_none);
            dateText3.setText("-");
            temperatureText3.setText("-  /  -");
            skyIcon3.setImageResource(R.drawable.ic_none);
            fcstDates.clear();
            updateLoadingState(true);
            weatherLoading = true;

            ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(url);
            builder.setPriority(Priority.HIGH);
            // Both callbacks run after this method has returned. Each ends by clearing
            // weatherLoading and calling updateLoadingState(false), unless a retry has been
            // scheduled.
            new ANRequest(builder).getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    weatherRetries.reset();
                    try {

                        responseJson = response.getJSONObject("response");
                        // A response without a body skips parsing; the finally block still clears
                        // the flag.
                        if (responseJson.has("body")) {
                            bodyJson = responseJson.getJSONObject("body");
                            itemsJson = bodyJson.getJSONObject("items");
                            itemArray = itemsJson.getJSONArray("item");
                            forecastCount = itemArray.length();
                            for (int i = 0; i < forecastCount; i++) {
                                itemJson = itemArray.getJSONObject(i);
                                // A new fcstDate closes the current day: the previous formatter
                                // goes into weekForecasts and a new one starts. Example: dates D1,
                                // D1, D2, D3 give weekForecasts [D1, D2], with D3 left in
                                // currentForecast. An item whose date appears again after a later
                                // date is written into the later formatter.
                                if (!fcstDates.contains(itemJson.getString("fcstDate"))) {
                                    if (currentForecast != null) {
                                        weekForecasts.add(currentForecast);
                                    }
                                    currentForecast = new WeatherFormatter(MainActivity.this);
                                    fcstDates.add(itemJson.getString("fcstDate"));
                                }
                                // Only TMN, TMX, SKY and PTY are kept: TMN goes into currentTemp,
                                // TMX into feelsLikeTemp, SKY into index and PTY into status. Any
                                // other category is ignored.
                                switch (itemJson.getString("category")) {
                                    case "TMN": //일 최저기온
                                        currentForecast.currentTemp = itemJson.getDouble("fcstValue");
                                        break;
                                    case "TMX": //일 최고기온
                                        currentForecast.feelsLikeTemp = itemJson.getDouble("fcstValue");
                                        break;
                                    case "SKY": //하늘상태
                                        currentForecast.index = itemJson.getInt("fcstValue");
                                        break;
                                    case "PTY": //강수형태
                                        currentForecast.status = itemJson.getInt("fcstValue");
                                        break;
                                    case "REH":
                                        // Value is read but not stored
                                        itemJson.getInt("fcstValue");
                                        break;
                                    default:
                                }
                                // The date is set from every item, so it always matches the date
                                // that opened this formatter.
                                currentForecast.date = itemJson.getString("fcstDate");
                            }
                            // From here on, currentForecast is reused to step through the first
                            // three finished days for display.
                            currentForecast = weekForecasts.get(0);

                            subIndexText1.setText(stateNamesShort.get(tabLayout.getSelectedTabPosition()));

                            dateText1.setText(currentForecast.formatDate());
                            temperatureText1.setText(currentForecast.formatTemperature());
                            // Status 0 lets the SKY index choose the icon. An index other than 1,
                            // 3 or 4, or a status above 4, keeps the ic_none icon set before the
                            // request.
                            switch (currentForecast.status) {
                                case 0: // Sky
                                    switch (currentForecast.index) {
                                        case 1: // Clear
                                            skyIcon1.setImageResource(R.drawable.ic_sunny);
                                            break;
                                        case 3: // Partly Cloudy
                                            skyIcon1.setImageResource(R.drawable.ic_clouds);
                                            break;
                                        case 4: // Overcast
                                            skyIcon1.setImageResource(R.drawable.ic_cloudy);
                                            break;
                                    }
                                    break;
                                case 1: // Water Drop
                                case 2: // Mixed Water
                                    skyIcon1.setImageResource(R.drawable.ic_rain);
                                    break;
                                case 3: // Snow
                                    skyIcon1.setImageResource(R.drawable.ic_snow);
                                    break;
                                case 4: // Shower
                                    skyIcon1.setImageResource(R.drawable.ic_shower);
                                    break;
                            }

                            currentForecast = weekForecasts.get(1);
                            dateText2.setText(currentForecast.formatDate());
                            temperatureText2.setText(currentForecast.formatTemperature());
                            switch (currentForecast.getStatus()) {
                                case 0: // Sky
                                    switch (currentForecast.getIndex()) {
                                        case 1: // Clear
                                            skyIcon2.setImageResource(R.drawable.ic_sunny);
                                            break;
                                        case 3: // Partly Cloudy
                                            skyIcon2.setImageResource(R.drawable.ic_clouds);
                                            break;
                                        case 4: // Overcast
                                            skyIcon2.setImageResource(R.drawable.ic_cloudy);
                                            break;
                                    }
                                    break;
                                case 1: // Water Drop
                                case 2: // Mixed Water
                                    skyIcon2.setImageResource(R.drawable.ic_rain);
                                    break;
                                case 3: // Snow
                                    skyIcon2.setImageResource(R.drawable.ic_snow);
                                    break;
                                case 4: // Shower
                                    skyIcon2.setImageResource(R.drawable.ic_shower);
                                    break;
                            }

                            // With exactly two finished days the third slot stays blank; with more
                            // than two, the third day is shown.
                            if (weekForecasts.size() == 2) {
                                dateText3.setText("-");
                                temperatureText3.setText("-  /  -");
                                skyIcon3.setImageResource(R.drawable.ic_none);
                            } else {
                                currentForecast = weekForecasts.get(2);
                                dateText3.setText(currentForecast.formatDate());
                                temperatureText3.setText(currentForecast.formatTemperature());
                                switch (currentForecast.getStatus()) {
                                    case 0: // Sky
                                        switch (currentForecast.getIndex()) {
                                            case 1: // Clear
                                                skyIcon3.setImageResource(R.drawable.ic_sunny);
                                                break;
                                            case 3: // Partly Cloudy
                                                skyIcon3.setImageResource(R.drawable.ic_clouds);
                                                break;
                                            case 4: // Overcast
                                                skyIcon3.setImageResource(R.drawable.ic_cloudy);
                                                break;
                                        }
                                        break;
                                    case 1: // Water Drop
                                    case 2: // Mixed Water
                                        skyIcon3.setImageResource(R.drawable.ic_rain);
                                        break;
                                    case 3: // Snow
                                        skyIcon3.setImageResource(R.drawable.ic_snow);
                                        break;
                                    case 4: // Shower
                                        skyIcon3.setImageResource(R.drawable.ic_shower);
                                        break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after a JSONException, so the flag always clears and the
                        // loading dialog can close.
                        weatherLoading = false;
                        updateLoadingState(false);
                    }
                }

                @Override
                public void onError(ANError error) {
                    Log.e("Tag", "Error: " + error.toString());

                    // On error the whole request is rebuilt, including the selected tab and the
                    // time, and sent again a second later. After three failures the load ends.
                    if (!weatherRetries.again(MainActivity.this, MainActivity.this::loadWeather)) {
                        weatherLoading = false;
                        updateLoadingState(false);
                    }
                }
            });
        }
    }

    /**
     * Fetches the whole camp list in one request for up to 10,000 rows, not filtered by tab, and
     * parses every item into apiCamps. applyCampFilter then narrows the list to the selected state
     * and category, and category chip changes reuse it without a new request.
     */
    public final void loadCampList() {

        if (!isFinishing() && !isDestroyed()) {
            StringBuilder urlBuilder = new StringBuilder();
            String baseUrl = "http://api.visitkorea.or.kr/openapi/service/rest/GoCamping/basedList?numOfRows=10000&MobileOS=AND&MobileApp="
                    + getString(R.string.app_name)
                    + "&ServiceKey=";

            urlBuilder.append(baseUrl)
                    .append(serviceKey)
                    .append("&_type=json");
            String url = urlBuilder.toString();

            // The flag is set without showing the dialog. If loadStateCamps or loadWeather has
            // already shown it, it stays up until this load also ends.
            campsLoading = true;

            ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(url);
            builder.setPriority(Priority.HIGH);
            new ANRequest(builder).getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {

                    Log.e(TAG, "Response: " + response.toString());
                    campsRetries.reset();

                    try {

                        responseJson = response.getJSONObject("response");
                        bodyJson = responseJson.getJSONObject("body");
                        itemsJson = bodyJson.getJSONObject("items");
                        itemArray = itemsJson.getJSONArray("item");
                        int itemLength = itemArray.length();
                        for (int i = 0; i < itemLength; i++) {
                            itemJson = itemArray.getJSONObject(i);
                            // Missing fields become "" or 0. A camp without mapX and mapY gets 0
                            // coordinates, which applyCampFilter then checks through
                            // isAvailable().
                            currentCamp = new CampItem(
                                    itemJson.has("facltNm") ? itemJson.getString("facltNm") : "",
                                    itemJson.has("lineIntro") ? itemJson.getString("lineIntro") : "",
                                    itemJson.has("intro") ? itemJson.getString("intro") : "",
                                    itemJson.has("doNm") ? itemJson.getString("doNm") : "",
                                    itemJson.has("sigunguNm") ? itemJson.getString("sigunguNm") : "",
                                    itemJson.has("addr1") ? itemJson.getString("addr1") : "",
                                    itemJson.has("addr2") ? itemJson.getString("addr2") : "",
                                    itemJson.has("tel") ? itemJson.getString("tel") : "",
                                    itemJson.has("homepage") ? itemJson.getString("homepage") : "",
                                    itemJson.has("resveCl") ? itemJson.getString("resveCl") : "",
                                    itemJson.has("manageSttus") ? itemJson.getString("manageSttus") : "",
                                    itemJson.has("featureNm") ?  itemJson.getString("featureNm") : "",
                                    itemJson.has("induty") ? itemJson.getString("induty") : "",
                                    itemJson.has("direction") ? itemJson.getString("direction") : "",
                                    itemJson.has("firstImageUrl") ? itemJson.getString("firstImageUrl") : "",
                                    itemJson.has("prmisnDe") ? itemJson.getString("prmisnDe") : "",
                                    itemJson.has("insrncAt") ? itemJson.getString("insrncAt") : "",
                                    itemJson.has("facltDivNm") ? itemJson.getString("facltDivNm") : "",
                                    itemJson.has("mangeDivNm") ? itemJson.getString("mangeDivNm") : "",
                                    itemJson.has("operPdCl") ? itemJson.getString("operPdCl") : "",
                                    itemJson.has("operDeCl") ? itemJson.getString("operDeCl") : "",
                                    itemJson.has("animalCmgCl") ? itemJson.getString("animalCmgCl") : "",
                                    itemJson.has("sbrsCl") ? itemJson.getString("sbrsCl") : "",
                                    itemJson.has("contentId") ?  itemJson.getInt("contentId") : 0,
                                    itemJson.has("toiletCo") ? itemJson.getInt("toiletCo") : 0,
                                    itemJson.has("swrmCo") ? itemJson.getInt("swrmCo") : 0,
                                    itemJson.has("wtrplCo") ? itemJson.getInt("wtrplCo") : 0,
                                    itemJson.has("mapY") ? itemJson.getDouble("mapY") : 0,
                                    itemJson.has("mapX") ? itemJson.getDouble("mapX") : 0
                            );
                            // Items are appended, and this method does not clear apiCamps, so each
                            // successful call adds to the camps already held.
                            apiCamps.add(currentCamp);
                        }
                    } catch (Exception e) {
                        // Any exception, such as a missing body or items key, stops the parse.
                        // Camps built before it remain in apiCamps.
                        e.printStackTrace();
                    } finally {

                        // applyCampFilter runs in finally, so even a failed parse refreshes the
                        // grid and clears campsLoading.
                        applyCampFilter();
                    }
                }

                @Override
                public void onError(ANError error) {
                    Log.e("Tag", "ANError: " + error.getMessage());

                    // The request is sent again a second later, three tries in all, and campsLoading
                    // stays true until one succeeds or the tries are spent.
                    if (!campsRetries.again(MainActivity.this, MainActivity.this::loadCampList)) {
                        campsLoading = false;
                        updateLoadingState(false);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the grid from apiCamps for the selected tab and category chip. Camps whose doName
     * equals the tab's state name and for which isAvailable() holds are split into with-image and
     * no-image lists. Each list is shuffled, and the with-image camps come first. The method ends
     * by clearing campsLoading and calling updateLoadingState(false).
     */
    public final void applyCampFilter() {

        filteredCamps.clear();
        primaryCamps.clear();
        secondaryCamps.clear();
        // The previous adapter is notified after the clear, before a new one replaces it further
        // down.
        if (campAdapter != null) {
            campAdapter.notifyDataSetChanged();
        }

        normalCamps.clear();
        autoCamps.clear();
        glampingCamps.clear();
        caravanCamps.clear();
        normalNoImageCamps.clear();
        autoNoImageCamps.clear();
        glampingNoImageCamps.clear();
        caravanNoImageCamps.clear();

        // With chip_all2, every matching camp goes into the normal lists whatever its induty. The
        // all chip and the normal chip both read normalCamps, but they fill it differently.
        if (categoryChips.getCheckedChipId() == R.id.chip_all2) {
            for (CampItem apiCamp : apiCamps) {
                if (stateNames.get(tabLayout.getSelectedTabPosition()).equals(apiCamp.doName) && apiCamp.isAvailable()) {
                    if (!apiCamp.firstImageUrl.equals("")) {
                        normalCamps.add(apiCamp);
                    } else {
                        normalNoImageCamps.add(apiCamp);
                    }
                }
            }
        } else {
            // For a type chip, each induty substring is tested on its own, so a camp that lists
            // several types lands in every matching list. Example: A has an image and lists the
            // normal and auto types, B has no image and lists auto, C lists glamping. With
            // chip_auto, primaryCamps is [A] and secondaryCamps is [B], so the grid shows A then
            // B.
            for (CampItem apiCamp : apiCamps) {
                if (stateNames.get(tabLayout.getSelectedTabPosition()).equals(apiCamp.doName) && apiCamp.isAvailable()) {
                    if (apiCamp.induty.contains("일반")) {
                        if (!apiCamp.firstImageUrl.equals("")) {
                            normalCamps.add(apiCamp);
                        } else {
                            normalNoImageCamps.add(apiCamp);
                        }
                    }
                    if (apiCamp.induty.contains("자동차")) {
                        if (!apiCamp.firstImageUrl.equals("")) {
                            autoCamps.add(apiCamp);
                        } else {
                            autoNoImageCamps.add(apiCamp);
                        }
                    }
                    if (apiCamp.induty.contains("글램핑")) {
                        if (!apiCamp.firstImageUrl.equals("")) {
                            glampingCamps.add(apiCamp);
                        } else {
                            glampingNoImageCamps.add(apiCamp);
                        }
                    }
                    if (apiCamp.induty.contains("카라반")) {
                        if (!apiCamp.firstImageUrl.equals("")) {
                            caravanCamps.add(apiCamp);
                        } else {
                            caravanNoImageCamps.add(apiCamp);
                        }
                    }
                }
            }
        }

        // If no chip is checked, no case matches, filteredCamps stays empty and the none card is
        // shown.
        switch (categoryChips.getCheckedChipId()) {
            case R.id.chip_all2:
            case R.id.chip_normal:
                primaryCamps.addAll(normalCamps);
                secondaryCamps.addAll(normalNoImageCamps);
                break;
            case R.id.chip_auto:
                primaryCamps.addAll(autoCamps);
                secondaryCamps.addAll(autoNoImageCamps);
                break;
            case R.id.chip_glamping:
                primaryCamps.addAll(glampingCamps);
                secondaryCamps.addAll(glampingNoImageCamps);
                break;
            case R.id.chip_caravan:
                primaryCamps.addAll(caravanCamps);
                secondaryCamps.addAll(caravanNoImageCamps);
                break;
        }

        // Shuffling the two parts separately keeps with-image camps ahead of no-image camps, while
        // the order within each part changes on every call.
        Collections.shuffle(primaryCamps);
        Collections.shuffle(secondaryCamps);
        filteredCamps.addAll(primaryCamps);
        filteredCamps.addAll(secondaryCamps);

        // A new adapter is built on every call.
        campAdapter = new GridListAdapter(this, filteredCamps);
        tourRecycler.setAdapter(campAdapter);

        // An empty result hides the grid and shows the spacer and the none card; otherwise the
        // opposite.
        if (filteredCamps.size() == 0) {
            tourRecycler.setVisibility(View.GONE);
            spacer.setVisibility(View.VISIBLE);
            noneTourCard.setVisibility(View.VISIBLE);
        } else {
            tourRecycler.setVisibility(View.VISIBLE);
            spacer.setVisibility(View.GONE);
            noneTourCard.setVisibility(View.GONE);
        }

        campsLoading = false;
        updateLoadingState(false);
    }

    /**
     * Queries reviews for the selected state where improper equals 1 and is_deleted equals 0.
     * MainListLoadListener receives the snapshot on the main thread. reviews is cleared before the
     * query, and no loading flag is raised.
     */
    public final void loadReviews() {

        if (!isFinishing() && !isDestroyed()) {
            Query query = reviewCollection
                    .whereEqualTo("content_state", stateNames.get(tabLayout.getSelectedTabPosition())).whereEqualTo("improper", 1).whereEqualTo("is_deleted", 0);

            reviews.clear();
            Task<QuerySnapshot> task = query.get();
            MainListLoadListener listener = new MainListLoadListener(this);
            // The raw Task cast lets both listeners be attached with an explicit executor, the
            // main thread.
            Task taskImpl = (Task) task;
            Executor executor = TaskExecutors.MAIN_THREAD;
            taskImpl.addOnSuccessListener(executor, listener);
            // A failure only prints the stack trace, so reviews stays empty until the next load.
            taskImpl.addOnFailureListener(executor, Throwable::printStackTrace);
        }
    }

    /**
     * Copies the reviews that match the checked star chip into filteredReviews and binds a new
     * adapter and indicator. It reads only the reviews list, so it shows results only after that
     * list has been filled.
     */
    public final void filterReviews() {

        filteredReviews.clear();

        // Chips 1 to 5 keep reviews whose starRating equals the chip number. chip_all1 keeps all
        // reviews, and no checked chip leaves the list empty.
        switch (numberChips.getCheckedChipId()) {
            // Example: ratings 5, 3 and 5 with chip_5 checked leave two reviews, in their original
            // order.
            case R.id.chip_all1:
                filteredReviews.addAll(reviews);
                break;
            case R.id.chip_1:
                for (CampSummary review : reviews) {
                    if (review.starRating == 1) {
                        filteredReviews.add(review);
                    }
                }
                break;
            case R.id.chip_2:
                for (CampSummary review : reviews) {
                    if (review.starRating == 2) {
                        filteredReviews.add(review);
                    }
                }
                break;
            case R.id.chip_3:
                for (CampSummary review : reviews) {
                    if (review.starRating == 3) {
                        filteredReviews.add(review);
                    }
                }
                break;
            case R.id.chip_4:
                for (CampSummary review : reviews) {
                    if (review.starRating == 4) {
                        filteredReviews.add(review);
                    }
                }
                break;
            case R.id.chip_5:
                for (CampSummary review : reviews) {
                    if (review.starRating == 5) {
                        filteredReviews.add(review);
                    }
                }
                break;
        }

        ReviewAdapter adapter = new ReviewAdapter(this, filteredReviews);
        reviewRecycler.setAdapter(adapter);
        // The indicator is attached again because the adapter has just been replaced.
        reviewIndicator.attachToRecyclerView(reviewRecycler);

        // No matching review hides the list and the indicator and shows the none card; otherwise
        // the opposite.
        if (filteredReviews.size() == 0) {
            reviewRecycler.setVisibility(View.GONE);
            reviewIndicator.setVisibility(View.GONE);
            noReviewCard.setVisibility(View.VISIBLE);
        } else {
            noReviewCard.setVisibility(View.GONE);
            reviewRecycler.setVisibility(View.VISIBLE);
            reviewIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the quarter's collection for at most 10 camps of the selected state, highest hitCount
     * first. MainCampsLoadListener receives the result and MainLocationFailureListener a failure,
     * both on the main thread. stateCampsLoading keeps the loading dialog up until the flag is
     * cleared.
     */
    public final void loadStateCamps() {

        if (!isFinishing() && !isDestroyed()) {
            Query query = campCollection
                    .whereEqualTo("doName", stateNames.get(tabLayout.getSelectedTabPosition()));

            // Order the query by hitCount and limit it to 10 results
            Query orderedQuery = query.orderBy("hitCount", Query.Direction.DESCENDING).limit(10);

            firestoreCamps.clear();
            updateLoadingState(true);
            stateCampsLoading = true;
            Task<QuerySnapshot> task = orderedQuery.get();
            MainCampsLoadListener listener = new MainCampsLoadListener(this);
            Task taskImpl = (Task) task;
            Executor executor = TaskExecutors.MAIN_THREAD;
            taskImpl.addOnSuccessListener(executor, listener);
            taskImpl.addOnFailureListener(executor, new MainLocationFailureListener(this));
        }
    }

    /**
     * Pages through a fixed list of fragments. The count and each page come straight from the list
     * passed in, which is kept by reference, so later changes to that list need
     * notifyDataSetChanged on this adapter.
     */
    public static class FragmentListAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> fragments;

        /**
         * behavior is passed unchanged to FragmentStatePagerAdapter, which uses it to decide how
         * fragment lifecycles follow the current page.
         */
        public FragmentListAdapter(@NonNull FragmentManager manager, int behavior, List<Fragment> fragments) {
            super(manager, behavior);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // position must lie between 0 and getCount() - 1; outside that range the list throws.
            return fragments.get(position);
        }
    }
}
