/*
 * Shows the detail page of one campsite passed in the intent and records the visit in a local
 * recent-visits table. onCreate writes that record, sizes the photo and map areas from the screen
 * width, creates the clients and lists, and then calls initViews. initViews fills the fixed fields
 * and starts the photo, review, blog and nearby-sight loads, which run side by side. Each load
 * sets its flag and calls checkDataReady, which reveals the page, counts a quarterly hit and
 * closes the loading dialog once every flag is true. The remaining handlers toggle the wishlist,
 * filter reviews and sights by chip, open map, navigation, sharing and sign-in flows, and forward
 * lifecycle calls to the embedded map view.
 */
package com.cyletia.android.campinghi.Ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import auth.model.AuthUser;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Query;
import app.ui.adapter.BlogListAdapter;
import app.ui.adapter.NearbyAdapter;
import app.ui.adapter.ReviewAdapter;
import app.database.RecentDbHelper;
import app.net.Retries;
import app.database.WishDbHelper;
import app.model.CampItem;
import app.model.CampSite;
import app.model.CampSummary;
import app.model.KeyValueItem;
import app.model.SearchKeyword;
import app.model.VideoItem;
import app.config.YoutubeKeyHolder;
import app.camp.listeners.OpenNavigationListener;
import app.camp.listeners.DialogCancelListener;
import app.camp.listeners.CampDialogListener;
import app.camp.listeners.CampNavigationListener;
import com.camping.android.app.listeners.KakaoNaviInstallListener;
import app.camp.listeners.CampChoiceListener;
import app.camp.listeners.CampDismissListener2;
import com.camping.android.app.listeners.DaumMapInstallListener;
import com.camping.android.app.listeners.NaverMapInstallListener;
import app.camp.listeners.CampListLoadListener;
import app.camp.listeners.SignInTokenListener;
import app.camp.listeners.CampFailureListener2;
import app.camp.listeners.CampJsonCallback;
import app.camp.listeners.CampDismissListener3;
import com.camping.android.app.listeners.TmapInstallListener;
import app.camp.listeners.CampLocationSettingsListener;
import app.camp.listeners.ImageFragment;
import com.camping.android.app.listeners.NaverNaviInstallListener;
import app.camp.listeners.ResolutionFailureListener3;
import app.camp.listeners.CampFailureListener;
import app.camp.listeners.CampResultListener;
import app.camp.listeners.CampLaunchClickListener;
import app.camp.listeners.CampOptionsDialogListener;
import app.camp.listeners.CampMapAppClickListener;
import app.camp.listeners.CampViewBinder;
import app.camp.listeners.GoogleSignInResultCallback;
import app.camp.listeners.HitCountTransaction;
import app.camp.listeners.DialogDismissListener;
import app.camp.listeners.CampDismissListener;
import com.camping.android.app.listeners.PolicyListener;
import app.ui.step.LoadingDialog;
import app.util.AppUtils;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.skt.Tmap.TMapTapi;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.View.CustomMapView;
import com.cyletia.android.campinghi.View.WrapContentLinearLayoutManager;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.CircularRevealAnimationFactory;
import uk.co.deanwild.materialshowcaseview.FadeAnimationFactory;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.deanwild.materialshowcaseview.shape.CircleShape;
import uk.co.deanwild.materialshowcaseview.target.ViewTarget;

public class CampActivity extends AppCompatActivity implements View.OnClickListener, ChipGroup.OnCheckedChangeListener,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public static final int RETRY_INDEX = 0;

    /**
     * Hidden while data loads: loadImages hides it, and checkDataReady shows it again only after
     * every loader has reported.
     */
    public NestedScrollView scrollView;

    public ConstraintLayout photoLayout;

    /**
     * Paged photo gallery, filled by loadImages with one ImageFragment per photo URL;
     * photoIndicator is attached to it after the adapter is set.
     */
    public ViewPager imagePager;

    public IndefinitePagerIndicator photoIndicator;

    /**
     * Shared by the blog and video lists. onCheckedChanged reattaches it to whichever of the two
     * lists is showing, so it always follows the visible one.
     */
    public IndefinitePagerIndicator blogIndicator;

    public IndefinitePagerIndicator reviewIndicator;

    public TextView titleText;

    public TextView addressText;

    /**
     * Shows the long introduction as HTML, or the one-line intro when the long one is an empty
     * string.
     */
    public TextView infoText;

    /**
     * Embedded map; it must receive every lifecycle call of this activity, which the overrides
     * near the end of the class forward to it.
     */
    public CustomMapView mapView;

    /**
     * Its icon shows whether the camp is in the wishlist. A tap, handled in onClick, flips both
     * the icon and the stored row.
     */
    public FloatingActionButton favoriteButton;

    /**
     * valueText1 to valueText15 show the camp's detail fields in the order assigned in initViews.
     * An empty text value or a zero count shows the shared "none" string instead.
     */
    public TextView valueText1;

    public TextView valueText2;

    public TextView valueText3;

    public TextView valueText4;

    public TextView valueText5;

    public TextView valueText6;

    public TextView valueText7;

    public TextView valueText8;

    public TextView valueText9;

    public TextView valueText10;

    public TextView valueText11;

    public TextView valueText12;

    public TextView valueText13;

    public TextView valueText14;

    public TextView valueText15;

    /**
     * Horizontal lists. The review, blog and video lists snap to one card per swipe, while
     * nearList has no snap helper and scrolls freely.
     */
    public RecyclerView reviewList;

    public RecyclerView blogList;

    public RecyclerView youtubeList;

    public RecyclerView nearList;

    /**
     * Empty-state cards, each shown in place of its list when that list has nothing to display.
     */
    public MaterialCardView noReviewCard;

    public MaterialCardView noBlogCard;

    public MaterialCardView noNearCard;

    /**
     * Rating filter chips (chipGroup3); the checked chip's resource id is passed to filterReviews.
     */
    public ChipGroup categoryChipGroup;

    /**
     * Opened and closed around each wishlist read or write; its database field holds the open
     * handle only for the length of that call.
     */
    public WishDbHelper wishDbHelper;

    public FirebaseFirestore firestore;

    /**
     * Review documents for all camps; initViews queries it for this camp's contentId.
     */
    public CollectionReference reviewsRef;

    /**
     * Loading dialog shared by all loads and by the location flow. loadImages, the video search
     * and the location setup show it; checkDataReady or a connection callback dismisses it.
     */
    public LoadingDialog loadingDialog;

    public FirebaseAuth firebaseAuth;

    public GoogleSignInClient googleSignInClient;

    /**
     * Registered in initViews, which runs inside onCreate, because the Activity Result API
     * requires launchers to be registered before the activity is started.
     */
    public ActivityResultLauncher<Intent> signInLauncher;

    /**
     * Launches RegisterActivity with the camp and user extras; the result is delivered to
     * CampResultListener.
     */
    public ActivityResultLauncher<Intent> registerLauncher;

    public LocationManager locationManager;

    public FusedLocationProviderClient fusedLocationClient;

    /**
     * High-accuracy request used only to build settingsRequestBuilder for the location-settings
     * check.
     */
    public LocationRequest locationRequest;

    public LocationSettingsRequest.Builder settingsRequestBuilder;

    /**
     * Location services client. A successful connect reaches onConnected, which offers the map
     * apps, and a failure reaches onConnectionFailed.
     */
    public GoogleApiClient googleApiClient;

    /**
     * Map size computed in onCreate from the screen width and applied in initViews.
     */
    public ConstraintLayout.LayoutParams mapLayoutParams;

    /**
     * Built once in onCreate and handed to every ANRequest, so all requests from this screen share
     * its timeouts.
     */
    public OkHttpClient httpClient;
    /**
     * One retry counter per loader, so a failing blog search does not use up the tries of the
     * photo or nearby-sight loads.
     */
    public final Retries blogRetries = new Retries(), sitesRetries = new Retries(), imagesRetries = new Retries();

    /**
     * Authenticated with the key from resources in onCreate.
     */
    public TMapTapi tmapApi;

    public YoutubeKeyHolder youtubeKeyHolder;

    public DocumentReference docRef;

    public DocumentReference campDocRef;

    /**
     * API key read from resources and appended to the image-list and location-based-list request
     * URLs.
     */
    public String serviceKey;

    /**
     * Overwritten by each loader just before it builds its request, so it holds only the URL of
     * the latest request.
     */
    public String requestUrl;

    /**
     * responseObj through mediumThumbnailObj are scratch JSON fields shared by the blog, image and
     * nearby callbacks. Each callback overwrites them, so a value means something only inside the
     * callback that set it.
     */
    public JSONObject responseObj;

    public JSONObject bodyObj;

    public JSONObject itemsObj;

    public JSONArray itemsArray;

    public JSONObject imageItem;

    public JSONObject thumbnailsObj;

    public JSONObject mediumThumbnailObj;

    /**
     * Rebuilt from the signed-in account on each registration request and passed as an extra to
     * RegisterActivity.
     */
    public KeyValueItem userInfo;

    /**
     * Camp shown by this screen, read from the "extra_camp_info" extra in onCreate; nearly every
     * method here reads it.
     */
    public CampItem camp;

    public SearchKeyword blogPost;

    public CampSummary selectedReview;

    public VideoItem youtubeVideo;

    public CampSite currentSite;

    /**
     * Readiness flags that checkDataReady tests together. Each is set once its load ends, whether
     * or not that load succeeded.
     */
    public boolean tourLoaded;

    public boolean imagesLoaded;

    public boolean detailLoaded;

    public boolean blogsLoaded;

    /**
     * Set before the first video search is sent, so later taps on the video chip do not send
     * another search.
     */
    public boolean youtubeRequested;

    /**
     * Passed to RegisterActivity inside userInfo as the user token.
     */
    public String loginToken;

    /**
     * Item count of the last parsed array. The image loader and the nearby-sight loader both write
     * it.
     */
    public int imageCount;

    /**
     * Photo area size computed in onCreate from the screen width and applied to photoLayout in
     * initViews.
     */
    public CollapsingToolbarLayout.LayoutParams photoLayoutParams;

    /**
     * Category names from R.array.cat_array, one chip each. A chip's position in this list is its
     * id, which showSites maps to a site list.
     */
    public ArrayList<String> categories;

    /**
     * Null until the first blog load. It is cleared at the start of every load, so a retry does
     * not duplicate posts.
     */
    public ArrayList<SearchKeyword> blogPosts;

    /**
     * Photo URLs in response order, one gallery page per entry.
     */
    public ArrayList<String> imageUrls;

    /**
     * Unfiltered reviews for this camp; filterReviews copies from it on every rating-chip change.
     */
    public ArrayList<CampSummary> allReviews;

    /**
     * Backs the review adapter; it is cleared and refilled in place by filterReviews.
     */
    public ArrayList<CampSummary> filteredReviews;

    /**
     * Filled outside this class by the video-search callback. A null or empty list makes a tap on
     * the video chip start a search.
     */
    public ArrayList<VideoItem> youtubeVideos;

    /**
     * Every sight whose code fell into one of the nine categories in loadNearbySites. A sight with
     * any other code appears in no list at all.
     */
    public ArrayList<CampSite> allSites;

    /**
     * Points at one of the ten site lists rather than copying it, so it reflects any later change
     * made to that list.
     */
    public ArrayList<CampSite> currentSites;

    /**
     * Per-category buckets filled by loadNearbySites. Some buckets take several codes:
     * typeA0101Sites also gets A0102, and typeA0301Sites gets A0301, A0303, A0304 and A0305.
     */
    public ArrayList<CampSite> typeA0101Sites;

    public ArrayList<CampSite> typeA0201Sites;

    public ArrayList<CampSite> typeA0202Sites;

    public ArrayList<CampSite> typeA0203Sites;

    public ArrayList<CampSite> typeA0205Sites;

    public ArrayList<CampSite> typeA0206Sites;

    public ArrayList<CampSite> typeA0301Sites;

    public ArrayList<CampSite> typeA0401Sites;

    public ArrayList<CampSite> typeA0502Sites;

    /**
     * Photo drawn inside the marker's info window; while it is null, the window's image view is
     * hidden.
     */
    public Drawable markerImage;

    /**
     * Map state restored from the saved bundle and passed to mapView.onCreate; it stays null on a
     * fresh start.
     */
    public Bundle mapSavedState;

    /**
     * Views highlighted by the help tour; a null target is left out of the sequence.
     */
    public View showcaseTarget1;

    public View showcaseTarget2;

    public View showcaseTarget3;

    public View showcaseTarget4;

    /**
     * Pager adapter over a fixed list of fragments built before the adapter is created; the page
     * count and order come straight from that list.
     */
    public static class GalleryPagerAdapter extends FragmentStatePagerAdapter {

        public final List<Fragment> fragments;

        public GalleryPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> fragments) {
            super(fm, behavior);

            // Keeps the caller's list itself, not a copy, so a later change to that list changes
            // what the pager sees.
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // The pager asks for positions 0 to getCount() - 1; any other position throws from the
            // list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }
    }

    /**
     * Returns true when the navigation app chosen by packageIndex (0, 1 or 2) is installed.
     * Otherwise it shows a dialog offering to install that app and returns false, so callers
     * should open navigation only on true. Any other index shows nothing and returns false.
     */
    public final boolean ensureNavigationAppInstalled(int packageIndex) {
        PackageManager packageManager = getPackageManager();
        AlertDialog alertDialog = null;
        if (packageIndex == 0) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent; that
                // exception is the only path to the install dialog.
                packageManager.getPackageInfo("com.nhn.android.nmap", 1);
                return true;
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.tv_direction))
                        .setMessage(getString(R.string.tv_navermap))
                        .setPositiveButton(getString(R.string.tv_install),
                                new NaverNaviInstallListener(this))
                        .setNegativeButton(getString(R.string.tv_cancel),
                                DialogCancelListener.INSTANCE)
                        .create();
                // The dialog is shown before its buttons are restyled below, because
                // AlertDialog.getButton returns null until the dialog has been shown.
                alertDialog.show();
            }
        } else if (packageIndex == 1) {
            try {
                packageManager.getPackageInfo("com.locnall.KimGiSa", 1);
                return true;
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.tv_navigation))
                        .setMessage(getString(R.string.tv_kakaonavi))
                        .setPositiveButton(getString(R.string.tv_install),
                                new KakaoNaviInstallListener(this))
                        .setNegativeButton(getString(R.string.tv_cancel), CampDismissListener.INSTANCE)
                        .create();
                alertDialog.show();
            }
        } else if (packageIndex == 2) {
            try {
                packageManager.getPackageInfo("com.skt.tmap.ku", 1);
                return true;
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.tv_navigation))
                        .setMessage(getString(R.string.tv_tmap))
                        .setPositiveButton(getString(R.string.tv_install), new TmapInstallListener(this))
                        .setNegativeButton(getString(R.string.tv_cancel), CampDismissListener2.INSTANCE)
                        .create();
                alertDialog.show();
            }
        }

        // Restyles whichever dialog was built: transparent button backgrounds with the primary
        // color as text. When the app is installed, the method has already returned and skips
        // this.
        if (alertDialog != null) {
            Button button1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button1 != null) {
                button1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                button1.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            Button button2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (button2 != null) {
                button2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                button2.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        return false;
    }

    /**
     * Same check as ensureNavigationAppInstalled, applied to the two map apps (index 0 or 1). It
     * returns true when the app is installed; otherwise it offers installation and returns false.
     * Any other index shows nothing and returns false.
     */
    public final boolean ensureMapAppInstalled(int packageIndex) {
        PackageManager packageManager = getPackageManager();
        AlertDialog alertDialog = null;
        if (packageIndex == 0) {
            try {
                packageManager.getPackageInfo("com.nhn.android.nmap", 1);
                return true;
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.tv_direction))
                        .setMessage(getString(R.string.tv_navermap))
                        .setPositiveButton(getString(R.string.tv_install),
                                new NaverMapInstallListener(this))
                        .setNegativeButton(getString(R.string.tv_cancel),
                                DialogDismissListener.INSTANCE)
                        .create();
                alertDialog.show();
            }
        } else if (packageIndex == 1) {
            try {
                packageManager.getPackageInfo("net.daum.android.map", 1);
                return true;
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.tv_direction))
                        .setMessage(getString(R.string.tv_kakaomap))
                        .setPositiveButton(getString(R.string.tv_install),
                                new DaumMapInstallListener(this))
                        .setNegativeButton(getString(R.string.tv_cancel), CampDismissListener3.INSTANCE)
                        .create();
                alertDialog.show();
            }
        }

        // Same button styling as in ensureNavigationAppInstalled, applied only after the dialog
        // was shown, when getButton can return the buttons.
        if (alertDialog != null) {
            Button button1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button1 != null) {
                button1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                button1.setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            Button button2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (button2 != null) {
                button2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                button2.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        return false;
    }

    /**
     * Binds the views, fills every field that comes straight from camp, and then starts the loads.
     * It reads photoLayoutParams, mapLayoutParams, categories, wishDbHelper and the review and
     * site lists, so all of them must exist first; onCreate arranges this by calling it last.
     */
    public final void initViews() {

        setSupportActionBar(findViewById(R.id.bottomAppBar));
        scrollView = findViewById(R.id.scrollView);
        imagePager = findViewById(R.id.imagePager);
        photoLayout = findViewById(R.id.photoLayout);
        photoLayout.setLayoutParams(photoLayoutParams);
        photoIndicator = findViewById(R.id.indicator1);
        blogIndicator = findViewById(R.id.indicator2);
        reviewIndicator = findViewById(R.id.indicator3);
        titleText = findViewById(R.id.tv_title);
        addressText = findViewById(R.id.tv_address);
        titleText.setText(camp.facilityName);
        addressText.setText(camp.getAddress());
        infoText = findViewById(R.id.tv_info);
        // Html.fromHtml turns the stored markup into styled text for either introduction.
        if (camp.introduction.equals("")) {
            infoText.setText(Html.fromHtml(camp.lineIntro));
        } else {
            infoText.setText(Html.fromHtml(camp.introduction));
        }
        favoriteButton = findViewById(R.id.btn_float);
        favoriteButton.setOnClickListener(this);

        valueText1 = findViewById(R.id.tv_value1);
        valueText2 = findViewById(R.id.tv_value2);
        valueText3 = findViewById(R.id.tv_value3);
        valueText4 = findViewById(R.id.tv_value4);
        valueText5 = findViewById(R.id.tv_value5);
        valueText6 = findViewById(R.id.tv_value6);
        valueText7 = findViewById(R.id.tv_value7);
        valueText8 = findViewById(R.id.tv_value8);
        valueText9 = findViewById(R.id.tv_value9);
        valueText10 = findViewById(R.id.tv_value10);
        valueText11 = findViewById(R.id.tv_value11);
        valueText12 = findViewById(R.id.tv_value12);
        valueText13 = findViewById(R.id.tv_value13);
        valueText14 = findViewById(R.id.tv_value14);
        valueText15 = findViewById(R.id.tv_value15);

        reviewList = findViewById(R.id.rv_review);
        blogList = findViewById(R.id.rv_blog);
        youtubeList = findViewById(R.id.rv_youtube);
        nearList = findViewById(R.id.rv_near);
        noBlogCard = findViewById(R.id.cv_none_1);
        noNearCard = findViewById(R.id.cv_none_2);
        noReviewCard = findViewById(R.id.cv_none_3);

        // Each list gets its own layout manager, because a single manager cannot be attached to
        // two RecyclerViews.
        WrapContentLinearLayoutManager reviewManager = new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        WrapContentLinearLayoutManager blogManager = new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        WrapContentLinearLayoutManager youtubeManager = new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        WrapContentLinearLayoutManager nearManager = new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        reviewList.setLayoutManager(reviewManager);
        blogList.setLayoutManager(blogManager);
        youtubeList.setLayoutManager(youtubeManager);
        nearList.setLayoutManager(nearManager);

        // Snapping makes each swipe stop on one card; nearList gets no helper and scrolls freely.
        PagerSnapHelper snapHelper1 = new PagerSnapHelper();
        snapHelper1.attachToRecyclerView(reviewList);

        PagerSnapHelper snapHelper2 = new PagerSnapHelper();
        snapHelper2.attachToRecyclerView(blogList);

        PagerSnapHelper snapHelper3 = new PagerSnapHelper();
        snapHelper3.attachToRecyclerView(youtubeList);

        // The two "more" layouts and three button rows all route taps to onClick, which tells them
        // apart by view id.
        ConstraintLayout linearLayout1 = findViewById(R.id.moreLayout5);
        ConstraintLayout linearLayout2 = findViewById(R.id.moreLayout6);
        LinearLayout linearLayout3 = findViewById(R.id.btnLayout1);
        LinearLayout linearLayout4 = findViewById(R.id.btnLayout2);
        LinearLayout linearLayout5 = findViewById(R.id.btnLayout3);
        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        linearLayout4.setOnClickListener(this);
        linearLayout5.setOnClickListener(this);

        // chipGroup1 switches between the blog and video lists, chipGroup2 picks the nearby
        // category, and categoryChipGroup filters reviews by rating; all three report to
        // onCheckedChanged.
        ChipGroup chipGroup1 = findViewById(R.id.chipGroup1);
        ChipGroup chipGroup2 = findViewById(R.id.chipGroup2);
        categoryChipGroup = findViewById(R.id.chipGroup3);

        ChipGroup.LayoutParams params = new ChipGroup.LayoutParams(
                ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT);

        // the chip id is the index of the nearby category
        for (int i = 0; i < categories.size(); i++) {
            // Chips are built in code, so their count follows the length of cat_array.
            Chip chip = new Chip(this, null);

            chip.setCheckable(true);
            chip.setTextAppearance(this, R.style.ChipText);

            chip.setText(categories.get(i));
            chip.setId(i);
            chipGroup2.addView(chip, params);
        }

        ((Chip) chipGroup2.getChildAt(0)).setChecked(true);

        // The first category chip is checked just above, before these listeners are set, so that
        // initial check does not call onCheckedChanged; loadNearbySites later shows the matching
        // list through showSites(0). That line also needs cat_array to have at least one entry.
        chipGroup1.setOnCheckedChangeListener(this);
        chipGroup2.setOnCheckedChangeListener(this);
        categoryChipGroup.setOnCheckedChangeListener(this);

        // The starting icon shows the stored wishlist state; onClick flips it afterwards.
        if (wishDbHelper.isInWishlist(camp)) {
            favoriteButton.setImageDrawable(ResourcesCompat.getDrawable
                    (getResources(), R.drawable.ic_favorite, null));
        } else {
            favoriteButton.setImageDrawable(ResourcesCompat.getDrawable
                    (getResources(), R.drawable.ic_favorite_border, null));
        }

        // Sign-in results go to GoogleSignInResultCallback and registration results to
        // CampResultListener, each through its own launcher.
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new GoogleSignInResultCallback(this)
        );

        registerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new CampResultListener(this)
        );

        // mapView.onCreate must receive the saved map state before getMapAsync; onMapReady then
        // runs later, once the map exists.
        mapView = findViewById(R.id.mapView);
        mapView.setLayoutParams(mapLayoutParams);
        mapView.onCreate(mapSavedState);
        mapView.getMapAsync(this);

        // Each text field below falls back to the shared "none" string when the camp value is an
        // empty string.
        if (camp.reservationCl.equals("")) {
            valueText1.setText(getString(R.string.tv_none_1));
        } else {
            valueText1.setText(camp.reservationCl);
        }

        if (camp.contact.equals("")) {
            valueText2.setText(getString(R.string.tv_none_1));
        } else {
            valueText2.setText(camp.contact);
        }

        if (camp.homepage.equals("")) {
            valueText3.setText(getString(R.string.tv_none_1));
        } else {
            valueText3.setText(camp.homepage);
        }

        // Rejoins the comma-separated types with a comma and a space, so "a,b,c" becomes "a, b,
        // c". A value without commas passes through unchanged.
        String[] tempArray = camp.induty.split(",");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tempArray.length; i++) {
            if (i == 0) {
                stringBuilder.append(tempArray[i]);
            } else {
                stringBuilder.append(", ").append(tempArray[i]);
            }
        }

        valueText4.setText(stringBuilder);

        if (camp.prmisnDe.equals("")) {
            valueText5.setText(getString(R.string.tv_none_1));
        } else {
            valueText5.setText(camp.prmisnDe);
        }

        // Only the exact value "Y" counts as subscribed; anything else, including an empty value,
        // shows the other label.
        if (camp.insrncAt.equals("Y")) {
            valueText6.setText(getString(R.string.tv_subscribe));
        } else {
            valueText6.setText(getString(R.string.tv_unsubscribe));
        }

        if (camp.animalCmgCl.equals("")) {
            valueText7.setText(getString(R.string.tv_none_1));
        } else {
            valueText7.setText(camp.animalCmgCl);
        }

        if (camp.facltDivNm.equals("")) {
            valueText8.setText(getString(R.string.tv_none_1));
        } else {
            valueText8.setText(camp.facltDivNm);
        }

        if (camp.mangeDivNm.equals("")) {
            valueText9.setText(getString(R.string.tv_none_1));
        } else {
            valueText9.setText(camp.mangeDivNm);
        }

        if (camp.operPdCl.equals("")) {
            valueText10.setText(getString(R.string.tv_none_1));
        } else {
            valueText10.setText(camp.operPdCl);
        }

        if (camp.operDeCl.equals("")) {
            valueText11.setText(getString(R.string.tv_none_1));
        } else {
            valueText11.setText(camp.operDeCl);
        }

        // A count of zero shows "none"; any other count goes through the tv_count format, so a
        // camp with 3 toilets formats that string with 3.
        if (camp.toiletCo == 0) {
            valueText12.setText(getString(R.string.tv_none_1));
        } else {
            valueText12.setText(String.format(getString(R.string.tv_count), camp.toiletCo));
        }

        if (camp.swrmCo == 0) {
            valueText13.setText(getString(R.string.tv_none_1));
        } else {
            valueText13.setText(String.format(getString(R.string.tv_count), camp.swrmCo));
        }

        if (camp.wtrplCo == 0) {
            valueText14.setText(getString(R.string.tv_none_1));
        } else {
            valueText14.setText(String.format(getString(R.string.tv_count), camp.wtrplCo));
        }

        if (camp.sbrsCl.equals("")) {
            valueText15.setText(getString(R.string.tv_none_1));
        } else {
            valueText15.setText(camp.sbrsCl);
        }

        // loadImages runs first because it hides the page and shows the loading dialog, which must
        // happen before any load can finish and call checkDataReady.
        loadImages();

        // The review query is skipped for an activity that is finishing or destroyed. It matches
        // this camp's contentId together with improper 1 and is_deleted 0, and both the success
        // and failure listeners run on the main thread.
        if (!isFinishing() && !isDestroyed()) {
            Query reviewQuery = reviewsRef
                    .whereEqualTo("content_id", camp.contentId)
                    .whereEqualTo("improper", 1).whereEqualTo("is_deleted", 0);

            // Cleared before the query is sent, so the result for this camp is not mixed with
            // earlier contents.
            allReviews.clear();

            Task<QuerySnapshot> reviewTask = reviewQuery.get();
            Executor executor = TaskExecutors.MAIN_THREAD;
            reviewTask.addOnSuccessListener(executor, new CampListLoadListener(this));
            reviewTask.addOnFailureListener(executor, new CampFailureListener2(this));
        }

        // The blog search and the nearby-sight search run at the same time as the photo and review
        // loads; their callbacks can arrive in any order.
        loadBlogPosts();

        loadNearbySites();
    }

    /**
     * Called at the end of each load. It does nothing until every flag is true, so whichever load
     * finishes last reveals the page, counts the visit and closes the dialog.
     */
    public final void checkDataReady() {

        // The page is revealed only once all four flags are true. Each loader sets its flag in a
        // finally block, so a JSON error still counts as loaded. A request that fails three times
        // sets its flag as well.
        if (detailLoaded && blogsLoaded && tourLoaded && imagesLoaded) {
            if (!scrollView.isShown()) {
                scrollView.setVisibility(View.VISIBLE);
            }

            if (!camp.firstImageUrl.equals("")) {
                Date date = new Date();
                String tempStr = new SimpleDateFormat("yyyy-MM").format(date);
                // The month is taken from the "yyyy-MM" text, so a value ending in "-05" gives 5;
                // the year part becomes the prefix of the collection name.
                int month = Integer.parseInt(tempStr.split("-")[1]);

                // hit counts are kept in one collection per quarter of the year
                String collectionPath;
                // Month 5, for example, fails month < 4 and passes month < 7, which gives the year
                // followed by "-B"; months 1-3 give A, 4-6 B, 7-9 C and 10-12 D.
                if (month < 4) {
                    collectionPath = tempStr.split("-")[0] + "-A";
                } else if (month < 7) {
                    collectionPath = tempStr.split("-")[0] + "-B";
                } else if (month < 10) {
                    collectionPath = tempStr.split("-")[0] + "-C";
                } else {
                    collectionPath = tempStr.split("-")[0] + "-D";
                }

                // Camp summary fields with a starting hitCount of 1, handed to HitCountTransaction
                // together with this activity.
                HashMap<String, Object> hitMap = new HashMap<>();
                hitMap.put("facilityName", camp.facilityName);
                hitMap.put("lineIntro", camp.lineIntro);
                hitMap.put("doName", camp.doName);
                hitMap.put("sggName", camp.sggName);
                hitMap.put("firstImageUrl", camp.firstImageUrl);
                hitMap.put("contentId", camp.contentId);
                hitMap.put("hitCount", 1);

                // The document id is the facility name, so two camps with the same name share one
                // document within a quarter. campDocRef is stored on the activity field rather
                // than passed to the transaction.
                campDocRef = firestore.collection(collectionPath).document(camp.facilityName);
                firestore.runTransaction(new HitCountTransaction(this, hitMap));
            }

            // The dialog is closed only here, once all four loads have reported.
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_float:
                // Toggle: a camp already in the wishlist is removed, otherwise it is inserted. In
                // both branches the icon is swapped before the database is touched.
                if (wishDbHelper.isInWishlist(camp)) {
                    favoriteButton.setImageDrawable(ResourcesCompat.getDrawable
                            (getResources(), R.drawable.ic_favorite_border, null));

                    CampItem wishCamp = camp;
                    try {
                        // The open handle is stored on the helper, so the finally block can close
                        // it whether the delete succeeds or throws.
                        SQLiteDatabase database = wishDbHelper.database = wishDbHelper.getWritableDatabase();
                        if (wishCamp != null) {
                            // Rows are matched by contentId, so every wishlist row with this id is
                            // removed.
                            database.delete("table_wish", "contentId =? ", new String[]{"" + wishCamp.contentId});
                            Context context = wishDbHelper.context;
                            Toast.makeText(context, context.getString(R.string.toast_remove_wish),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (SQLiteException exception) {
                        exception.printStackTrace();
                    } finally {
                        SQLiteDatabase database = wishDbHelper.database;
                        if (database != null && database.isOpen()) {
                            wishDbHelper.database.close();
                        }
                    }
                } else {
                    favoriteButton.setImageDrawable(ResourcesCompat.getDrawable
                            (getResources(), R.drawable.ic_favorite, null));

                    CampItem wishCamp = camp;
                    try {
                        // Writes the full camp record using the same columns that onCreate writes
                        // to the recent table. The isInWishlist check above keeps this branch from
                        // running for a camp that is already listed.
                        wishDbHelper.database = wishDbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("facilityName", wishCamp.facilityName);
                        values.put("lineIntro", wishCamp.lineIntro);
                        values.put("introduction", wishCamp.introduction);
                        values.put("doName", wishCamp.doName);
                        values.put("sggName", wishCamp.sggName);
                        values.put("address1", wishCamp.address1);
                        values.put("address2", wishCamp.address2);
                        values.put("contact", wishCamp.contact);
                        values.put("homepage", wishCamp.homepage);
                        values.put("reservationCl", wishCamp.reservationCl);
                        values.put("manageStatus", wishCamp.manageStatus);
                        values.put("featureName", wishCamp.featureName);
                        values.put("induty", wishCamp.induty);
                        values.put("direction", wishCamp.direction);
                        values.put("firstImageUrl", wishCamp.firstImageUrl);
                        values.put("prmisnDe", wishCamp.prmisnDe);
                        values.put("insrncAt", wishCamp.insrncAt);
                        values.put("facltDivNm", wishCamp.facltDivNm);
                        values.put("mangeDivNm", wishCamp.mangeDivNm);
                        values.put("operPdCl", wishCamp.operPdCl);
                        values.put("operDeCl", wishCamp.operDeCl);
                        values.put("animalCmgCl", wishCamp.animalCmgCl);
                        values.put("sbrsCl", wishCamp.sbrsCl);
                        values.put("contentId", wishCamp.contentId);
                        values.put("toiletCo", wishCamp.toiletCo);
                        values.put("swrmCo", wishCamp.swrmCo);
                        values.put("wtrplCo", wishCamp.wtrplCo);
                        values.put("latitude", wishCamp.latitude);
                        values.put("longitude", wishCamp.longitude);
                        wishDbHelper.database.insert("table_wish", null, values);
                        // The toast uses the helper's context rather than the activity's.
                        Context context = wishDbHelper.context;
                        Toast.makeText(context, context.getString(R.string.toast_insert_wish),
                                Toast.LENGTH_SHORT).show();
                    } catch (SQLiteException exception) {
                        exception.printStackTrace();
                    } finally {
                        SQLiteDatabase database = wishDbHelper.database;
                        if (database != null && database.isOpen()) {
                            wishDbHelper.database.close();
                        }
                    }
                }
                break;
            case R.id.btnLayout1:
                // Copies the full address as plain text; requireNonNull throws if the clipboard
                // service is unavailable.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", camp.getAddress());
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(this, getString(R.string.toast_copy), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btnLayout2:

                // Goes through the permission and location checks before offering the map apps,
                // unlike moreLayout5, which offers them at once.
                showMapAppDialog();
                break;
            case R.id.btnLayout3:
                // The tapped item's index, 0 to 2, reaches CampNavigationListener as its which
                // argument.
                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(this);
                alertDialog1.setItems(new String[]{getString(R.string.tv_open_in_naver_navi),
                                getString(R.string.tv_open_in_kakao_navi), getString(R.string.tv_open_in_tmap_navi)},
                        new CampNavigationListener(this));

                alertDialog1.create().show();
                break;
            case R.id.moreLayout5:
                // Offers the two map apps without any location check; the tapped index, 0 or 1,
                // goes to CampMapAppClickListener.
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);
                alertDialog2.setItems(new String[]{getString(R.string.tv_open_in_naver_map),
                                getString(R.string.tv_open_in_kakao_map)},
                        new CampMapAppClickListener(this));

                alertDialog2.create().show();
                break;
            case R.id.moreLayout6:
                // Writing a review needs a signed-in user. Without one, the login dialog is shown
                // and nothing is launched.
                AuthUser currentUser = firebaseAuth.getCurrentUser();

                if (currentUser == null) {
                    showLoginDialog();

                    break;
                }

                String nickName = currentUser.getDisplayName();
                String userEmail = currentUser.getEmail();
                String userId = currentUser.getUid();
                String userToken = loginToken;
                // An account without a photo gives a null photo URI.
                String photoUri = Objects.toString(currentUser.getPhotoUrl(), null);

                userInfo = new KeyValueItem(nickName, userEmail, userId, userToken, photoUri);
                // memo is the email text before the first "@". An email without "@" makes indexOf
                // return -1 and substring throw, and a null email throws from requireNonNull.
                String memo = Objects.requireNonNull(currentUser.getEmail()).
                        substring(0, Objects.requireNonNull(currentUser.getEmail()).indexOf("@"));

                userInfo.memo = memo;

                // RegisterActivity receives the camp and the user; its result comes back through
                // registerLauncher.
                Intent settingsIntent = new Intent(this, RegisterActivity.class);
                settingsIntent.putExtra("extra_camp_info", camp);
                settingsIntent.putExtra("extra_user_info", userInfo);
                registerLauncher.launch(settingsIntent);
                break;
        }
    }

    /**
     * Searches blog posts about the camp, at most 100 per request, and fills the blog list. Either
     * a response or the final failed try sets blogsLoaded and calls checkDataReady, so the page
     * never waits on this search forever.
     */
    public final void loadBlogPosts() {
        if (blogPosts == null) {
            blogPosts = new ArrayList<>();
        } else {
            blogPosts.clear();
        }

        String tempStr = camp.facilityName;
        String query;
        // A name without the facility word gets it appended after a space; a name that already
        // contains the word is used as it is.
        if (!tempStr.contains(getString(R.string.tv_facility))) {
            query = tempStr + " " + getString(R.string.tv_facility);
        } else {
            query = tempStr;
        }

        // Uri.encode escapes the query, spaces included, before it is placed in the URL.
        requestUrl = "https://openapi.naver.com/v1/search/blog?query=" + Uri.encode(query) + "&display=100";

        // The search API is called with the client id and secret headers, both read from string
        // resources.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Naver-Client-Id", getString(R.string.naver_client_id));
        headers.put("X-Naver-Client-Secret", getString(R.string.naver_client_secret));

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(requestUrl);
        requestBuilder.setPriority(Priority.HIGH);
        requestBuilder.setOkHttpClient(httpClient);
        requestBuilder.addHeaders(headers);

        new ANRequest(requestBuilder).getAsJSONObject(new JSONObjectRequestListener() {

            @Override
            public void onError(ANError anError) {

                Log.e("Tag", "Error: " + anError.getMessage());
                // retry a second later, three tries in all; then the page shows without posts
                if (!blogRetries.again(CampActivity.this, CampActivity.this::loadBlogPosts)) {
                    // After the last try, the section falls back to the empty card and the flag is
                    // set, so checkDataReady can still reveal the page.
                    noBlogCard.setVisibility(View.VISIBLE);
                    blogsLoaded = true;
                    checkDataReady();
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                // reset() runs for any response, before parsing, even one that then fails to
                // parse.
                blogRetries.reset();
                try {
                    // A missing "items" array, or a missing field in one item, throws
                    // JSONException and ends the loop. Posts added before that point stay in the
                    // list, and the finally block still shows them.
                    itemsArray = response.getJSONArray("items");
                    for (int i = 0; i < itemsArray.length(); i++) {
                        responseObj = itemsArray.getJSONObject(i);
                        blogPost = new SearchKeyword(responseObj.getString("title"),
                                responseObj.getString("link"), responseObj.getString("description"),
                                responseObj.getString("bloggername"), responseObj.getString("postdate"));

                        blogPosts.add(blogPost);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs both after success and after a parse error, so the
                    // section visibility and the flag are settled either way.
                    if (blogPosts.size() > 0) {
                        BlogListAdapter blogAdapter = new BlogListAdapter(CampActivity.this, blogPosts);
                        blogList.setAdapter(blogAdapter);
                        blogIndicator.attachToRecyclerView(blogList);
                        noBlogCard.setVisibility(View.GONE);
                        blogList.setVisibility(View.VISIBLE);
                        blogIndicator.setVisibility(View.VISIBLE);
                    } else {
                        blogList.setVisibility(View.GONE);
                        blogIndicator.setVisibility(View.GONE);
                        noBlogCard.setVisibility(View.VISIBLE);
                    }

                    blogsLoaded = true;

                    checkDataReady();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {

        // Routes each chip change by its group: the first group swaps the blog and video lists,
        // the second picks a nearby category, and the third filters reviews.
        switch (group.getId()) {
            case R.id.chipGroup1:
                switch (checkedId) {
                    case R.id.chip_blog:
                        // Switching to blogs hides the videos and reattaches the shared indicator
                        // to the blog list.
                        youtubeList.setVisibility(View.GONE);

                        if (blogPosts != null && blogPosts.size() > 0) {
                            noBlogCard.setVisibility(View.GONE);
                            blogList.setVisibility(View.VISIBLE);
                            blogIndicator.setVisibility(View.VISIBLE);
                            blogIndicator.attachToRecyclerView(blogList);
                        } else {
                            blogList.setVisibility(View.GONE);
                            blogIndicator.setVisibility(View.GONE);
                            noBlogCard.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.chip_youtube:
                        // Videos that are already loaded are shown at once; only a null or empty
                        // list leads to a search.
                        if (youtubeVideos != null && youtubeVideos.size() > 0) {
                            blogList.setVisibility(View.GONE);
                            noBlogCard.setVisibility(View.GONE);
                            youtubeList.setVisibility(View.VISIBLE);
                            blogIndicator.setVisibility(View.VISIBLE);
                            blogIndicator.attachToRecyclerView(youtubeList);
                        } else {
                            // the video search is only requested once
                            if (youtubeRequested) {
                                // When a search was already sent but found nothing, this tap
                                // leaves the screen as it is.
                                break;
                            }

                            if (youtubeVideos == null) {
                                youtubeVideos = new ArrayList<>();
                            } else {
                                youtubeVideos.clear();
                            }

                            // The dialog stays visible while the video search is in progress.
                            if (!loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }

                            // The query is built the same way as in loadBlogPosts, with the
                            // facility word appended when the name lacks it.
                            String tempStr = camp.facilityName;
                            youtubeRequested = true;
                            String query;
                            if (!tempStr.contains(getString(R.string.tv_facility))) {
                                query = tempStr + " " + getString(R.string.tv_facility);
                            } else {
                                query = tempStr;
                            }

                            // AppUtils builds the video search URL from the query and the key held
                            // by youtubeKeyHolder.
                            requestUrl = AppUtils.youtubeSearchUrl(query, "", youtubeKeyHolder);

                            ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(requestUrl);
                            requestBuilder.setPriority(Priority.HIGH);
                            requestBuilder.setOkHttpClient(httpClient);

                            // CampJsonCallback receives the response. No retry counter is attached
                            // to this request.
                            new ANRequest(requestBuilder).getAsJSONObject(new CampJsonCallback(this));
                        }
                        break;
                }
                break;
            case R.id.chipGroup2:
                // checkedId here is the chip's index set in initViews, which showSites maps to a
                // site list.
                showSites(checkedId);
                break;
            case R.id.chipGroup3:
                // checkedId here is the resource id of a rating chip.
                filterReviews(checkedId);
                break;
        }
    }

    /**
     * Rebuilds filteredReviews from allReviews for the chosen rating chip and installs a fresh
     * adapter. chip_all keeps every review, and chip_1 to chip_5 keep only the reviews whose
     * starRating equals that number. Any other id leaves the list empty, so the empty card is
     * shown.
     */
    public final void filterReviews(int index) {

        filteredReviews.clear();

        switch (index) {
            case R.id.chip_all:
                filteredReviews.addAll(allReviews);
                break;
            case R.id.chip_1:
                for (CampSummary item : allReviews) {
                    // starRating is compared as a long, so a 4-star review matches only chip_4.
                    if (item.starRating == 1L) {
                        filteredReviews.add(item);
                    }
                }
                break;
            case R.id.chip_2:
                for (CampSummary item : allReviews) {
                    if (item.starRating == 2L) {
                        filteredReviews.add(item);
                    }
                }
                break;
            case R.id.chip_3:
                for (CampSummary item : allReviews) {
                    if (item.starRating == 3L) {
                        filteredReviews.add(item);
                    }
                }
                break;
            case R.id.chip_4:
                for (CampSummary item : allReviews) {
                    if (item.starRating == 4L) {
                        filteredReviews.add(item);
                    }
                }
                break;
            case R.id.chip_5:
                for (CampSummary item : allReviews) {
                    if (item.starRating == 5L) {
                        filteredReviews.add(item);
                    }
                }
                break;
            default:
                break;
        }

        // A new adapter is created for each filter rather than notifying the old one, and the
        // indicator is reattached to the list.
        ReviewAdapter reviewAdapter = new ReviewAdapter(this, filteredReviews);
        reviewList.setAdapter(reviewAdapter);
        reviewIndicator.attachToRecyclerView(reviewList);

        // An empty result, whether there are no reviews or none at this rating, hides the list and
        // the indicator and shows the empty card.
        if (filteredReviews.size() == 0) {
            reviewList.setVisibility(View.GONE);
            reviewIndicator.setVisibility(View.GONE);
            noReviewCard.setVisibility(View.VISIBLE);
        } else {
            noReviewCard.setVisibility(View.GONE);
            reviewList.setVisibility(View.VISIBLE);
            reviewIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offers sign-in through CampLaunchClickListener and the policy through PolicyListener. There
     * is no negative button, so the dialog closes by back press or an outside tap.
     */
    public void showLoginDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tv_login))
                .setMessage(getString(R.string.tv_login_main))
                .setPositiveButton(getString(R.string.btn_login),
                        new CampLaunchClickListener(this))
                .setNeutralButton(getString(R.string.btn_policy),
                        new PolicyListener(this))
                .create();

        alertDialog.show();

        // The buttons are styled after show(), because getButton returns null before that. Only
        // the positive and neutral buttons exist to style.
        Button button1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button1 != null) {
            button1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            button1.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        Button button2 = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (button2 != null) {
            button2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            button2.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Opens the map-app chooser only after three checks: both location permissions granted, the
     * network location provider enabled, and the location client connected. A missing permission
     * requests both with code 9002, a disabled provider starts the settings check, and an
     * unconnected client is connected so that onConnected shows the chooser instead.
     */
    public final void showMapAppDialog() {
        String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                checkLocationSettings();
            } else {
                if (!googleApiClient.isConnected()) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }

                    googleApiClient.connect();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setItems(new String[]{getString(R.string.tv_open_in_naver_map),
                                    getString(R.string.tv_open_in_kakao_map)},
                            new CampChoiceListener(this));

                    alertDialog.create().show();
                }
            }
        } else {
            ActivityCompat.requestPermissions(this, locationPermissions, 9002);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Handles only the 9002 request. A denial of either permission returns at once, which also
        // skips the call to super.
        if ((requestCode == 9002) && (grantResults.length > 0)) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }

            // Repeats the checks from showMapAppDialog. If the client is already connected,
            // nothing is shown here.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

                if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    checkLocationSettings();
                } else {
                    if (!googleApiClient.isConnected()) {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }

                        googleApiClient.connect();
                    }
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Asks whether the current device settings meet the high-accuracy request. Success goes to
     * CampLocationSettingsListener, and failure goes to ResolutionFailureListener3, which is
     * registered against this activity's lifecycle.
     */
    public final void checkLocationSettings() {
        SettingsClient client = new SettingsClient(this);
        Task task = client.checkLocationSettings(settingsRequestBuilder.build());
        task.addOnSuccessListener(new CampLocationSettingsListener(this));

        task.addOnFailureListener(this, new ResolutionFailureListener3(this));
    }

    /**
     * Sets up the single camp marker once the map is ready: fixed UI controls, a custom info
     * window, and a camera at zoom 12 centered on the camp.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {

        // The maps library is initialized before BitmapDescriptorFactory is used on the next line.
        MapsInitializer.initialize(this);

        mapView.onResume();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.marker);

        // Zoom buttons stay on, while the compass, map toolbar and my-location button are turned
        // off.
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        googleMap.setOnMarkerClickListener(this);

        // Because getInfoWindow returns a full view, the map uses it as the whole window and never
        // consults getInfoContents.
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(@NonNull Marker marker) {
                View view = getLayoutInflater().inflate(R.layout.window_info1, null);

                ImageView imageView = view.findViewById(R.id.imageView);
                TextView titleView = view.findViewById(R.id.textView1);
                TextView subjectView = view.findViewById(R.id.textView2);

                String title = marker.getTitle();
                String subject = marker.getSnippet();
                titleView.setText(title);
                subjectView.setText(subject);

                // Until the image load finishes, markerImage is null, so a window drawn before
                // then has no image.
                if (markerImage != null) {
                    imageView.setImageDrawable(markerImage);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                return view;
            }

            @Override
            public View getInfoContents(@NonNull Marker marker) {
                return null;
            }
        });

        MarkerOptions options = new MarkerOptions();
        options.icon(bitmapDescriptor);
        options.title(camp.facilityName);
        options.snippet(camp.getAddress());
        options.position(camp.getLatLng());

        Marker marker = googleMap.addMarker(options);

        // With no image URL, the window opens at once. With a URL, it opens only after the image
        // arrives, since the target's only action is in onResourceReady.
        if (camp.firstImageUrl.equals("")) {
            markerImage = null;
            if (marker != null) {
                marker.showInfoWindow();
            }
        } else {
            // Glide.with throws for a destroyed activity; the load runs only when AppUtils.isAlive
            // returns true.
            if (AppUtils.isAlive(this)) {
                Glide.with(this)
                        .load(camp.firstImageUrl)
                        .into(new CustomTarget() {
                            @Override
                            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {

                                // The raw CustomTarget delivers an Object, which is cast to
                                // Drawable. Calling showInfoWindow again redraws the window
                                // through getInfoWindow, now with the image.
                                markerImage = (Drawable) resource;

                                if (marker != null) {
                                    marker.showInfoWindow();
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        }

        // Zoom level 12 around the camp's coordinates; moveCamera jumps there without animation.
        CameraUpdate update = CameraUpdateFactory
                .newLatLngZoom(camp.getLatLng(), 12);

        googleMap.moveCamera(update);
    }

    /**
     * Returning true consumes the click, so the map skips its default handling and only this call
     * opens the window.
     */
    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        marker.showInfoWindow();

        return true;
    }

    /**
     * Reached after googleApiClient.connect() succeeds; offers the two map apps through
     * CampDialogListener.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setItems(new String[]{getString(R.string.tv_open_in_naver_map),
                        getString(R.string.tv_open_in_kakao_map)},
                new CampDialogListener(this));

        alertDialog.create().show();
    }

    /**
     * A connection failure ends the flow with a toast and closes the loading dialog.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        Toast.makeText(this, getString(R.string.toast_connection_failed), Toast.LENGTH_SHORT).show();
        loadingDialog.dismiss();
    }

    @Override
    public void onConnectionSuspended(int cause) {

        loadingDialog.dismiss();
    }

    /**
     * Fetches the last known location and passes it, together with packageIndex, to
     * OpenNavigationListener; failure goes to CampFailureListener. Unlike showMapAppDialog, either
     * location permission is enough here, and with neither nothing happens.
     */
    public final void requestCurrentLocation(int packageIndex) {

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(this, new OpenNavigationListener(this, packageIndex))
                    .addOnFailureListener(new CampFailureListener(this));
        } else {
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Request 9003 returning OK connects the location client if it is not connected yet,
            // and the flow then continues in onConnected.
            case 9003:
                if (resultCode == RESULT_OK && !googleApiClient.isConnected()) {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }

                    googleApiClient.connect();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camp);

        if (savedInstanceState != null) {
            // Read before initViews, which hands it to mapView.onCreate; the key matches the one
            // used in onSaveInstanceState.
            mapSavedState = savedInstanceState.getBundle("MapViewBundleKey");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grayDark));
        }

        // The camp comes only from this extra; without it, camp is null and its first use throws.
        camp = (CampItem) getIntent().getSerializableExtra("extra_camp_info");

        serviceKey = getString(R.string.service_key);

        // All requests from this screen share a client with a 3-second limit for connecting,
        // reading and writing. Each failed loader retries a second later with the same client.
        httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .build();

        // Reviews for every camp are read from the "Review_Camp" collection.
        firestore = FirebaseFirestore.getInstance();
        reviewsRef = firestore.collection("Review_Camp");
        tmapApi = new TMapTapi(this);
        String tmapApiKey = getString(R.string.tmap_key);
        // TMap authentication
        tmapApi.setSKTmapAuthentication(tmapApiKey);
        youtubeKeyHolder = new YoutubeKeyHolder(this);
        loadingDialog = new LoadingDialog(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        fusedLocationClient = new FusedLocationProviderClient(this);

        // The high-accuracy request only feeds the settings check in checkLocationSettings.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        settingsRequestBuilder = new LocationSettingsRequest.Builder();
        settingsRequestBuilder.addLocationRequest(locationRequest);

        // This activity receives the client's connection callbacks, so connect() leads to
        // onConnected or onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // The recent table keeps one row per camp: any existing row for this contentId is deleted,
        // and then the camp is inserted again.
        RecentDbHelper recentDbHelper = new RecentDbHelper(this);

        wishDbHelper = new WishDbHelper(this);

        boolean isRecentExist;
        try {
            recentDbHelper.database = recentDbHelper.getReadableDatabase();
            recentDbHelper.cursor = recentDbHelper.database.rawQuery(
                    "SELECT * FROM table_recent WHERE contentId =? ", new String[]{"" + camp.contentId});
            // A count above zero means this camp already has a row.
            isRecentExist = recentDbHelper.cursor.getCount() != 0;
        } catch (SQLiteException | IllegalArgumentException exception) {
            exception.printStackTrace();
            // A failed lookup counts as not found, so only the insert below runs.
            isRecentExist = false;
        } finally {
            // The cursor and the database are closed here, before the writes below reopen the
            // database.
            Cursor cursor = recentDbHelper.cursor;
            if (cursor != null && !cursor.isClosed()) {
                recentDbHelper.cursor.close();
            }
            SQLiteDatabase database = recentDbHelper.database;
            if (database != null && database.isOpen()) {
                recentDbHelper.database.close();
            }
        }

        if (isRecentExist) {
            CampItem recentCamp = camp;
            try {
                // The delete uses a writable handle stored on the helper, which the finally block
                // closes.
                SQLiteDatabase database = recentDbHelper.database = recentDbHelper.getWritableDatabase();
                if (recentCamp != null) {
                    database.delete("table_recent", "contentId =? ", new String[]{"" + recentCamp.contentId});
                }
            } catch (SQLiteException exception) {
                exception.printStackTrace();
            } finally {
                SQLiteDatabase database = recentDbHelper.database;
                if (database != null && database.isOpen()) {
                    recentDbHelper.database.close();
                }
            }
        }

        // The insert runs in every case, after the optional delete, with the same columns the
        // wishlist uses.
        CampItem recentCamp = camp;
        try {
            recentDbHelper.database = recentDbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("facilityName", recentCamp.facilityName);
            values.put("lineIntro", recentCamp.lineIntro);
            values.put("introduction", recentCamp.introduction);
            values.put("doName", recentCamp.doName);
            values.put("sggName", recentCamp.sggName);
            values.put("address1", recentCamp.address1);
            values.put("address2", recentCamp.address2);
            values.put("contact", recentCamp.contact);
            values.put("homepage", recentCamp.homepage);
            values.put("reservationCl", recentCamp.reservationCl);
            values.put("manageStatus", recentCamp.manageStatus);
            values.put("featureName", recentCamp.featureName);
            values.put("induty", recentCamp.induty);
            values.put("direction", recentCamp.direction);
            values.put("firstImageUrl", recentCamp.firstImageUrl);
            values.put("prmisnDe", recentCamp.prmisnDe);
            values.put("insrncAt", recentCamp.insrncAt);
            values.put("facltDivNm", recentCamp.facltDivNm);
            values.put("mangeDivNm", recentCamp.mangeDivNm);
            values.put("operPdCl", recentCamp.operPdCl);
            values.put("operDeCl", recentCamp.operDeCl);
            values.put("animalCmgCl", recentCamp.animalCmgCl);
            values.put("sbrsCl", recentCamp.sbrsCl);
            values.put("contentId", recentCamp.contentId);
            values.put("toiletCo", recentCamp.toiletCo);
            values.put("swrmCo", recentCamp.swrmCo);
            values.put("wtrplCo", recentCamp.wtrplCo);
            values.put("latitude", recentCamp.latitude);
            values.put("longitude", recentCamp.longitude);
            recentDbHelper.database.insert("table_recent", null, values);
        } catch (SQLiteException exception) {
            exception.printStackTrace();
        } finally {
            SQLiteDatabase database = recentDbHelper.database;
            if (database != null && database.isOpen()) {
                recentDbHelper.database.close();
            }
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Heights follow the screen width. For a width of 1080 pixels, the photo area is 1080 /
        // 1.6 = 675 pixels and the map 1080 / 1.45 = 744.8, truncated to 744.
        double sentinel = (displayMetrics.widthPixels / 1.6);
        photoLayoutParams = new CollapsingToolbarLayout.LayoutParams(displayMetrics.widthPixels, (int) sentinel);
        sentinel = (displayMetrics.widthPixels / 1.45);
        mapLayoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) sentinel);

        // Sign-in asks for an ID token for the web client id and for the email address.
        GoogleSignInOptions.Builder signInBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        signInBuilder.requestIdToken(getString(R.string.default_web_client_id));
        signInBuilder.requestEmail();
        GoogleSignInOptions gso = signInBuilder.build();

        googleSignInClient = new GoogleSignInClient(this, gso);

        firebaseAuth = FirebaseAuth.getInstance();

        // The token arrives asynchronously in SignInTokenListener.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new SignInTokenListener(this));

        // Every list is created before initViews, because the loads it starts clear and fill these
        // lists.
        List<String> categoryList = Arrays.asList(getResources().getStringArray(R.array.cat_array));
        categories = new ArrayList<>(categoryList);
        imageUrls = new ArrayList<>();
        allReviews = new ArrayList<>();
        filteredReviews = new ArrayList<>();
        allSites = new ArrayList<>();
        typeA0101Sites = new ArrayList<>();
        typeA0201Sites = new ArrayList<>();
        typeA0202Sites = new ArrayList<>();
        typeA0203Sites = new ArrayList<>();
        typeA0205Sites = new ArrayList<>();
        typeA0206Sites = new ArrayList<>();
        typeA0301Sites = new ArrayList<>();
        typeA0401Sites = new ArrayList<>();
        typeA0502Sites = new ArrayList<>();

        // Called last, once every field it reads has been set.
        initViews();
    }

    /**
     * Fetches tourist sights around the camp (radius 3000, up to 10000 rows) and sorts each one
     * into the category lists, then shows the full list. Each call first clears every list, so a
     * retry starts clean.
     */
    public final void loadNearbySites() {
        allSites.clear();
        typeA0101Sites.clear();
        typeA0201Sites.clear();
        typeA0202Sites.clear();
        typeA0203Sites.clear();
        typeA0205Sites.clear();
        typeA0206Sites.clear();
        typeA0301Sites.clear();
        typeA0401Sites.clear();
        typeA0502Sites.clear();

        // mapX takes the camp's longitude and mapY its latitude.
        requestUrl = "https://api.visitkorea.or.kr/openapi/service/rest/" +
                "KorService/locationBasedList?ServiceKey=" + serviceKey +
                "&mapX=" + camp.getLatLng().longitude + "&mapY=" + camp.getLatLng().latitude +
                "&radius=3000&numOfRows=10000&arrange=E&MobileOS=AND&MobileApp=" +
                getString(R.string.app_name) + "&_type=json";

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(requestUrl);
        requestBuilder.setPriority(Priority.HIGH);
        requestBuilder.setOkHttpClient(httpClient);

        new ANRequest(requestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                sitesRetries.reset();
                try {
                    responseObj = response.getJSONObject("response");
                    bodyObj = responseObj.getJSONObject("body");
                    itemsObj = bodyObj.getJSONObject("items");

                    // "item" is an array when there are several results, else a single object
                    if (itemsObj.toString().charAt(8) == '[') {
                        // itemsObj prints as {"item":[... or {"item":{..., with "{" at index 0,
                        // the quoted key at 1 to 6 and ":" at 7, so index 8 is the first character
                        // of the value.
                        itemsArray = itemsObj.getJSONArray("item");
                        // imageCount here holds the number of sights, overwriting any earlier
                        // photo count.
                        imageCount = itemsArray.length();

                        for (int i = 0; i < imageCount; i++) {
                            imageItem = itemsArray.getJSONObject(i);

                            // contentid and contenttypeid are required: a missing one throws
                            // JSONException and stops the loop, leaving earlier sights in place.
                            // Every other field falls back to 0 or an empty string.
                            CampSite site =
                                    new CampSite(imageItem.getInt("contentid"),
                                            imageItem.getInt("contenttypeid"),
                                            (imageItem.has("areacode") ? imageItem.getInt("areacode") : 0),
                                            (imageItem.has("sigungucode") ? imageItem.getInt("sigungucode") : 0),
                                            (imageItem.has("dist") ? imageItem.getInt("dist") : 0),
                                            (imageItem.has("readcount") ? imageItem.getInt("readcount") : 0),
                                            (imageItem.has("mapy") ? imageItem.getDouble("mapy") : 0),
                                            (imageItem.has("mapx") ? imageItem.getDouble("mapx") : 0),
                                            (imageItem.has("cat2") ? imageItem.getString("cat2") : ""),
                                            (imageItem.has("cat3") ? imageItem.getString("cat3") : ""),
                                            (imageItem.has("title") ? imageItem.getString("title") : ""),
                                            (imageItem.has("addr1") ? imageItem.getString("addr1") : ""),
                                            (imageItem.has("modifiedtime") ? imageItem.getString("modifiedtime") : ""),
                                            (imageItem.has("tel") ? imageItem.getString("tel") : ""),
                                            (imageItem.has("firstimage") ? imageItem.getString("firstimage") : ""),
                                            (imageItem.has("firstimage2") ? imageItem.getString("firstimage2") : ""));

                            currentSite = site;

                            // Sights are grouped by the code getSummary returns. Codes not listed
                            // here are dropped, even from allSites.
                            switch (currentSite.getSummary()) {
                                case "A0101":
                                case "A0102":
                                    allSites.add(currentSite);
                                    typeA0101Sites.add(currentSite);
                                    break;
                                case "A0201":
                                    allSites.add(currentSite);
                                    typeA0201Sites.add(currentSite);
                                    break;
                                case "A0202":
                                    allSites.add(currentSite);
                                    typeA0202Sites.add(currentSite);
                                    break;
                                case "A0203":
                                    allSites.add(currentSite);
                                    typeA0203Sites.add(currentSite);
                                    break;
                                case "A0205":
                                    allSites.add(currentSite);
                                    typeA0205Sites.add(currentSite);
                                    break;
                                case "A0206":
                                    allSites.add(currentSite);
                                    typeA0206Sites.add(currentSite);
                                    break;
                                case "A0301":
                                case "A0303":
                                case "A0304":
                                case "A0305":
                                    allSites.add(currentSite);
                                    typeA0301Sites.add(currentSite);
                                    break;
                                case "A0401":
                                    allSites.add(currentSite);
                                    typeA0401Sites.add(currentSite);
                                    break;
                                case "A0502":
                                    allSites.add(currentSite);
                                    typeA0502Sites.add(currentSite);
                                    break;
                            }
                        }
                    } else {
                        // A single result arrives as an object and is grouped the same way.
                        imageItem = itemsObj.getJSONObject("item");

                        CampSite site = new CampSite(imageItem.getInt("contentid"),
                                imageItem.getInt("contenttypeid"),
                                (imageItem.has("areacode") ? imageItem.getInt("areacode") : 0),
                                (imageItem.has("sigungucode") ? imageItem.getInt("sigungucode") : 0),
                                (imageItem.has("dist") ? imageItem.getInt("dist") : 0),
                                (imageItem.has("readcount") ? imageItem.getInt("readcount") : 0),
                                (imageItem.has("mapy") ? imageItem.getDouble("mapy") : 0),
                                (imageItem.has("mapx") ? imageItem.getDouble("mapx") : 0),
                                (imageItem.has("cat2") ? imageItem.getString("cat2") : ""),
                                (imageItem.has("cat3") ? imageItem.getString("cat3") : ""),
                                (imageItem.has("title") ? imageItem.getString("title") : ""),
                                (imageItem.has("addr1") ? imageItem.getString("addr1") : ""),
                                (imageItem.has("modifiedtime") ? imageItem.getString("modifiedtime") : ""),
                                (imageItem.has("tel") ? imageItem.getString("tel") : ""),
                                (imageItem.has("firstimage") ? imageItem.getString("firstimage") : ""),
                                (imageItem.has("firstimage2") ? imageItem.getString("firstimage2") : ""));

                        currentSite = site;

                        switch (currentSite.getSummary()) {
                            case "A0101":
                            case "A0102":
                                allSites.add(currentSite);
                                typeA0101Sites.add(currentSite);
                                break;
                            case "A0201":
                                allSites.add(currentSite);
                                typeA0201Sites.add(currentSite);
                                break;
                            case "A0202":
                                allSites.add(currentSite);
                                typeA0202Sites.add(currentSite);
                                break;
                            case "A0203":
                                allSites.add(currentSite);
                                typeA0203Sites.add(currentSite);
                                break;
                            case "A0205":
                                allSites.add(currentSite);
                                typeA0205Sites.add(currentSite);
                                break;
                            case "A0206":
                                allSites.add(currentSite);
                                typeA0206Sites.add(currentSite);
                                break;
                            case "A0301":
                            case "A0303":
                            case "A0304":
                            case "A0305":
                                allSites.add(currentSite);
                                typeA0301Sites.add(currentSite);
                                break;
                            case "A0401":
                                allSites.add(currentSite);
                                typeA0401Sites.add(currentSite);
                                break;
                            case "A0502":
                                allSites.add(currentSite);
                                typeA0502Sites.add(currentSite);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // showSites(0) switches the view to all sights whether or not parsing
                    // succeeded.
                    showSites(0);

                    tourLoaded = true;

                    checkDataReady();
                }
            }

            @Override
            public void onError(ANError anError) {

                Log.e("Tag", "Error: " + anError.toString());
                // retry a second later, three tries in all; then the page shows without sights
                if (!sitesRetries.again(CampActivity.this, CampActivity.this::loadNearbySites)) {
                    // After the last failed try the lists are empty, so showSites(0) shows the
                    // empty card.
                    showSites(0);
                    tourLoaded = true;
                    checkDataReady();
                }
            }
        });
    }

    /**
     * Inflates the bottom-bar menu and posts CampViewBinder to this thread's queue, so it runs
     * after this method returns.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bottom_bar3, menu);
        Handler handler = new Handler();
        handler.post(new CampViewBinder(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Shares the camp as a Kakao feed message: the title and first photo, the introduction
            // or else the address as the description, and one button whose app link carries the
            // camp's contentId.
            case R.id.bar_share: {
                CampItem shareCamp = camp;
                String title = shareCamp.facilityName;
                String imageUrl = shareCamp.firstImageUrl;

                LinkObject.Builder linkBuilder = LinkObject.newBuilder();
                linkBuilder.setWebUrl("https://developers.kakao.com");
                linkBuilder.setMobileWebUrl("https://developers.kakao.com");
                LinkObject link = linkBuilder.build();

                ContentObject.Builder contentBuilder = ContentObject.newBuilder(title, imageUrl, link);
                contentBuilder.setDescription(camp.introduction.equals("") ? camp.getAddress() : camp.introduction);
                ContentObject content = contentBuilder.build();

                FeedTemplate.Builder feedBuilder = FeedTemplate.newBuilder(content);

                LinkObject.Builder buttonLinkBuilder = LinkObject.newBuilder();
                buttonLinkBuilder.setWebUrl("https://developers.kakao.com");
                buttonLinkBuilder.setMobileWebUrl("https://developers.kakao.com");
                buttonLinkBuilder.setAndroidExecutionParams("kakao_link_extra=" + camp.contentId);
                LinkObject buttonLink = buttonLinkBuilder.build();

                ButtonObject button = new ButtonObject("앱에서 보기", buttonLink);
                feedBuilder.addButton(button);
                FeedTemplate feed = feedBuilder.build();

                KakaoLinkService linkService = KakaoLinkService.getInstance();
                ResponseCallback<KakaoLinkResponse> linkCallback = new ResponseCallback<KakaoLinkResponse>() {

                    @Override
                    public void onSuccess(KakaoLinkResponse result) {
                    }

                    @Override
                    public void onFailure(ErrorResult errorResult) {
                    }
                };

                // Neither callback does anything, and an exception thrown by sendDefault is
                // caught, so the screen stays as it is in every case.
                try {
                    linkService.sendDefault(this, feed, linkCallback);
                } catch (Exception exception) {
                    exception.getMessage();
                }

                break;
            }
            // Builds a fresh tour on each tap: the favorite button first, then showcaseTarget1 to
            // showcaseTarget4 in order, each added only when it is not null. start() plays the
            // steps one after another.
            case R.id.bar_help: {
                String sequenceId = AppUtils.randomId(10);

                ShowcaseConfig config = new ShowcaseConfig();
                config.e = Boolean.TRUE;
                config.a = 0L;

                MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, sequenceId);
                sequence.e = config;

                MaterialShowcaseView showcase = new MaterialShowcaseView(this);
                showcase.setTarget(new ViewTarget(favoriteButton));
                showcase.setContentText(getString(R.string.tv_showcase_6));
                showcase.setDismissText(getString(R.string.btn_showcase));
                showcase.setMaskColour(getResources().getColor(R.color.blackDark));
                showcase.setDismissTextColor(getResources().getColor(R.color.blueLight));
                showcase.setDismissOnTouch(true);
                if (showcase.h == null) {
                    showcase.setShape(new CircleShape(showcase.mTarget));
                }
                if (showcase.B == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !showcase.D) {
                        showcase.setAnimationFactory(new CircularRevealAnimationFactory());
                    } else {
                        showcase.setAnimationFactory(new FadeAnimationFactory());
                    }
                }
                showcase.h.b(showcase.m);
                if (sequence.e != null) {
                    showcase.setConfig(sequence.e);
                }
                sequence.b.add(showcase);

                // Each later step repeats the favorite-button setup with its own target and text.
                if (showcaseTarget1 != null) {
                    showcase = new MaterialShowcaseView(this);
                    showcase.setTarget(new ViewTarget(showcaseTarget1));
                    showcase.setContentText(getString(R.string.tv_showcase_7));
                    showcase.setDismissText(getString(R.string.btn_showcase));
                    showcase.setMaskColour(getResources().getColor(R.color.blackDark));
                    showcase.setDismissTextColor(getResources().getColor(R.color.blueLight));
                    showcase.setDismissOnTouch(true);
                    if (showcase.h == null) {
                        showcase.setShape(new CircleShape(showcase.mTarget));
                    }
                    if (showcase.B == null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !showcase.D) {
                            showcase.setAnimationFactory(new CircularRevealAnimationFactory());
                        } else {
                            showcase.setAnimationFactory(new FadeAnimationFactory());
                        }
                    }
                    showcase.h.b(showcase.m);
                    if (sequence.e != null) {
                        showcase.setConfig(sequence.e);
                    }
                    sequence.b.add(showcase);
                }

                if (showcaseTarget2 != null) {
                    showcase = new MaterialShowcaseView(this);
                    showcase.setTarget(new ViewTarget(showcaseTarget2));
                    showcase.setContentText(getString(R.string.tv_showcase_8));
                    showcase.setDismissText(getString(R.string.btn_showcase));
                    showcase.setMaskColour(getResources().getColor(R.color.blackDark));
                    showcase.setDismissTextColor(getResources().getColor(R.color.blueLight));
                    showcase.setDismissOnTouch(true);
                    if (showcase.h == null) {
                        showcase.setShape(new CircleShape(showcase.mTarget));
                    }
                    if (showcase.B == null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !showcase.D) {
                            showcase.setAnimationFactory(new CircularRevealAnimationFactory());
                        } else {
                            showcase.setAnimationFactory(new FadeAnimationFactory());
                        }
                    }
                    showcase.h.b(showcase.m);
                    if (sequence.e != null) {
                        showcase.setConfig(sequence.e);
                    }
                    sequence.b.add(showcase);
                }

                if (showcaseTarget3 != null) {
                    showcase = new MaterialShowcaseView(this);
                    showcase.setTarget(new ViewTarget(showcaseTarget3));
                    showcase.setContentText(getString(R.string.tv_showcase_9));
                    showcase.setDismissText(getString(R.string.btn_showcase));
                    showcase.setMaskColour(getResources().getColor(R.color.blackDark));
                    showcase.setDismissTextColor(getResources().getColor(R.color.blueLight));
                    showcase.setDismissOnTouch(true);
                    if (showcase.h == null) {
                        showcase.setShape(new CircleShape(showcase.mTarget));
                    }
                    if (showcase.B == null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !showcase.D) {
                            showcase.setAnimationFactory(new CircularRevealAnimationFactory());
                        } else {
                            showcase.setAnimationFactory(new FadeAnimationFactory());
                        }
                    }
                    showcase.h.b(showcase.m);
                    if (sequence.e != null) {
                        showcase.setConfig(sequence.e);
                    }
                    sequence.b.add(showcase);
                }

                if (showcaseTarget4 != null) {
                    showcase = new MaterialShowcaseView(this);
                    showcase.setTarget(new ViewTarget(showcaseTarget4));
                    showcase.setContentText(getString(R.string.tv_showcase_5));
                    showcase.setDismissText(getString(R.string.btn_showcase));
                    showcase.setMaskColour(getResources().getColor(R.color.blackDark));
                    showcase.setDismissTextColor(getResources().getColor(R.color.blueLight));
                    showcase.setDismissOnTouch(true);
                    if (showcase.h == null) {
                        showcase.setShape(new CircleShape(showcase.mTarget));
                    }
                    if (showcase.B == null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !showcase.D) {
                            showcase.setAnimationFactory(new CircularRevealAnimationFactory());
                        } else {
                            showcase.setAnimationFactory(new FadeAnimationFactory());
                        }
                    }
                    showcase.h.b(showcase.m);
                    if (sequence.e != null) {
                        showcase.setConfig(sequence.e);
                    }
                    sequence.b.add(showcase);
                }

                sequence.start();
                break;
            }
            // Same sign-in check and RegisterActivity launch as the moreLayout6 tap in onClick.
            case R.id.bar_create:
                AuthUser currentUser = firebaseAuth.getCurrentUser();

                if (currentUser == null) {
                    showLoginDialog();

                    break;
                }

                String nickName = currentUser.getDisplayName();
                String userEmail = currentUser.getEmail();
                String userId = currentUser.getUid();
                String userToken = loginToken;
                // An account without a photo gives a null photo URI.
                String photoUri = Objects.toString(currentUser.getPhotoUrl(), null);

                userInfo = new KeyValueItem(nickName, userEmail, userId, userToken, photoUri);
                String memo = Objects.requireNonNull(currentUser.getEmail()).
                        substring(0, Objects.requireNonNull(currentUser.getEmail()).indexOf("@"));

                userInfo.memo = memo;

                Intent settingsIntent = new Intent(this, RegisterActivity.class);
                settingsIntent.putExtra("extra_camp_info", camp);
                settingsIntent.putExtra("extra_user_info", userInfo);
                registerLauncher.launch(settingsIntent);
                break;
            // Two choices, direction or navigation; the tapped index goes to
            // CampOptionsDialogListener.
            case R.id.bar_navi:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setItems(new String[]{getString(R.string.tv_direction),
                                getString(R.string.tv_navigation)},
                        new CampOptionsDialogListener(this));

                alertDialog.create().show();
                break;
        }

        // Every item, handled here or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * The lifecycle overrides forward each call to mapView, as a MapView requires; the null checks
     * cover the case where initViews did not set it.
     */
    @Override
    public void onStart() {

        super.onStart();

        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {

        // The map stops before super.onStop, mirroring onStart, where it starts after
        // super.onStart.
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
    public void onDestroy() {

        if (mapView != null) {
            mapView.onDestroy();
        }

        // A dialog still showing is dismissed so it does not outlive the activity's window.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {

        if (mapView != null) {
            mapView.onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Saves the map state in its own bundle under the key that onCreate reads; an existing bundle
     * under that key is reused.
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

    /**
     * Fetches the camp's photo URLs and builds the gallery, hiding the photo area when there are
     * none. It first hides the page and shows the loading dialog, since checkDataReady reveals the
     * page only when every load is done.
     */
    public void loadImages() {
        if (scrollView.isShown()) {
            scrollView.setVisibility(View.GONE);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // contentId selects this camp's image list.
        requestUrl = "https://api.visitkorea.or.kr/openapi/service/rest/" +
                "GoCamping/imageList?ServiceKey=" + serviceKey + "&contentId=" + camp.contentId +
                "&MobileOS=AND&MobileApp=" + getString(R.string.app_name) + "&_type=json";

        ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(requestUrl);
        requestBuilder.setPriority(Priority.HIGH);
        requestBuilder.setOkHttpClient(httpClient);

        new ANRequest(requestBuilder).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                imagesRetries.reset();
                try {
                    responseObj = response.getJSONObject("response");
                    bodyObj = responseObj.getJSONObject("body");
                    itemsObj = bodyObj.getJSONObject("items");

                    // "item" is an array when there are several images, else a single object
                    if (itemsObj.toString().charAt(8) == '[') {
                        // As in loadNearbySites, index 8 of {"item":... is the first character of
                        // the value, so "[" means an array of photos.
                        itemsArray = itemsObj.getJSONArray("item");
                        imageCount = itemsArray.length();

                        for (int i = 0; i < imageCount; i++) {
                            imageItem = itemsArray.getJSONObject(i);
                            // URLs are appended without clearing the list first; a retry follows
                            // only an error, and an error adds no URLs.
                            imageUrls.add(imageItem.getString("imageUrl"));
                        }
                    } else {
                        // A camp with a single photo returns the item as an object rather than an
                        // array.
                        imageItem = itemsObj.getJSONObject("item");
                        imageUrls.add(imageItem.getString("imageUrl"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Parse errors also reach this block; any URLs read before the error still
                    // become pages.
                    if (imageUrls.size() > 0) {
                        List<Fragment> fragments = createImageFragments();
                        int totalPages = imageUrls.size();
                        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page
                        // resumed, while the other pages stay started.
                        GalleryPagerAdapter pagerAdapter =
                                new GalleryPagerAdapter(
                                        getSupportFragmentManager(),
                                        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                                        fragments
                                );

                        imagePager.setAdapter(pagerAdapter);
                        photoIndicator.attachToViewPager(imagePager);
                        // Jumps to the first photo without animation.
                        imagePager.setCurrentItem(0, false);
                    } else {
                        // With no photos, the whole header area is hidden.
                        photoLayout.setVisibility(View.GONE);
                    }

                    imagesLoaded = true;

                    checkDataReady();
                }
            }

            @Override
            public void onError(ANError anError) {

                Log.e("Tag", "Error: " + anError.toString());
                // retry a second later, three tries in all; then the page shows without photos
                if (!imagesRetries.again(CampActivity.this, CampActivity.this::loadImages)) {
                    photoLayout.setVisibility(View.GONE);
                    imagesLoaded = true;
                    checkDataReady();
                }
            }
        });
    }

    /**
     * One ImageFragment per URL in the same order, so page i shows imageUrls.get(i).
     */
    public final List<Fragment> createImageFragments() {

        List<Fragment> fragments = new ArrayList<>();

        for (int i = 0; i < imageUrls.size(); i++) {
            fragments.add(ImageFragment.newInstance(imageUrls.get(i)));
        }

        return fragments;
    }

    /**
     * Points currentSites at the list for a category chip index: 0 is all sights and 1 to 9 are
     * the buckets in field order, so 7 gives typeA0301Sites. Any other index keeps the previous
     * list. A new adapter is set only when the chosen list is not empty; otherwise the empty card
     * is shown.
     */
    public final void showSites(int index) {

        switch (index) {
            case 0:
                currentSites = allSites;
                break;
            case 1:
                currentSites = typeA0101Sites;
                break;
            case 2:
                currentSites = typeA0201Sites;
                break;
            case 3:
                currentSites = typeA0202Sites;
                break;
            case 4:
                currentSites = typeA0203Sites;
                break;
            case 5:
                currentSites = typeA0205Sites;
                break;
            case 6:
                currentSites = typeA0206Sites;
                break;
            case 7:
                currentSites = typeA0301Sites;
                break;
            case 8:
                currentSites = typeA0401Sites;
                break;
            case 9:
                currentSites = typeA0502Sites;
                break;
            default:
                break;
        }

        if (currentSites.size() == 0) {
            nearList.setVisibility(View.GONE);
            noNearCard.setVisibility(View.VISIBLE);
        } else {
            NearbyAdapter nearbyAdapter = new NearbyAdapter(this, currentSites);
            nearList.setAdapter(nearbyAdapter);
            nearList.setVisibility(View.VISIBLE);
            noNearCard.setVisibility(View.GONE);
        }
    }
}
