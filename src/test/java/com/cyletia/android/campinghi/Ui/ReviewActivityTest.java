/*
 * Tests the review detail screen under Robolectric. Each test writes review documents into a
 * freshly reset Firestore, then opens the screen with one review as its Intent extra. It then
 * checks the comment, the list of the same user's reviews of other camps, and the directions
 * button. Helpers grant location, switch providers and set a known position, and register
 * installed packages, so a directions tap can be steered to the settings screen, the route link or
 * the install dialog. AppState.start must run before review(), since review() writes through the
 * Firestore singleton that start() clears.
 */
package com.cyletia.android.campinghi.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CampSummary;

import com.google.firebase.firestore.FirebaseFirestore;

import com.cyletia.android.campinghi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    /** Each test starts from a fresh app process. */
    @Before
    public void startApp() {
        // Clears the Firestore, Auth and Storage singletons and initialises FirebaseApp if needed,
        // so reviews written by an earlier test or class do not show up in these lists.
        testing.AppState.start();
    }

    /** Writes a visible review to Firestore and returns it as the review lists read it. */
    static CampSummary review(String id, long contentId, String camp, String email, String comment) {
        // Every review gets the same place, rating, dates and coordinates, with improper 1 and
        // is_deleted 0, so tests vary only the document id, camp id, camp title, email and
        // comment.
        Map<String, Object> doc = new HashMap<>();
        doc.put("content_id", contentId);
        doc.put("content_state", "Gangwon");
        doc.put("content_city", "Sokcho");
        doc.put("content_address", "1 Pine road");
        doc.put("content_title", camp);
        doc.put("content_image_path", "");
        doc.put("user_name", "Kim");
        doc.put("user_email", email);
        doc.put("user_image_path", "");
        doc.put("comment", comment);
        doc.put("rating", 4);
        doc.put("image_path", "");
        doc.put("visit_date", "2024-05-01");
        doc.put("upload_date", new Date());
        // These are the camp's coordinates; the directions test expects them as the route end
        // point ep=38.2,128.5.
        doc.put("latitude", 38.2);
        doc.put("longitude", 128.5);
        doc.put("improper", 1);
        doc.put("is_deleted", 0);
        // set() is not awaited here; open() idles the main looper after setup so the screen's
        // query can finish before any assertion.
        FirebaseFirestore.getInstance().collection("Review_Camp").document(id).set(doc);
        // The returned object carries the document's values in constructor order, without improper
        // and is_deleted, and it is what the screen receives as its extra.
        return new CampSummary(contentId, "Gangwon", "Sokcho", "1 Pine road", camp, "", "Kim", email, "",
                comment, 4, "", "2024-05-01", new Date(), 38.2, 128.5);
    }

    /** The Intent a review list builds for the tapped review. */
    static ReviewActivity open(CampSummary review) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class)
                .putExtra("extra_review_info", review);
        // setup() runs create, start, resume and the first layout, and idling then delivers work
        // the screen posted, such as query callbacks.
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Grants both location permissions and turns the network and GPS providers on or off together.
     * It then simulates a network location at 37.5, 127.0, which the directions test expects as
     * the route start sp=37.5,127.0.
     */
    static void locationReady(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.5);
        fix.setLongitude(127.0);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * Registers a package by name only, which is enough for a lookup by package name to find it
     * installed.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void reviewShowsWithTheCampersOtherCampsEachOpeningItsPage() {
        // Three reviews share this email: rv1 is opened, rv2 is another review of the same camp
        // 100111, and rv3 is another camp, while rv4 belongs to another user. The count of 1 shows
        // that same-camp and other-user reviews are left out, leaving only Lake Camp.
        CampSummary shown = review("rv1", 100111, "Pine Forest Camp", "kim@review.example", "Quiet pines");
        review("rv2", 100111, "Pine Forest Camp", "kim@review.example", "Second stay, still quiet");
        review("rv3", 100102, "Lake Camp", "kim@review.example", "Misty mornings");
        review("rv4", 100103, "Sea Camp", "lee@review.example", "Windy");

        ReviewActivity activity = open(shown);

        assertEquals("Quiet pines", ((TextView) activity.findViewById(R.id.tv_comment)).getText().toString());
        RecyclerView others = activity.reviewRecycler;
        assertEquals(1, others.getAdapter().getItemCount());
        // The list is measured and laid out by hand at 1080 px wide, because without a layout pass
        // findViewHolderForAdapterPosition returns null.
        others.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        others.layout(0, 0, 1080, others.getMeasuredHeight());
        others.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Tapping a row opens another ReviewActivity, carrying the tapped review under the same
        // extra key.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Lake Camp", ((CampSummary) next.getSerializableExtra("extra_review_info")).title);
    }

    @Test
    public void camperWithoutOtherReviewsSeesTheEmptyCard() {
        // This is the only review with this email, so the user's list of other reviews is empty.
        ReviewActivity activity = open(review("rv5", 100104, "River Camp", "park@review.example", "Only one"));

        assertEquals(View.VISIBLE, activity.noneCard.getVisibility());
        assertEquals(View.GONE, activity.reviewRecycler.getVisibility());
    }

    @Test
    public void directionsTurnLocationOnThenRouteFromTheFixInKakaoMap() {
        // The map app is installed but both providers are off, so the first tap must lead to the
        // location settings instead of a route.
        install("net.daum.android.map");
        locationReady(false);
        ReviewActivity activity = open(review("rv6", 100105, "Valley Camp", "choi@review.example", "Cold river"));

        // With location off, the settings screen is asked for first.
        activity.findViewById(R.id.btn_direction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Clears the started activities so the later read sees only the Intent started after the
        // settings result.
        shadowOf(activity).clearNextStartedActivities();

        // Providers are switched on before the settings result is delivered, as if the user had
        // enabled location there.
        locationReady(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        // The route starts only after a location arrives, so the looper is pumped until an
        // activity has been started.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent route = shadowOf(activity).getNextStartedActivity();
        // sp is the simulated location from locationReady, and ep is the camp position from
        // review().
        assertEquals("kakaomap://route?sp=37.5,127.0&ep=38.2,128.5&by=CAR", route.getDataString());
    }

    @Test
    public void directionsWithoutKakaoMapOfferToInstallIt() {
        // Location is ready, but the map app's package is not installed in this test.
        locationReady(true);
        ReviewActivity activity = open(review("rv7", 100106, "Hill Camp", "jung@review.example", "Steep"));

        activity.findViewById(R.id.btn_direction).performClick();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.tv_kakaomap), shadowOf(dialog).getMessage().toString());
        // Nothing is started while the dialog waits for the user's answer.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
