/*
 * Builds a profile screen for the user passed in the intent, with three tabs: recently viewed
 * camps and bookmarked camps, each read from a local SQLite table, and reviews from Firestore
 * whose user_email matches the profile's email. onCreate sets up the header, tabs and lists,
 * starts the ad SDK and fires the review query, whose results go to separate listener classes.
 * refreshCurrentTab does the switching: it reloads the list for the selected tab, shows only that
 * RecyclerView, and shows or hides an empty-state snackbar. The adapters hold the list fields
 * themselves, so reloads clear and refill those lists in place, notify the adapter, and create it
 * on first use.
 */
package com.cyletia.android.campinghi.Ui;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Query;
import app.ui.adapter.CampHeaderAdapter;
import app.ui.adapter.ReviewAdapter2;
import app.ui.adapter.CampMapAdapter;
import app.database.RecentDbHelper;
import app.database.WishDbHelper;
import app.model.CampItem;
import app.model.CampSummary;
import app.model.KeyValueItem;
import app.camp.listeners.MyPageSheetCallback;
import app.camp.listeners.MyPageSdkListener;
import app.camp.listeners.MyPageClickListener;
import app.camp.listeners.MyPageListLoadListener;
import app.camp.listeners.MyPageLoadFailureListener;
import app.ui.step.LoadingDialog;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.Snackbar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.View.CustomTabLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MyPageActivity extends AppCompatActivity implements MaxAdViewAdListener {

    /**
     * Filter index that means no filtering, and also the position where the "all" label is
     * inserted at the head of each region list.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Supplied through the intent: extra holds the profile image source, memo the shown name and
     * value the email, which also keys the review query.
     */
    public KeyValueItem userInfo;
    public CoordinatorLayout rootLayout;

    /**
     * State names from a string array resource; their order sets the order of the region filters
     * in both camp tabs.
     */
    public ArrayList<String> stateNames;
    /**
     * Filter labels for the recent tab: "all" at index 0, then each state that has at least one
     * recent camp.
     */
    public ArrayList<String> recentRegionNames;
    public ArrayList<String> wishRegionNames;
    /**
     * The recent and wish adapters are built on these list objects, so the code refills them
     * instead of reassigning them.
     */
    public ArrayList<CampItem> recentCamps;
    public ArrayList<CampItem> wishCamps;
    /**
     * Reviews fetched for this profile; filteredReviews is the subset loadReviews shows, and the
     * review adapter holds that same list object.
     */
    public ArrayList<CampSummary> allReviews;
    public ArrayList<CampSummary> filteredReviews;
    public CampSummary currentReview;

    /**
     * Index into recentRegionNames; 0 shows every recent camp.
     */
    public int recentFilterIndex;
    /**
     * 0 shows all reviews; 1 to 5 each pick one star rating, as loadReviews describes.
     */
    public int reviewFilterIndex;
    /** Indexes wishRegionNames, where 0 shows every bookmarked camp. */
    public int wishFilterIndex;

    public CustomTabLayout tabLayout;

    public FrameLayout adLayout;
    public MaxAdView adView;

    public RecyclerView recentList;
    public RecyclerView wishList;
    public RecyclerView reviewList;
    public CampHeaderAdapter recentAdapter;
    public CampMapAdapter wishAdapter;
    public ReviewAdapter2 reviewAdapter;

    public LoadingDialog loadingHelper;
    public Snackbar snackbar;

    public FirebaseFirestore firestore;
    public DocumentReference reviewRef;
    public CollectionReference reviewCollection;

    public RecentDbHelper recentDbHelper;
    public WishDbHelper wishDbHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypage);

        // Setting the navigation bar color needs API 21 or later.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grayDark));
        }

        // Its fields are read below without a check, so the intent must carry this extra.
        userInfo = (KeyValueItem) getIntent().getSerializableExtra("extra_user_info");

        loadingHelper = new LoadingDialog(this);
        recentDbHelper = new RecentDbHelper(this);
        wishDbHelper = new WishDbHelper(this);
        firestore = FirebaseFirestore.getInstance();
        reviewCollection = firestore.collection("Review_Camp");

        // Copied into an ArrayList because Arrays.asList returns a fixed-size view.
        List<String> stateList = Arrays.asList(getResources().getStringArray(R.array.state_array_1));
        stateNames = new ArrayList<>(stateList);
        recentRegionNames = new ArrayList<>();
        wishRegionNames = new ArrayList<>();
        recentCamps = new ArrayList<>();
        wishCamps = new ArrayList<>();
        filteredReviews = new ArrayList<>();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int imageWidth = metrics.widthPixels;
        // The background spans the screen width at a 1.8:1 ratio; for example, 1080 px wide gives
        // 600 px tall.
        int imageHeight = (int) (imageWidth / 1.8);
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(imageWidth, imageHeight);

        rootLayout = findViewById(R.id.coordiLayout);
        adLayout = findViewById(R.id.adLayout);

        ImageView backgroundView = findViewById(R.id.iv_background);
        CircularImageView profileView = findViewById(R.id.civ_profile);

        backgroundView.setLayoutParams(layoutParams1);

        // Loads the profile image from userInfo.extra, decodes it as ARGB_8888 and caches the
        // fetched source data on disk.
        Glide.with(this)
                .load(userInfo.extra)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(profileView);

        TextView nameTextView = findViewById(R.id.tv_name);
        TextView emailTextView = findViewById(R.id.tv_email);

        nameTextView.setText(userInfo.memo);
        emailTextView.setText(userInfo.value);

        ImageView optionView = findViewById(R.id.iv_more);
        optionView.setOnClickListener(MyPageClickListener.INSTANCE);

        tabLayout = findViewById(R.id.tabLayout);
        TabLayout.Tab recentTab = tabLayout.newTab();
        recentTab.setText(getString(R.string.tv_tab_1));
        // addTab's second argument selects the tab only while the bar is empty, so only the first
        // tab starts selected; positions 0, 1 and 2 are the cases in refreshCurrentTab.
        tabLayout.addTab(recentTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab wishTab = tabLayout.newTab();
        wishTab.setText(getString(R.string.tv_tab_2));
        tabLayout.addTab(wishTab, tabLayout.getTabCount() == 0);
        TabLayout.Tab reviewTab = tabLayout.newTab();
        reviewTab.setText(getString(R.string.tv_tab_3));
        tabLayout.addTab(reviewTab, tabLayout.getTabCount() == 0);
        // Tab selection events go to MyPageSheetCallback, which is given this activity.
        MyPageSheetCallback tabListener = new MyPageSheetCallback(this);
        tabLayout.addOnTabSelectedListener(tabListener);

        recentList = findViewById(R.id.rv_recent);
        wishList = findViewById(R.id.rv_wish);
        reviewList = findViewById(R.id.rv_review);
        recentList.setLayoutManager(new LinearLayoutManager(this));
        wishList.setLayoutManager(new LinearLayoutManager(this));
        reviewList.setLayoutManager(new LinearLayoutManager(this));

        // The mediation provider is set before initializeSdk, and the initialization result goes
        // to MyPageSdkListener.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new MyPageSdkListener(this));

        // Stops before starting the query when the activity is already being torn down.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        allReviews = new ArrayList<>();
        filteredReviews = new ArrayList<>();

        // Matches reviews whose user_email equals this profile's email and whose improper and
        // is_deleted fields hold 1 and 0.
        Query reviewQuery = reviewCollection
                .whereEqualTo("user_email", userInfo.value)
                .whereEqualTo("improper", 1)
                .whereEqualTo("is_deleted", 0);

        // The loading dialog stays up until a load method or refreshCurrentTab calls
        // setLoading(false).
        setLoading(true);

        // Results arrive on the main thread: MyPageListLoadListener gets a success and
        // MyPageLoadFailureListener gets a failure.
        Task reviewTask = (Task) reviewQuery.get();
        reviewTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MyPageListLoadListener(this));
        reviewTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new MyPageLoadFailureListener(this));
    }

    /**
     * 마지막으로 저장된 캠핑장부터 나열
     *
     * @param isNew : 처음 로드되는 경우 true, 그 외 false
     */
    public final void loadRecentCamps(boolean isNew) {

        // Columns are read by position (0–22 as strings, 23–26 as ints, 27–28 as doubles), so the
        // column order of table_recent must match the CampItem constructor.
        ArrayList<CampItem> items = new ArrayList<>();
        try {
            recentDbHelper.database = recentDbHelper.getReadableDatabase();
            recentDbHelper.cursor = recentDbHelper.database.rawQuery("SELECT * FROM table_recent", null);
            if (recentDbHelper.cursor.moveToFirst()) {
                do {
                    items.add(new CampItem(recentDbHelper.cursor.getString(0), recentDbHelper.cursor.getString(1),
                            recentDbHelper.cursor.getString(2), recentDbHelper.cursor.getString(3),
                            recentDbHelper.cursor.getString(4), recentDbHelper.cursor.getString(5),
                            recentDbHelper.cursor.getString(6), recentDbHelper.cursor.getString(7),
                            recentDbHelper.cursor.getString(8), recentDbHelper.cursor.getString(9),
                            recentDbHelper.cursor.getString(10), recentDbHelper.cursor.getString(11),
                            recentDbHelper.cursor.getString(12), recentDbHelper.cursor.getString(13),
                            recentDbHelper.cursor.getString(14), recentDbHelper.cursor.getString(15),
                            recentDbHelper.cursor.getString(16), recentDbHelper.cursor.getString(17),
                            recentDbHelper.cursor.getString(18), recentDbHelper.cursor.getString(19),
                            recentDbHelper.cursor.getString(20), recentDbHelper.cursor.getString(21),
                            recentDbHelper.cursor.getString(22), recentDbHelper.cursor.getInt(23),
                            recentDbHelper.cursor.getInt(24), recentDbHelper.cursor.getInt(25),
                            recentDbHelper.cursor.getInt(26), recentDbHelper.cursor.getDouble(27),
                            recentDbHelper.cursor.getDouble(28)));
                } while (recentDbHelper.cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure is only logged; rows read before it are kept and the method goes on with
            // them.
            e.printStackTrace();
        } finally {
            // The cursor and database are closed in finally whether or not the read failed; the
            // null and state checks cover a failure before either was opened.
            if (recentDbHelper.cursor != null && !recentDbHelper.cursor.isClosed()) {
                recentDbHelper.cursor.close();
            }
            if (recentDbHelper.database != null && recentDbHelper.database.isOpen()) {
                recentDbHelper.database.close();
            }
        }
        // Reversing puts the last row the cursor returned first, so the latest saved camp leads
        // the list.
        Collections.reverse(items);
        // Cleared in place rather than replaced, because the adapter holds these list objects.
        recentCamps.clear();
        recentRegionNames.clear();

        // 최근 본 캠핑장만 파싱
        for (int i = 0; i < stateNames.size(); i++) {
            // The outer loop walks stateNames, which keeps resource order, and the contains check
            // drops repeats; for example, states [A, B, C] and camps in C, A, C give [A, C], then
            // [all, A, C] after "all" is inserted.
            String baseState = stateNames.get(i);

            for (int j = 0; j < items.size(); j++) {
                CampItem campItem = items.get(j);
                if (campItem.doName.equals(baseState) && !recentRegionNames.contains(stateNames.get(i))) {
                    recentRegionNames.add(stateNames.get(i));
                }
            }
        }

        // 전체 > 일반주소 순으로 재정렬
        recentRegionNames.add(DEFAULT_INDEX, getString(R.string.tv_all));

        // Tells an existing adapter that its lists were just cleared, before they are refilled.
        if (recentAdapter != null) recentAdapter.notifyDataSetChanged();

        if (recentFilterIndex == DEFAULT_INDEX) {
            recentCamps.addAll(items);

        } else {
            // A non-zero index picks a label, and only camps whose doName equals it are kept; with
            // [all, A, C] and index 2, only camps in C remain.
            String state = recentRegionNames.get(recentFilterIndex);
            for (CampItem item : items) {
                if (item.doName.equals(state)) recentCamps.add(item);
            }
        }

        // When isNew is true a fresh adapter is built even if one exists; otherwise the existing
        // adapter is notified, or one is built if it is still null.
        if (isNew) {
            recentAdapter = new CampHeaderAdapter(this, recentCamps, recentRegionNames);
            recentList.setAdapter(recentAdapter);
        } else {
            if (recentAdapter != null) {
                recentAdapter.notifyDataSetChanged();
            } else {
                recentAdapter = new CampHeaderAdapter(this, recentCamps, recentRegionNames);
                recentList.setAdapter(recentAdapter);
            }
        }

        // Hides the loading dialog shown by onCreate or by the caller.
        setLoading(false);
    }

    /**
     * 선택된 필터에 따라 리뷰 나열
     *
     * @param isNew : 처음 로드되는 경우 true, 그 외 false
     */
    public final void loadReviews(boolean isNew) {

        // Cleared in place because the adapter holds this list; allReviews must already be
        // non-null, which onCreate sets up before the query runs.
        filteredReviews.clear();
        if (reviewAdapter != null) reviewAdapter.notifyDataSetChanged();

        // Filter index i from 1 to 5 keeps reviews whose starRating equals 6 - i. For example,
        // index 2 keeps starRating 4.
        switch (reviewFilterIndex) {
            // An index outside 0 to 5 matches no case and leaves the list empty.
            case DEFAULT_INDEX:
                filteredReviews.addAll(allReviews);
                break;
            case 1:
                for (CampSummary summary : allReviews) {
                    if (summary.starRating == 5) {
                        filteredReviews.add(summary);
                    }
                }
                break;
            case 2:
                for (CampSummary summary : allReviews) {
                    if (summary.starRating == 4) {
                        filteredReviews.add(summary);
                    }
                }
                break;
            case 3:
                for (CampSummary summary : allReviews) {
                    if (summary.starRating == 3) {
                        filteredReviews.add(summary);
                    }
                }
                break;
            case 4:
                for (CampSummary summary : allReviews) {
                    if (summary.starRating == 2) {
                        filteredReviews.add(summary);
                    }
                }
                break;
            case 5:
                for (CampSummary summary : allReviews) {
                    if (summary.starRating == 1) {
                        filteredReviews.add(summary);
                    }
                }
                break;
        }

        // Same adapter handling as loadRecentCamps: build when isNew, otherwise notify, or build
        // if the adapter is still null.
        if (isNew) {
            reviewAdapter = new ReviewAdapter2(this, filteredReviews);
            reviewList.setAdapter(reviewAdapter);
        } else {
            if (reviewAdapter != null) {
                reviewAdapter.notifyDataSetChanged();
            } else {
                reviewAdapter = new ReviewAdapter2(this, filteredReviews);
                reviewList.setAdapter(reviewAdapter);
            }
        }

        setLoading(false);
    }

    public final void setLoading(boolean isLoading) {
        // Does nothing once the activity is destroyed or finishing, so the dialog is not shown or
        // dismissed for a window that is going away.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (isLoading) {
            // show is skipped when the dialog is already up, while dismiss runs whether or not it
            // is showing.
            if (!loadingHelper.isShowing()) {
                loadingHelper.show();
            }
        } else {
            loadingHelper.dismiss();
        }
    }

    public final void showSnackbar(String message) {
        // The indefinite duration keeps the message up until dismissSnackbar runs; each call
        // stores the new Snackbar so that dismissSnackbar targets the latest one.
        snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setBackgroundTint(getResources().getColor(R.color.blackDark));

        TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
        // setTextAppearance(int) exists only from API 23, so older devices get the text size
        // alone.
        if (Build.VERSION.SDK_INT >= 23) {
            snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.chip_text_size));
            snackbarText.setTextAppearance(R.style.ChipText);
        } else {
            snackbarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.chip_text_size));
        }
        snackbar.setTextColor(getResources().getColor(android.R.color.white));
        snackbar.setActionTextColor(getResources().getColor(R.color.blueLight));
        snackbarText.setMaxLines(1);

        snackbar.show();
    }

    public final void dismissSnackbar() {
        // snackbar is null until the first message is shown.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    public final void refreshCurrentTab() {
        // Positions 0, 1 and 2 follow the order in which onCreate added the tabs; any other
        // position only reaches the final setLoading(false).
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                // Passes true only before the first recent adapter exists.
                loadRecentCamps(recentAdapter == null);

                wishList.setVisibility(View.GONE);
                reviewList.setVisibility(View.GONE);
                recentList.setVisibility(View.VISIBLE);

                // 최근 본 캠핑장이 없는 경우
                if (recentCamps.size() == 0) {
                    // Checked after the reload, so the message reflects the current filter;
                    // otherwise any earlier message is dismissed.
                    showSnackbar(getString(R.string.sb_not_recent));
                } else {
                    dismissSnackbar();
                }

                break;

            case 1:
                // The wish tab reads table_wish inline, with the same column layout, reversal and
                // region steps as loadRecentCamps.
                ArrayList<CampItem> items = new ArrayList<>();
                try {
                    wishDbHelper.database = wishDbHelper.getReadableDatabase();
                    wishDbHelper.cursor = wishDbHelper.database.rawQuery("SELECT * FROM table_wish", null);
                    if (wishDbHelper.cursor.moveToFirst()) {
                        do {
                            items.add(new CampItem(wishDbHelper.cursor.getString(0), wishDbHelper.cursor.getString(1),
                                    wishDbHelper.cursor.getString(2), wishDbHelper.cursor.getString(3),
                                    wishDbHelper.cursor.getString(4), wishDbHelper.cursor.getString(5),
                                    wishDbHelper.cursor.getString(6), wishDbHelper.cursor.getString(7),
                                    wishDbHelper.cursor.getString(8), wishDbHelper.cursor.getString(9),
                                    wishDbHelper.cursor.getString(10), wishDbHelper.cursor.getString(11),
                                    wishDbHelper.cursor.getString(12), wishDbHelper.cursor.getString(13),
                                    wishDbHelper.cursor.getString(14), wishDbHelper.cursor.getString(15),
                                    wishDbHelper.cursor.getString(16), wishDbHelper.cursor.getString(17),
                                    wishDbHelper.cursor.getString(18), wishDbHelper.cursor.getString(19),
                                    wishDbHelper.cursor.getString(20), wishDbHelper.cursor.getString(21),
                                    wishDbHelper.cursor.getString(22), wishDbHelper.cursor.getInt(23),
                                    wishDbHelper.cursor.getInt(24), wishDbHelper.cursor.getInt(25),
                                    wishDbHelper.cursor.getInt(26), wishDbHelper.cursor.getDouble(27),
                                    wishDbHelper.cursor.getDouble(28)));
                        } while (wishDbHelper.cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (wishDbHelper.cursor != null && !wishDbHelper.cursor.isClosed()) {
                        wishDbHelper.cursor.close();
                    }
                    if (wishDbHelper.database != null && wishDbHelper.database.isOpen()) {
                        wishDbHelper.database.close();
                    }
                }
                Collections.reverse(items);
                wishCamps.clear();
                wishRegionNames.clear();

                // 북마크한 캠핑장만 파싱
                for (int i = 0; i < stateNames.size(); i++) {
                    String baseState = stateNames.get(i);

                    for (int j = 0; j < items.size(); j++) {
                        CampItem campItem = items.get(j);
                        if (campItem.doName.equals(baseState) && !wishRegionNames.contains(stateNames.get(i))) {
                            wishRegionNames.add(stateNames.get(i));
                        }
                    }
                }

                // 전체 > 일반주소 순으로 재정렬
                wishRegionNames.add(DEFAULT_INDEX, getString(R.string.tv_all));

                final boolean wIsNew;
                // Decided before the notify below, so the first visit builds the adapter.
                if (wishAdapter == null) {
                    wIsNew = true;
                } else {
                    wIsNew = false;
                }

                if (wishAdapter != null) wishAdapter.notifyDataSetChanged();

                // Every bookmarked camp is listed; a non-zero wishFilterIndex then keeps one region.
                wishCamps.addAll(items);
                // Removes, by equals, each camp whose doName differs from the chosen label; with
                // [all, A, C] and index 1, only camps in A stay.
                if (wishFilterIndex != DEFAULT_INDEX) {
                    String state = wishRegionNames.get(wishFilterIndex);
                    for (CampItem item : items) {
                        if (!item.doName.equals(state)) wishCamps.remove(item);
                    }
                }
                if (wIsNew) {
                    wishAdapter = new CampMapAdapter(this, wishCamps, wishRegionNames);
                    wishList.setAdapter(wishAdapter);
                } else {
                    if (wishAdapter != null) {
                        wishAdapter.notifyDataSetChanged();
                    } else {
                        wishAdapter = new CampMapAdapter(this, wishCamps, wishRegionNames);
                        wishList.setAdapter(wishAdapter);
                    }
                }

                setLoading(false);

                recentList.setVisibility(View.GONE);
                reviewList.setVisibility(View.GONE);
                wishList.setVisibility(View.VISIBLE);

                // 북마크가 없는 경우
                if (wishCamps.size() == 0) {
                    showSnackbar(getString(R.string.sb_not_favorite));
                } else {
                    dismissSnackbar();
                }

                break;

            case 2:
                // Passes true only before the first review adapter exists.
                loadReviews(reviewAdapter == null);

                recentList.setVisibility(View.GONE);
                wishList.setVisibility(View.GONE);
                reviewList.setVisibility(View.VISIBLE);

                // 리뷰가 없는 경우
                if (filteredReviews.size() == 0) {
                    // Checked after filtering, so a star filter with no matches also shows this
                    // message, not only having no reviews at all.
                    showSnackbar(getString(R.string.sb_not_review));
                } else {
                    dismissSnackbar();
                }

                break;
        }
        // Runs after every case, and also when no case matched.
        setLoading(false);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The ad container becomes visible only once a banner loads; the other callbacks do
        // nothing.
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
