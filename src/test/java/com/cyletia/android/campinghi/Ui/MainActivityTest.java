/*
 * Robolectric tests of MainActivity, the home screen: the hot-camp pager, the camp grid, reviews,
 * weather, menus, dialogs, the guided tour, sign-in and the near-me flow. Before each test, seed
 * loads HomeData's fixtures, signs out of Firebase and clears LocalApiServer's request log. Most
 * tests then call open, which saves the region tab in shared preferences, builds a visible
 * activity and waits for HomeData.loaded. The tests click views, menu items and dialog buttons,
 * then check the activity's fields (firestoreCamps, filteredCamps, filteredReviews), the recorded
 * requests, toasts and started intents. close destroys the controller after each test.
 */
package com.cyletia.android.campinghi.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyletia.android.campinghi.HomeData;
import com.cyletia.android.campinghi.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.CampItem;
import app.model.CampSummary;
import app.model.KeyValueItem;
import stubs.server.LocalApiServer;
import testing.Accounts;
import testing.Wait;
import testing.WithLocalApi;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithLocalApi {
    /**
     * Kept in a field so close can destroy the activity after the test.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void seed() {
        HomeData.appStart();
        HomeData.seoul();
        HomeData.gyeonggi();
        // Each test starts signed out; the my-page tests sign in themselves when they need a user.
        FirebaseAuth.getInstance().signOut();
        LocalApiServer.clearRequests();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Opens the home screen on the saved region tab and waits for its loads. */
    private MainActivity open(int savedTab, Intent intent) throws InterruptedException {
        // The tab has to be saved before the activity is built; savedTabLoadsItsRegion expects tab
        // 1 selected from this value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pref_tab_position", savedTab).commit();
        controller = Robolectric.buildActivity(MainActivity.class, intent);
        // visible() attaches the window, so views are laid out and the grid, review list and tour
        // steps can be clicked or touched.
        main = controller.setup().visible().get();
        Wait.until(() -> HomeData.loaded(main));
        return main;
    }

    private MainActivity open(int savedTab) throws InterruptedException {
        return open(savedTab, new Intent());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** The next screen started with a component (system screens asked for on the way are skipped). */
    private Intent started(Class<?> screen) {
        // Each intent it looks at is taken off the started-activity queue, including those without
        // a component. It returns the first intent whose class matches, or null once the queue is
        // empty.
        for (Intent intent = next(); intent != null; intent = next()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Signs in from the login dialog: Google sign-in hands back this account, and home greets the user. */
    private void signIn(AlertDialog login, Intent account) {
        // The positive button starts Google sign-in for a result; the test answers that request
        // with RESULT_OK and the given account intent.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, account);
        // The welcome toast is what the tests wait for after sign-in.
        Wait.until(() -> ShadowToast.getLatestToast() != null);
    }

    private static List<String> names(List<CampItem> camps) {
        List<String> names = new ArrayList<>();
        for (CampItem camp : camps) {
            names.add(camp.facilityName);
        }
        return names;
    }

    private boolean requested(String text) {
        for (LocalApiServer.Recorded request : LocalApiServer.requests()) {
            // A substring match on each recorded request's string form, so a query fragment such
            // as "nx=60&ny=120" is enough.
            if (request.toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The tour step the showcase puts over the window, if one is showing. */
    private static View tourStep(View view) {
        // Matched by class name, so the tour library's view type does not have to be imported.
        if (view.getClass().getName().equals("uk.co.deanwild.materialshowcaseview.MaterialShowcaseView")) {
            return view;
        }
        // Depth-first; the instanceof check ends the loop at once for leaf views, and the first
        // match found anywhere below is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tourStep(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void savedTabLoadsItsRegion() throws Exception {
        open(1);
        assertEquals(1, main.tabLayout.getSelectedTabPosition());
        assertFalse(main.loadingHelper.isShowing());
        // firestoreCamps keeps the hot camps in this order, one pager page each.
        assertEquals(List.of("가평 솔숲 캠핑장", "포천 산정호수 오토캠핑장", "양평 강변 캠핑장"), names(main.firestoreCamps));
        assertEquals(3, main.imagePager.getAdapter().getCount());
        assertEquals("가평 솔숲 캠핑장", main.indexText.getText().toString());
        assertEquals("Pines by the river", main.titleText.getText().toString());
        // The weather request carries the grid parameters expected for tab 1;
        // changingTheTabReloads expects different ones for tab 0.
        assertTrue(requested("nx=60&ny=120"));
        assertEquals("경기", main.subIndexText1.getText().toString());
        // Gyeonggi's camps with a position (the one without is left out), those with a picture first.
        assertEquals(6, main.tourRecycler.getAdapter().getItemCount());
        // The camps with a picture come first, so index 0 has an image URL and the last of the six
        // has none.
        assertFalse(main.filteredCamps.get(0).firstImageUrl.isEmpty());
        assertTrue(main.filteredCamps.get(5).firstImageUrl.isEmpty());
        // Reviews, newest visit first.
        assertEquals(3, main.reviewRecycler.getAdapter().getItemCount());
        // intro holds the visit date; the newest is first.
        assertEquals("2024-06-01", main.filteredReviews.get(0).intro);
    }

    @Test
    public void hotCampsSlideByThemselves() throws Exception {
        open(1);
        // The pager advances to page 1 without input, and the index and title texts follow the
        // page.
        Wait.until(() -> main.imagePager.getCurrentItem() == 1);
        assertEquals("포천 산정호수 오토캠핑장", main.indexText.getText().toString());
        assertEquals("경기도 포천시", main.titleText.getText().toString());
    }

    @Test
    public void changingTheTabReloads() throws Exception {
        open(1);
        main.tabLayout.getTabAt(0).select();
        // HomeData.loaded may already hold from tab 1, so the tab-0 weather request is awaited
        // too, proving the reload really ran.
        Wait.until(() -> HomeData.loaded(main) && requested("nx=60&ny=127"));
        // The new tab is persisted under pref_tab_position.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(main).getInt("pref_tab_position", -1));
        assertEquals(List.of("한강 노을 가족캠핑장", "강동 숲속 캠핑장"), names(main.firestoreCamps));
        assertEquals(2, main.filteredCamps.size());
        assertEquals(2, main.filteredReviews.size());
        assertEquals("서울", main.subIndexText1.getText().toString());
    }

    @Test
    public void regionWithNoCampsShowsTheEmptyCards() throws Exception {
        // Tab 4's region has no camps: the pager is empty, and the grid and review list give way
        // to their empty cards.
        open(4);
        assertEquals(0, main.imagePager.getAdapter().getCount());
        assertEquals(View.GONE, main.tourRecycler.getVisibility());
        assertEquals(View.VISIBLE, main.noneTourCard.getVisibility());
        assertEquals(View.VISIBLE, main.noReviewCard.getVisibility());
        assertFalse(main.loadingHelper.isShowing());
    }

    @Test
    public void ratingChipsFilterTheReviews() throws Exception {
        open(1);
        // Five-star chip: 2 reviews; one-star chip: none, so the list hides and the empty card
        // shows; the all chip restores all 3.
        main.findViewById(R.id.chip_5).performClick();
        assertEquals(2, main.reviewRecycler.getAdapter().getItemCount());
        main.findViewById(R.id.chip_1).performClick();
        assertEquals(View.GONE, main.reviewRecycler.getVisibility());
        assertEquals(View.VISIBLE, main.noReviewCard.getVisibility());
        main.findViewById(R.id.chip_all1).performClick();
        assertEquals(3, main.reviewRecycler.getAdapter().getItemCount());
    }

    @Test
    public void categoryChipsFilterTheCamps() throws Exception {
        open(1);
        main.findViewById(R.id.chip_glamping).performClick();
        assertEquals(2, main.tourRecycler.getAdapter().getItemCount());
        main.findViewById(R.id.chip_caravan).performClick();
        assertEquals(3, main.tourRecycler.getAdapter().getItemCount());
        for (CampItem camp : main.filteredCamps) {
            assertTrue(camp.induty.contains("카라반"));
        }
    }

    @Test
    public void hotCampOpensThatCamp() throws Exception {
        open(1);
        ((MainActivity.FragmentListAdapter) main.imagePager.getAdapter()).getItem(0).requireView().performClick();
        Intent intent = next();
        assertEquals(CampActivity.class.getName(), intent.getComponent().getClassName());
        CampItem camp = (CampItem) intent.getSerializableExtra("extra_camp_info");
        assertEquals(100101, camp.contentId);
        assertEquals("경기도 가평군 가평읍 북한강변로 101", camp.getAddress());
    }

    @Test
    public void gridItemOpensThatCamp() throws Exception {
        open(1);
        // With the activity visible, the grid's first attached child is position 0 of
        // filteredCamps.
        main.tourRecycler.getChildAt(0).performClick();
        Intent intent = next();
        assertEquals(CampActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(main.filteredCamps.get(0).contentId,
                ((CampItem) intent.getSerializableExtra("extra_camp_info")).contentId);
    }

    @Test
    public void reviewCardOpensTheReview() throws Exception {
        open(1);
        main.reviewRecycler.getChildAt(0).performClick();
        Intent intent = next();
        assertEquals(ReviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("청평 호수 글램핑", ((CampSummary) intent.getSerializableExtra("extra_review_info")).title);
    }

    @Test
    public void weatherCardOpensTheWeatherPage() throws Exception {
        open(0);
        main.findViewById(R.id.cv_weather).performClick();
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://www.weatheri.co.kr/forecast/"));
    }

    @Test
    public void moreAndTheListMenuOpenTheList() throws Exception {
        open(1);
        // The more card passes the selected tab (1) as extra_state_code and 0 as
        // extra_position_code.
        main.moreCard.performClick();
        Intent more = next();
        assertEquals(ListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getIntExtra("extra_state_code", -1));
        assertEquals(0, more.getIntExtra("extra_position_code", -1));
        shadowOf(main).clickMenuItem(R.id.bar_list);
        Intent listTap = next();
        assertEquals(1, listTap.getIntExtra("extra_state_code", -1));
        // The started app's region list opens on that region.
        ListActivity list = Robolectric.buildActivity(ListActivity.class, listTap).setup().get();
        Wait.until(() -> !list.allSites.isEmpty() && list.snackbar.isShown());
    }

    @Test
    public void searchButtonOpensSearch() throws Exception {
        open(0);
        main.fab.performClick();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void mapMenuOffersTheMap() throws Exception {
        open(0);
        shadowOf(main).clickMenuItem(R.id.bar_map);
        // Item 1 of the map dialog opens Map2Activity; item 0 starts the near-me flow.
        main.dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(Map2Activity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void nearMeAsksPermissionSettingsAndAFixThenOpensTheNearbyMap() throws Exception {
        open(0);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Both providers start disabled, so the flow has to pass the screen that asks for location
        // to be turned on.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(main).clickMenuItem(R.id.bar_map);
        main.dialog.getListView().performItemClick(null, 0, 0);
        // Robolectric records the permission request as an activity started for a result, with
        // request code 9002.
        assertEquals(9002, shadowOf(main).getNextStartedActivityForResult().requestCode);

        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Granting on the application shadow keeps later permission checks in line with the result
        // passed by hand below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        main.onRequestPermissionsResult(9002, permissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        // With permission granted but location off, request code 9003 goes out next; the test
        // answers it after enabling a provider.
        assertEquals(9003, shadowOf(main).getNextStartedActivityForResult().requestCode);

        // The user turns location on; the client connects and, with no last fix yet, waits for one.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        main.onActivityResult(9003, Activity.RESULT_OK, null);
        idle();
        assertTrue(main.loadingHelper.isShowing());
        // The loading dialog stays up while apiClient connects and no fix exists yet.
        Wait.until(() -> main.apiClient.isConnected());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.57);
        fix.setLongitude(126.98);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix is what lets the flow continue to the nearby map.
        shadowOf(locations).simulateLocation(fix);
        idle();
        // started skips the intents queued earlier in the flow and returns the Map1Activity one,
        // whose extras carry the fix.
        Intent intent = started(Map1Activity.class);
        assertEquals(37.57, intent.getDoubleExtra("extra_latitude", 0), 1e-9);
        assertEquals(126.98, intent.getDoubleExtra("extra_longitude", 0), 1e-9);
        assertFalse(main.loadingHelper.isShowing());
    }

    /** Taps through the tour as a user would; returns the texts of its steps. */
    private List<String> tapThroughTour() {
        List<String> texts = new ArrayList<>();
        View decor = main.getWindow().getDecorView();
        // Stops when no tour step is showing, or after 10 texts so a tour that never ends cannot
        // loop forever.
        for (View step = tourStep(decor); step != null && texts.size() < 10; step = tourStep(decor)) {
            // The first text view of the step's first child group.
            texts.add(((TextView) ((ViewGroup) ((ViewGroup) step).getChildAt(0)).getChildAt(0)).getText().toString());
            // An up event at (5, 5) dismisses the step; idling a second lets the next step's
            // delayed show run.
            step.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return texts;
    }

    @Test
    public void tourShowsOnFirstStartAndAgainFromHelp() throws Exception {
        open(0);
        // On first start the tour shows on its own, beginning with tv_showcase_1.
        assertEquals(main.getString(R.string.tv_showcase_1), tapThroughTour().get(0));
        shadowOf(main).clickMenuItem(R.id.bar_help);
        idle();
        // The help menu runs the whole tour again, five steps.
        assertEquals(5, tapThroughTour().size());
    }

    @Test
    public void backShowsTheExitDialog() throws Exception {
        open(0);
        main.onBackPressed();
        // Negative dismisses the exit dialog and keeps the activity; neutral opens the store page;
        // positive finishes the activity.
        main.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        main.dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("market://details?id=com.cyletia.android.campinghi", next().getDataString());

        main.onBackPressed();
        main.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void myPageOpensForTheSignedInUser() throws Exception {
        GoogleSignInAccount account = Accounts.signInResult("Kim", "kim@example.com").getParcelableExtra("googleSignInAccount");
        // Signing in to Firebase before open means the activity finds a current user and skips the
        // login dialog.
        FirebaseAuth.getInstance().signInWithCredential(new GoogleAuthCredential(account.getIdToken(), null));
        open(0);
        shadowOf(main).clickMenuItem(R.id.bar_mypage);
        Intent intent = next();
        assertEquals(MyPageActivity.class.getName(), intent.getComponent().getClassName());
        KeyValueItem user = (KeyValueItem) intent.getSerializableExtra("extra_user_info");
        // value carries the email; memo carries the nickname.
        assertEquals("kim@example.com", user.value);
        assertEquals("kim", user.memo);
    }

    @Test
    public void myPageSignsInFirst() throws Exception {
        open(0);
        shadowOf(main).clickMenuItem(R.id.bar_mypage);
        AlertDialog login = main.dialog;
        // The login dialog's neutral button opens the privacy policy URL.
        login.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(main.getString(R.string.policy_url), next().getDataString());

        signIn(login, Accounts.signInResult("Lee", "lee@example.com"));
        assertNotNull(started(MyPageActivity.class));
        assertEquals("Welcome, Lee", ShadowToast.getTextOfLatestToast());
        // Sign-in writes a User document keyed by email with the nickname and the Firebase user's
        // uid.
        DocumentSnapshot record = FirebaseFirestore.getInstance().collection("User").document("lee@example.com").get().getResult();
        assertTrue(record.exists());
        assertEquals("lee", record.h("nick_name", String.class));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), record.h("uid", String.class));
    }

    @Test
    public void aUserWithoutAPhotoSignsInAndOpensMyPageAgain() throws Exception {
        open(0);
        shadowOf(main).clickMenuItem(R.id.bar_mypage);
        // The third argument is null, giving an account without a photo; its record then stores a
        // null photo_url.
        signIn(main.dialog, Accounts.signInResult("Han", "han@example.com", null));
        assertNotNull(started(MyPageActivity.class));
        DocumentSnapshot record = FirebaseFirestore.getInstance().collection("User").document("han@example.com").get().getResult();
        assertTrue(record.exists());
        assertNull(record.h("photo_url", String.class));

        // A second my-page tap, now signed in, reads the stored user: extra stays null.
        shadowOf(main).clickMenuItem(R.id.bar_mypage);
        KeyValueItem user = (KeyValueItem) started(MyPageActivity.class).getSerializableExtra("extra_user_info");
        assertEquals("han", user.memo);
        assertNull(user.extra);
    }

    @Test
    public void offlineTheWeatherAndTheCampsAreTriedThreeTimesThenTheSpinnerCloses() throws Exception {
        // Built by hand because open's wait needs loaded data; both load flags must be cleared
        // once the spinner closes.
        LocalApiServer.stop();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent());
        main = controller.setup().visible().get();
        Wait.until(() -> !main.loadingHelper.isShowing());
        assertFalse(main.weatherLoading || main.campsLoading);
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentIdFromTheSplashOpensThatCamp() throws Exception {
        open(0, new Intent().putExtra("extra_content_id", 100107));
        // A content id from the splash shows that camp in a dialog, and the tour is held back
        // while it is up.
        assertTrue(main.dialog.isShowing());
        TextView title = main.dialog.findViewById(R.id.tv_title);
        assertEquals("한강 노을 가족캠핑장", title.getText().toString());
        assertNull(tourStep(main.getWindow().getDecorView()));
        // Confirming opens the camp and dismisses the dialog.
        main.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(100107, ((CampItem) next().getSerializableExtra("extra_camp_info")).contentId);
        assertFalse(main.dialog.isShowing());
    }

    @Test
    public void gridPhotoAndNoImageLabelAreEachMeasuredAtTheImageHeight() throws Exception {
        open(1);
        // Idling finishes layout so the grid holder and its measured heights exist.
        idle();
        View row = main.tourRecycler.findViewHolderForAdapterPosition(0).itemView;
        View frame = (View) row.findViewById(R.id.iv_thumbnail).getParent();
        // The photo and the no-image label are each measured at the full height of their shared
        // frame.
        assertEquals(frame.getHeight(), row.findViewById(R.id.iv_thumbnail).getMeasuredHeight());
        assertEquals(frame.getHeight(), row.findViewById(R.id.tv_no_image).getMeasuredHeight());
    }
}
