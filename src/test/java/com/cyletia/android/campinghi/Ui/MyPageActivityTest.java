/*
 * Robolectric tests open the my-page activity for a signed-in user and check its three tabs:
 * recently viewed camps, favourite camps and the user's own reviews. Each test first seeds data
 * the way the app writes it. Camp rows go into the recent or favourite SQLite tables, and review
 * documents go into the Review_Camp Firestore collection. The activity is then opened with a user
 * extra, and the main looper is idled so loading finishes. Each list holds a chip header at child
 * 0 with the rows after it, which the titles, chips and chip helpers rely on; snackbar texts cover
 * empty lists.
 */
package com.cyletia.android.campinghi.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.android.campinghi.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.RecentDbHelper;
import app.database.WishDbHelper;
import app.model.CampItem;
import app.model.CampSummary;
import app.model.KeyValueItem;

/**
 * The h1200dp qualifier gives a tall screen, and titles() reads only rows that are attached as
 * child views of a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyPageActivityTest {

    /** Each test starts from a fresh app process. */
    @Before
    public void startApp() {
        testing.AppState.start();
    }

    /** A camp row as the camp page stores it in the recent or favourite table. */
    private static void store(String table, String name, String region, int contentId) {
        // Rows go through RecentDbHelper when the table is table_recent and through WishDbHelper
        // for any other name, each inserting into the named table.
        ContentValues row = new ContentValues();
        row.put("facilityName", name);
        row.put("doName", region);
        row.put("sggName", "");
        row.put("address1", region + " road " + contentId);
        // All of a camp's types are held in one comma-separated string.
        row.put("induty", "Tent,Glamping");
        row.put("firstImageUrl", "");
        row.put("contentId", contentId);
        row.put("latitude", 37.5);
        row.put("longitude", 127.5);
        (table.equals("table_recent") ? new RecentDbHelper(RuntimeEnvironment.getApplication())
                : new WishDbHelper(RuntimeEnvironment.getApplication())).getWritableDatabase().insert(table, null, row);
    }

    /** A review document as the review form writes it. */
    private static void review(String id, String email, String title, int rating, String visitDate) {
        Map<String, Object> doc = new HashMap<>();
        // Every seeded review has content id 7; reviews differ only by document id, author email,
        // title, rating and visit date.
        doc.put("content_id", 7);
        doc.put("content_state", "강원도");
        doc.put("content_city", "Sokcho");
        doc.put("content_address", "Sokcho road 7");
        doc.put("content_title", title);
        doc.put("content_image_path", "");
        doc.put("user_name", "Kim");
        doc.put("user_email", email);
        doc.put("user_image_path", "");
        doc.put("comment", "Quiet pine forest");
        doc.put("rating", rating);
        doc.put("image_path", "");
        doc.put("visit_date", visitDate);
        doc.put("upload_date", new Date());
        doc.put("latitude", 38.2);
        doc.put("longitude", 128.6);
        doc.put("improper", 1);
        // Reviews start as not deleted; the delete test expects this flag to go from 0 to 1.
        doc.put("is_deleted", 0);
        // The Task returned by set() is not awaited here.
        FirebaseFirestore.getInstance().collection("Review_Camp").document(id).set(doc);
    }

    /** Opened as the home screen's toolbar button and the sign-in flow open it. */
    private static MyPageActivity open(String email) {
        KeyValueItem user = new KeyValueItem("Kim", email, "uid-1", "KR", "http://api.visitkorea.or.kr/img/1.png");
        user.memo = email.substring(0, email.indexOf('@'));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPageActivity.class)
                .putExtra("extra_user_info", user);
        // setup() brings the activity to resumed and visible; idle() then runs the work it posted
        // to the main looper.
        MyPageActivity activity = Robolectric.buildActivity(MyPageActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Robolectric holds main-looper tasks until idled; this runs the ones due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling after the selection lets the chosen tab's list load before any assertion.
     */
    private static void tab(MyPageActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(position).select();
        idle();
    }

    /** The titles of the list's rows below its chip header. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Starting at 1 skips the chip header at child 0.
        for (int i = 1; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static List<String> chips(RecyclerView list) {
        // The chip group sits in the header row at child 0; its first chip is "All" in every
        // expected list.
        ChipGroup group = list.getChildAt(0).findViewById(R.id.chipGroup);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            chips.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return chips;
    }

    /**
     * Index 0 is the "All" chip, so index 2 picks the second region chip.
     */
    private static void chip(RecyclerView list, int index) {
        ((ChipGroup) list.getChildAt(0).findViewById(R.id.chipGroup)).getChildAt(index).performClick();
        idle();
    }

    /** The text of the snackbar on show. */
    private static String snackbar(MyPageActivity activity) {
        // If the snackbar is not shown, the test fails here rather than reading old text.
        assertTrue(activity.snackbar.isShown());
        return ((TextView) activity.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void showsTheProfileAndRecentCampsByRegion() {
        // Lake camp is stored before Pine camp, yet the rows show Pine camp first, while the chips
        // keep 경기도 ahead of 강원도.
        store("table_recent", "Lake camp", "경기도", 1);
        store("table_recent", "Pine camp", "강원도", 2);
        MyPageActivity activity = open("kim@example.com");

        assertEquals("kim", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("kim@example.com", ((TextView) activity.findViewById(R.id.tv_email)).getText().toString());
        // One child in the ad slot means the banner was placed.
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.adLayout)).getChildCount());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("Recent", tabs.getTabAt(0).getText());
        assertEquals("My reviews", tabs.getTabAt(2).getText());

        RecyclerView recent = activity.findViewById(R.id.rv_recent);
        assertEquals(List.of("Pine camp", "Lake camp"), titles(recent));
        assertEquals(List.of("All", "경기도", "강원도"), chips(recent));
        // Chip 2 is 강원도, which leaves only Pine camp.
        chip(recent, 2);
        assertEquals(List.of("Pine camp"), titles(recent));

        // Child 1 is the first row after the header.
        recent.getChildAt(1).performClick();
        Intent camp = shadowOf(activity).getNextStartedActivity();
        assertEquals(CampActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals("Pine camp", ((CampItem) camp.getSerializableExtra("extra_camp_info")).facilityName);
    }

    @Test
    public void favouritesHaveTheirOwnRegionChips() {
        store("table_recent", "Lake camp", "경기도", 1);
        // Two 제주도 camps yield a single 제주도 chip, so regions are not repeated.
        store("table_wish", "Sea camp", "제주도", 3);
        store("table_wish", "Pine camp", "강원도", 2);
        store("table_wish", "Forest camp", "제주도", 4);
        MyPageActivity activity = open("kim@example.com");
        tab(activity, 1);

        RecyclerView wish = activity.findViewById(R.id.rv_wish);
        // Rows come out in the reverse of the order stored: Forest, Pine, Sea.
        assertEquals(List.of("Forest camp", "Pine camp", "Sea camp"), titles(wish));
        assertEquals(List.of("All", "강원도", "제주도"), chips(wish));
        // Chip 2 is 제주도 and keeps both of its camps.
        chip(wish, 2);
        assertEquals(List.of("Forest camp", "Sea camp"), titles(wish));
        // Filtering favourites leaves the recent list unchanged.
        assertEquals(List.of("Lake camp"), titles(activity.findViewById(R.id.rv_recent)));

        // After the filter, child 2 is the second row, Sea camp.
        wish.getChildAt(2).performClick();
        Intent camp = shadowOf(activity).getNextStartedActivity();
        assertEquals(CampActivity.class.getName(), camp.getComponent().getClassName());
        assertEquals("Sea camp", ((CampItem) camp.getSerializableExtra("extra_camp_info")).facilityName);
    }

    @Test
    public void myReviewsFilterByRatingAndOpenTheReview() {
        // Two reviews belong to the signed-in email and one to another user, whose review the list
        // must leave out.
        review("r1", "lee@example.com", "Pine camp", 5, "2024-05-01");
        review("r2", "lee@example.com", "Lake camp", 3, "2024-06-01");
        review("r3", "park@example.com", "Sea camp", 3, "2024-07-01");
        MyPageActivity activity = open("lee@example.com");
        tab(activity, 2);

        RecyclerView reviews = activity.findViewById(R.id.rv_review);
        // Lake camp, visited later and written second, comes before Pine camp.
        assertEquals(List.of("Lake camp", "Pine camp"), titles(reviews));
        // Chip 1 leaves only the 5-star review and drops the 3-star Lake camp.
        chip(reviews, 1);
        assertEquals(List.of("Pine camp"), titles(reviews));

        // A row tap opens an options dialog; item 0 starts the review page with the review passed
        // as a CampSummary extra.
        reviews.getChildAt(1).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 0, 0);
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("Pine camp", ((CampSummary) review.getSerializableExtra("extra_review_info")).title);
    }

    @Test
    public void deletingAReviewMarksItDeletedAndReloadsTheList() {
        review("r4", "choi@example.com", "Pine camp", 5, "2024-05-01");
        review("r5", "choi@example.com", "Lake camp", 4, "2024-06-01");
        MyPageActivity activity = open("choi@example.com");
        tab(activity, 2);

        RecyclerView reviews = activity.findViewById(R.id.rv_review);
        // Row 1 is Lake camp, document r5, because the later visit is listed first; dialog item 1
        // deletes it.
        reviews.getChildAt(1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();

        // The document stays in Firestore with is_deleted set to 1 instead of being removed.
        assertEquals(1L, (long) FirebaseFirestore.getInstance().collection("Review_Camp").document("r5").get().getResult()
                .g("is_deleted"));
        assertEquals("Review deleted", ShadowToast.getTextOfLatestToast());
        // Exactly one toast confirms the deletion.
        assertEquals(1, ShadowToast.shownToastCount());
        // The reloaded list drops r5 and keeps Pine camp.
        assertEquals(List.of("Pine camp"), titles(reviews));
    }

    @Test
    public void emptyListsSaySo() {
        // With no stored camps or reviews for this email, each tab shows its own empty message in
        // the snackbar.
        MyPageActivity activity = open("new@example.com");
        assertEquals("No recently viewed camps", snackbar(activity));
        tab(activity, 1);
        assertEquals("No favourite camps yet", snackbar(activity));
        tab(activity, 2);
        assertEquals("No reviews yet", snackbar(activity));
    }
}
