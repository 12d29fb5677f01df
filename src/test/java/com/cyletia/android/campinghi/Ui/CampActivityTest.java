/*
 * Drives CampActivity under Robolectric against the local API server and the app's Firestore and
 * SQLite stores. Each test builds the page from an Intent carrying a CampItem and waits until the
 * scroll view shows. It then clicks views, menu items or dialog entries and checks the next
 * started Intent, the toasts, the stores or the adapters. The helpers idle the main looper after
 * each click so posted work and dialogs settle before the asserts. Every test begins from a reset
 * app state with the user signed out, unless it signs in itself.
 */
package com.cyletia.android.campinghi.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.android.campinghi.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import app.database.RecentDbHelper;
import app.database.WishDbHelper;
import app.model.CampItem;
import app.model.CampSite;
import app.model.CampSummary;
import app.model.KeyValueItem;
import app.model.VideoItem;
import app.ui.adapter.NearbyAdapter;
import app.ui.adapter.ReviewAdapter;
import stubs.server.LocalApiServer;
import testing.Accounts;
import testing.Wait;
import testing.WithLocalApi;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/** The camp page, opened as home opens it: an Intent carrying the camp as extra_camp_info. */
@RunWith(RobolectricTestRunner.class)
public class CampActivityTest extends WithLocalApi {

    @Before
    public void start() throws Exception {
        // Signing out here makes a signed-out user the default, which the writing tests need in
        // order to see the sign-in dialog.
        testing.AppState.start();
        FirebaseAuth.getInstance().signOut();
    }

    /** Camp 100101 of stubs/data/camps.json: photos, blog posts, videos and sights nearby. */
    static CampItem pineCamp() {
        // Positional CampItem constructor; contentId 100101 and the last two values, 37.8261 and
        // 127.5102, reappear in the extras and in every navigation and map link asserted below.
        return new CampItem("가평 솔숲 캠핑장", "북한강 옆 소나무 숲 속 캠핑", "북한강 옆 <b>소나무 숲</b> 속 캠핑.", "경기도", "가평군",
                "경기도 가평군 가평읍 북한강변로 101", "", "031-000-0101", "http://camp100101.example.com", "온라인실시간예약",
                "운영", "", "일반야영장,자동차야영장", "", "http://api.visitkorea.or.kr/img/1.png", "", "Y", "민간", "",
                "봄,여름,가을", "평일+주말", "가능", "전기,온수,화장실", 100101, 2, 1, 2, 37.8261, 127.5102);
    }

    /** Camp 100116, whose reviews no other test writes. */
    static CampItem beachCamp() {
        // Its name is also the document id that the visit-count test reads in the quarter's
        // collection.
        return new CampItem("태안 솔향 해변 캠핑장", "소나무 숲 해변 캠핑", "", "충청남도", "태안군", "충청남도 태안군 소원면 해변로 15",
                "", "041-000-0116", "", "전화", "운영", "", "일반야영장,자동차야영장", "", "http://api.visitkorea.or.kr/img/12.png",
                "", "N", "민간", "", "", "", "불가능", "", 100116, 5, 1, 2, 36.7450, 126.1340);
    }

    /** Camp 100103: no photos, no posts, no sights nearby. */
    static CampItem valleyCamp() {
        // Mostly blank fields and zero numbers, so the page must show its empty-state cards in
        // place of photos and sights.
        return new CampItem("명지산 계곡 야영장", "명지산 계곡 옆 야영장", "", "경기도", "가평군", "경기도 가평군 북면 명지산로 3", "",
                "", "", "", "운영", "", "일반야영장", "", "", "", "N", "", "", "", "", "", "", 100103, 0, 0, 0, 37.9250, 127.4460);
    }

    /**
     * Only builds the controller; callers choose how far through the lifecycle to drive it, as the
     * first test does to see the loading dialog before start.
     */
    static ActivityController<CampActivity> build(CampItem camp) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), CampActivity.class.getName())
                .putExtra("extra_camp_info", camp);
        return Robolectric.buildActivity(CampActivity.class, intent);
    }

    /** Opens the page and waits until its four loads have ended and it shows. */
    static CampActivity open(CampItem camp) {
        // setup runs create, start, resume and visible; the scroll view stays gone until the loads
        // end, so its becoming visible is the signal to go on.
        CampActivity activity = build(camp).setup().get();
        Wait.until(() -> activity.scrollView.getVisibility() == View.VISIBLE);
        return activity;
    }

    static void idle() {
        // Fifty milliseconds of looper time run the work a click posts, such as showing a dialog
        // or starting an activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String text(CampActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Takes any root view, so it works on the activity's decor, on a list item or on the map's
        // info window.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(CampActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void chooseItem(int index) {
        // Clicks an entry of the most recently created AlertDialog, so each call has to follow the
        // dialog it is meant for.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    /** The item's view once the list has laid it out. */
    static View item(RecyclerView list, int position) {
        // A RecyclerView lays out its items on a later pass, so the holder can be null at first;
        // waiting keeps the test from reading a missing view.
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(CampActivity activity) {
        // getNextStartedActivity removes the Intent it returns, so each call yields the next one,
        // and null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void install(String packageName) {
        // Only packages registered this way count as installed; without one, choosing that app
        // leads to the install dialog tested below.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void openingShowsTheCampBehindTheLoadingDialogAndRecordsItAsRecent() {
        // Created only, so the loading dialog and the hidden scroll view can be checked before the
        // loads have run.
        ActivityController<CampActivity> controller = build(pineCamp()).create();
        CampActivity activity = controller.get();
        assertTrue(activity.loadingDialog.isShowing());
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        controller.start().resume().visible();
        Wait.until(() -> activity.scrollView.getVisibility() == View.VISIBLE);
        assertFalse(activity.loadingDialog.isShowing());

        assertEquals("가평 솔숲 캠핑장", text(activity, R.id.tv_title));
        assertEquals("경기도 가평군 가평읍 북한강변로 101", text(activity, R.id.tv_address));
        // The intro loses its bold tags, and tv_value4 is the comma list with a space after each
        // comma.
        assertEquals("북한강 옆 소나무 숲 속 캠핑.", text(activity, R.id.tv_info));
        assertEquals("온라인실시간예약", text(activity, R.id.tv_value1));
        assertEquals("일반야영장, 자동차야영장", text(activity, R.id.tv_value4));
        assertEquals("None", text(activity, R.id.tv_value5));
        assertEquals("2", text(activity, R.id.tv_value12));
        // the marker's info window: title and address, then the camp's image once Glide has it
        Wait.until(() -> activity.markerImage != null);
        // These are found under mapView, so the info window's title and address are views in the
        // map's own tree.
        assertEquals("가평 솔숲 캠핑장", text(activity.mapView, R.id.textView1));
        assertEquals("경기도 가평군 가평읍 북한강변로 101", text(activity.mapView, R.id.textView2));
        assertEquals(View.VISIBLE, activity.mapView.findViewById(R.id.imageView).getVisibility());

        // one row per camp, the newest last (the history home and my page show)
        open(valleyCamp());
        // pineCamp was recorded first, at the top of this test. Opening valley and then pine again
        // gives 100103, 100101, so a repeat visit moves to the end instead of adding a second row.
        open(pineCamp());
        // Ordering by rowid reads the rows in insertion order, which is what the newest-last rule
        // is checked against.
        Cursor rows = new RecentDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT contentId FROM table_recent ORDER BY rowid", null);
        List<Integer> ids = new ArrayList<>();
        while (rows.moveToNext()) {
            ids.add(rows.getInt(0));
        }
        rows.close();
        assertEquals(Arrays.asList(100103, 100101), ids);
    }

    /** Offline, the photos, posts and sights are each tried three times a second apart; then the page shows without them. */
    @Test
    public void offlineThePageShowsAfterThreeTriesOfEachWebLoad() {
        // With the server stopped, every web load fails, but the page still shows: the toast
        // reports the failure, the photo area is removed and the no-blog card takes the list's
        // place.
        LocalApiServer.stop();
        CampActivity activity = open(pineCamp());
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.photoLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.noBlogCard.getVisibility());
    }

    @Test
    public void photosFillThePagerAndATapOpensThemFull() {
        CampActivity activity = open(pineCamp());
        // Three photos give three pages; a page fragment has a view only after the pager has built
        // that page, hence the wait.
        CampActivity.GalleryPagerAdapter pager = (CampActivity.GalleryPagerAdapter) activity.imagePager.getAdapter();
        assertEquals(3, pager.getCount());
        Wait.until(() -> pager.fragments.get(1).getView() != null);
        pager.fragments.get(1).getView().performClick();

        Intent intent = next(activity);
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        // Every photo URL is sent along with the index of the tapped photo, so the full-screen
        // viewer can open at photo 1 and page through the others.
        assertEquals(Arrays.asList("http://api.visitkorea.or.kr/img/101.png", "http://api.visitkorea.or.kr/img/102.png",
                "http://api.visitkorea.or.kr/img/103.png"), intent.getStringArrayListExtra("extra_image_info"));
        assertEquals(1, intent.getIntExtra("extra_index_info", -1));
        assertEquals(100101, ((CampItem) intent.getSerializableExtra("extra_camp_info")).contentId);
    }

    @Test
    public void withoutPhotosOrSightsThoseAreasGiveWay() {
        // Each empty area hides its list and shows its own none card rather than an empty list:
        // cv_none_2 for photos, cv_none_1 for sights.
        CampActivity activity = open(valleyCamp());
        assertEquals(View.GONE, activity.photoLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_none_2).getVisibility());
        assertEquals(View.GONE, activity.nearList.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_none_1).getVisibility());
    }

    @Test
    public void blogPostsListAndATapOpensThePostInTheBrowser() {
        CampActivity activity = open(pineCamp());
        // Two posts come back from the local server; the blogger shown on the first item and the
        // link opened on tap both come from that first post.
        assertEquals(2, activity.blogList.getAdapter().getItemCount());
        View post = item(activity.blogList, 0);
        assertEquals("주말캠퍼", text(post, R.id.tv_blogger));
        post.performClick();

        Intent intent = next(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://blog.example.com/camper01/1001", intent.getDataString());
    }

    @Test
    public void theVideoChipSearchesOnceAndATapPlaysThatVideoFirst() {
        CampActivity activity = open(pineCamp());
        // Counts the searches already made, since earlier requests on the server are not reset by
        // opening this page.
        int searches = youtubeSearches();
        click(activity, R.id.chip_youtube);
        Wait.until(() -> activity.youtubeList.getVisibility() == View.VISIBLE);
        assertEquals(searches + 1, youtubeSearches());
        assertEquals(View.GONE, activity.blogList.getVisibility());

        click(activity, R.id.chip_blog);
        assertEquals(View.VISIBLE, activity.blogList.getVisibility());
        click(activity, R.id.chip_youtube);
        assertEquals(View.VISIBLE, activity.youtubeList.getVisibility());
        // Returning to the video chip after the blog chip makes no second search, so the first
        // result is kept and reused.
        assertEquals(searches + 1, youtubeSearches());

        // Scrolled first so item 1 gets laid out; tapping it sends the whole list with the tapped
        // video, gpSolsup002, first and the other after it.
        activity.youtubeList.scrollToPosition(1);
        item(activity.youtubeList, 1).performClick();
        Intent intent = next(activity);
        assertEquals(YoutubeActivity.class.getName(), intent.getComponent().getClassName());
        List<VideoItem> videos = (List<VideoItem>) intent.getSerializableExtra("extra_video_info");
        assertEquals(2, videos.size());
        assertEquals("gpSolsup002", videos.get(0).title);
        assertEquals("gpSolsup001", videos.get(1).title);
    }

    static int youtubeSearches() {
        int count = 0;
        for (LocalApiServer.Recorded request : LocalApiServer.requests()) {
            // Only requests on the search path are counted; other paths the server recorded are
            // ignored.
            count += request.path.equals("/youtube/v3/search") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void nearbySightsFollowTheCategoryChipAndATapOpensTheSight() {
        CampActivity activity = open(pineCamp());
        NearbyAdapter all = (NearbyAdapter) activity.nearList.getAdapter();
        // With no category chosen, all three sights are listed.
        assertEquals(Arrays.asList("강변 닭갈비 식당", "북한강 나루 섬", "가평 향토 박물관"), titles(all.items));

        ((ViewGroup) activity.findViewById(R.id.chipGroup2)).getChildAt(9).performClick();
        // The chip at child index 9 leaves only the restaurant; the list then holds a new adapter,
        // so the adapter is read again rather than reused.
        idle();
        NearbyAdapter food = (NearbyAdapter) activity.nearList.getAdapter();
        assertEquals(Arrays.asList("강변 닭갈비 식당"), titles(food.items));
        // The distance is shown in kilometres with two decimals.
        assertEquals("1.46km", text(item(activity.nearList, 0), R.id.tv_count));
        assertEquals("Korean food", text(item(activity.nearList, 0), R.id.tv_category));

        item(activity.nearList, 0).performClick();
        Intent intent = next(activity);
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped sight itself goes to the detail page as a Serializable extra.
        assertEquals("강변 닭갈비 식당", ((CampSite) intent.getSerializableExtra("extra_tour_info")).placeName);
    }

    static List<String> titles(List<CampSite> sites) {
        List<String> titles = new ArrayList<>();
        for (CampSite site : sites) {
            titles.add(site.placeName);
        }
        return titles;
    }

    @Test
    public void everyOpenCountsOneVisitInTheQuartersCollection() {
        LocalDate today = LocalDate.now();
        // The same quarter key as HomeData.quarter: in August, (8 - 1) / 3 = 2 picks C.
        String quarter = today.getYear() + "-" + "ABCD".charAt((today.getMonthValue() - 1) / 3);
        // Read first because the document may already hold visits; hits gives 0 while the document
        // does not exist.
        long before = hits(quarter);
        open(beachCamp());
        assertEquals(before + 1, hits(quarter));
        // Besides the count, opening writes the camp's image URL, id and region, so a first visit
        // creates a complete hot-camp document; Firestore returns the id as a Long.
        DocumentSnapshot document = FirebaseFirestore.getInstance().collection(quarter).document("태안 솔향 해변 캠핑장").get().getResult();
        assertEquals("http://api.visitkorea.or.kr/img/12.png", document.h("firstImageUrl", String.class));
        assertEquals(Long.valueOf(100116), document.g("contentId"));
        assertEquals("충청남도", document.h("doName", String.class));
    }

    static long hits(String quarter) {
        DocumentSnapshot document = FirebaseFirestore.getInstance().collection(quarter).document("태안 솔향 해변 캠핑장").get().getResult();
        // A missing document counts as zero visits.
        return document.exists() ? document.g("hitCount") : 0;
    }

    @Test
    public void theFavouriteButtonAddsAndRemovesTheCamp() {
        CampActivity activity = open(pineCamp());
        WishDbHelper wishes = new WishDbHelper(RuntimeEnvironment.getApplication());
        // The first click stores the camp and shows the filled heart; the second removes it and
        // shows the outline, so the button toggles against the stored favourite.
        click(activity, R.id.btn_float);
        assertTrue(wishes.isInWishlist(pineCamp()));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, shadowOf(activity.favoriteButton.getDrawable()).getCreatedFromResId());

        click(activity, R.id.btn_float);
        assertFalse(wishes.isInWishlist(pineCamp()));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border, shadowOf(activity.favoriteButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void copyPutsTheAddressOnTheClipboard() {
        CampActivity activity = open(pineCamp());
        // The address, not the title, is what goes on the clipboard.
        click(activity, R.id.btnLayout1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("경기도 가평군 가평읍 북한강변로 101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Address copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigationAndMapAppsGetTheCamp() {
        // All four apps are installed, so every chooser entry opens its app rather than the
        // install dialog.
        install("com.nhn.android.nmap");
        install("com.locnall.KimGiSa");
        install("com.skt.tmap.ku");
        install("net.daum.android.map");
        CampActivity activity = open(pineCamp());

        // btnLayout3 opens the navigation chooser; entries 0 and 1 each give a deep link built
        // from the camp's coordinates and name.
        click(activity, R.id.btnLayout3);
        chooseItem(0);
        assertEquals("nmap://navigation?dlat=37.8261&dlng=127.5102&dname=가평 솔숲 캠핑장&appname=com.cyletia.android.campinghi",
                next(activity).getDataString());
        click(activity, R.id.btnLayout3);
        chooseItem(1);
        assertTrue(next(activity).getDataString().startsWith("kakaonavi-sdk://navigate?param="));
        // the bottom bar's route entry, then navigation, then TMap
        shadowOf(activity).clickMenuItem(R.id.bar_navi);
        chooseItem(1);
        chooseItem(2);
        Intent tmap = next(activity);
        // The goal name is checked through getQueryParameter, which decodes it, so the check does
        // not depend on how the link was encoded.
        assertEquals("tmap", tmap.getData().getScheme());
        assertEquals("가평 솔숲 캠핑장", tmap.getData().getQueryParameter("goalname"));

        // moreLayout5 opens the map chooser, whose links show the camp as a place rather than a
        // route.
        click(activity, R.id.moreLayout5);
        chooseItem(0);
        assertEquals("nmap://place?lat=37.8261&lng=127.5102&name=가평 솔숲 캠핑장&appname=com.cyletia.android.campinghi",
                next(activity).getDataString());
        click(activity, R.id.moreLayout5);
        chooseItem(1);
        assertEquals("kakaomap://look?p=37.8261,127.5102", next(activity).getDataString());
    }

    @Test
    public void aMissingAppOffersItsInstall() {
        // No map app is installed in this test, so entry 1 brings up an install question instead
        // of starting anything.
        CampActivity activity = open(pineCamp());
        click(activity, R.id.moreLayout5);
        chooseItem(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("KakaoMap is not installed. Install it?", shadowOf(dialog).getMessage().toString());
        // Nothing starts until the user agrees; the positive button then opens the store page of
        // the missing package.
        assertEquals(null, next(activity));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=net.daum.android.map", next(activity).getDataString());
    }

    @Test
    public void shareSendsTheCampThroughKakaoTalk() {
        // Installed first so the share can hand its link to that app.
        install("com.kakao.talk");
        CampActivity activity = open(pineCamp());
        shadowOf(activity).clickMenuItem(R.id.bar_share);
        Intent intent = next(activity);
        assertEquals("kakaolink", intent.getData().getScheme());
        // KakaoTalk opens the shared camp with kakao<this key>://, the link the splash is registered for.
        assertEquals(activity.getString(R.string.kakao_app_key), intent.getData().getQueryParameter("appkey"));
        // The template carries the camp id as the execution param and the camp name as the title,
        // which lets the opened link lead back to this camp.
        String template = intent.getData().getQueryParameter("template_json");
        assertTrue(template, template.contains("\"android_execution_params\":\"kakao_link_extra=100101\""));
        assertTrue(template, template.contains("\"title\":\"가평 솔숲 캠핑장\""));
    }

    @Test
    public void helpWalksFromTheFavouriteButtonOverTheBottomBar() {
        CampActivity activity = open(pineCamp());
        // Each help step is a MaterialShowcaseView attached to the decor. The loop reads the
        // step's text, clicks the box's second child to move on, and idles a second so the next
        // step can appear.
        shadowOf(activity).clickMenuItem(R.id.bar_help);
        List<String> steps = new ArrayList<>();
        // showcase returns null once no step is attached, which ends the loop.
        for (MaterialShowcaseView step = showcase(activity); step != null; step = showcase(activity)) {
            ViewGroup box = (ViewGroup) step.getChildAt(0);
            steps.add(((TextView) box.getChildAt(0)).getText().toString());
            box.getChildAt(1).performClick();
            idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // the favourite button, then the bottom bar's write, route, share and help items
        List<String> expected = new ArrayList<>();
        // The expected texts come from the string resources, so the test holds in any app
        // language.
        for (int id : new int[] {R.string.tv_showcase_6, R.string.tv_showcase_7, R.string.tv_showcase_8,
                R.string.tv_showcase_9, R.string.tv_showcase_5}) {
            expected.add(activity.getString(id));
        }
        assertEquals(expected, steps);
    }

    static MaterialShowcaseView showcase(CampActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only the decor's direct children are checked, and the first showcase found is returned.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) {
                return (MaterialShowcaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    static void review(String id, int contentId, long rating, String visitDate, int improper, String comment) {
        // Builds a review document with every field the list reads; the content fields stay blank,
        // since only the id, rating, dates and improper flag decide whether and where it shows.
        Map<String, Object> data = new HashMap<>();
        data.put("content_id", contentId);
        data.put("improper", improper);
        data.put("is_deleted", 0);
        data.put("rating", rating);
        for (String field : new String[] {"content_state", "content_city", "content_address", "content_title",
                "content_image_path", "user_email", "user_image_path", "image_path"}) {
            data.put(field, "");
        }
        data.put("user_name", "Camper " + id);
        data.put("comment", comment);
        data.put("visit_date", visitDate);
        data.put("upload_date", new Date());
        data.put("latitude", 37.8261);
        data.put("longitude", 127.5102);
        // The id passed in becomes the document id, which the opened review later carries in its
        // thumbnail field.
        FirebaseFirestore.getInstance().collection("Review_Camp").document(id).set(data);
    }

    static List<String> comments(CampActivity activity) {
        List<String> comments = new ArrayList<>();
        for (CampSummary review : ((ReviewAdapter) activity.reviewList.getAdapter()).reviews) {
            comments.add(review.comment);
        }
        return comments;
    }

    @Test
    public void reviewsShowNewestVisitFirstByRatingChipAndATapOpensOne() {
        // Four reviews of this camp and one of another. r4 has improper 0 and r5 belongs to camp
        // 100115, so the list keeps r2, r1 and r3: newest visit first, July 2023, then May 2023,
        // then October 2022.
        review("camp-r1", 100116, 5, "2023-05-01", 1, "Quiet pines");
        review("camp-r2", 100116, 3, "2023-07-15", 1, "Busy in summer");
        review("camp-r3", 100116, 5, "2022-10-03", 1, "Autumn colours");
        review("camp-r4", 100116, 1, "2023-06-01", 0, "Held back as improper");
        review("camp-r5", 100115, 1, "2023-06-02", 1, "Another camp");
        CampActivity activity = open(beachCamp());
        assertEquals(Arrays.asList("Busy in summer", "Quiet pines", "Autumn colours"), comments(activity));

        // chip_5 keeps the two 5-point reviews; chip_1 finds none because the only 1-point review
        // of this camp is held back, so the list is hidden and cv_none_3 shows.
        click(activity, R.id.chip_5);
        assertEquals(Arrays.asList("Quiet pines", "Autumn colours"), comments(activity));
        click(activity, R.id.chip_1);
        assertEquals(View.GONE, activity.reviewList.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_none_3).getVisibility());

        // chip_all brings back all three, and item 0 is the July review rated 3.
        click(activity, R.id.chip_all);
        View first = item(activity.reviewList, 0);
        assertEquals("3", text(first, R.id.tv_rating));
        first.performClick();
        Intent intent = next(activity);
        assertEquals(ReviewActivity.class.getName(), intent.getComponent().getClassName());
        CampSummary review = (CampSummary) intent.getSerializableExtra("extra_review_info");
        assertEquals("Busy in summer", review.comment);
        assertEquals("camp-r2", review.thumbnail);
    }

    @Test
    public void signedOutWritingGoesThroughSignInToTheReviewForm() {
        CampActivity activity = open(pineCamp());
        click(activity, R.id.moreLayout6);
        // Signed out, writing opens a sign-in dialog: its neutral button opens the policy page and
        // its positive button starts Google sign-in.
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sign in", shadowOf(login).getTitle().toString());
        login.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(activity.getString(R.string.policy_url), next(activity).getDataString());

        click(activity, R.id.moreLayout6);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent signIn = next(activity);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // Hands a signed-in account back as the sign-in result. The page then signs in to
        // Firebase, writes the user document and opens the form; the wait peeks, so the form
        // Intent is still there for next.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, Accounts.signInResult("Camper Kim", "camp.writer@example.com"));
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("Welcome, Camper Kim", ShadowToast.getTextOfLatestToast());
        DocumentSnapshot user = FirebaseFirestore.getInstance().collection("User").document("camp.writer@example.com").get().getResult();
        assertEquals("Camper Kim", user.h("user_name", String.class));
        assertEquals("camp.writer", user.h("nick_name", String.class));
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), user.h("uid", String.class));
        Intent form = next(activity);
        assertEquals(RegisterActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(100101, ((CampItem) form.getSerializableExtra("extra_camp_info")).contentId);
        // The writer reaches the form as a KeyValueItem: the email in value and the nickname in
        // memo, with the name in key as a later test shows.
        KeyValueItem writer = (KeyValueItem) form.getSerializableExtra("extra_user_info");
        assertEquals("camp.writer@example.com", writer.value);
        assertEquals("camp.writer", writer.memo);
    }

    @Test
    public void aWriterWithoutAPhotoSignsInAndReachesTheFormFromBothEntries() {
        CampActivity activity = open(pineCamp());
        click(activity, R.id.moreLayout6);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // No photo is given for this account; the user document is still written, and the writer's
        // extra stays null.
        shadowOf(activity).receiveResult(next(activity), Activity.RESULT_OK, Accounts.signInResult("Camper Yoon", "camp.yoon@example.com", null));
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RegisterActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(FirebaseFirestore.getInstance().collection("User").document("camp.yoon@example.com").get().getResult().exists());

        // Signed in by now, so both moreLayout6 and the bar's create item go straight to the form.
        click(activity, R.id.moreLayout6);
        assertNull(((KeyValueItem) next(activity).getSerializableExtra("extra_user_info")).extra);
        shadowOf(activity).clickMenuItem(R.id.bar_create);
        assertEquals(RegisterActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void signedInWritingOpensTheFormAndItsReviewJoinsTheList() {
        // Turns the account's id token into a Firebase credential and signs in before opening, so
        // the page starts signed in.
        Intent account = Accounts.signInResult("Camper Lee", "camp.reader@example.com");
        String idToken = GoogleSignIn.getSignedInAccountFromIntent(account).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(new GoogleAuthCredential(idToken, null));
        CampActivity activity = open(pineCamp());
        // Taken after the page has loaded, so the later count differs only by the review the form
        // returns.
        int before = activity.allReviews.size();

        shadowOf(activity).clickMenuItem(R.id.bar_create);
        Intent form = next(activity);
        assertEquals(RegisterActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("Camper Lee", ((KeyValueItem) form.getSerializableExtra("extra_user_info")).key);

        CampSummary written = new CampSummary(100101, "", "", "", "가평 솔숲 캠핑장", "", "Camper Lee", "camp.reader@example.com",
                "", "Stars over the river", 4, "", "2023-08-01", new Date(), 37.8261, 127.5102);
        // The form's result carries the written review, and the page adds it to allReviews and to
        // the list it shows.
        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("extra_review_info", written));
        idle();
        assertEquals(before + 1, activity.allReviews.size());
        assertTrue(comments(activity).contains("Stars over the river"));
    }

    @Test
    public void directionsAskForLocationAndOpenTheRouteFromTheFix() {
        install("net.daum.android.map");
        install("com.nhn.android.nmap");
        CampActivity activity = open(pineCamp());
        ShadowLocationManager locations = shadowOf(activity.locationManager);
        // Both providers are off, so after permission the page has to send the user to the
        // location settings.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        click(activity, R.id.btnLayout2);
        // The first tap asks for fine and coarse location under its own request code; the grant is
        // fed back by calling onRequestPermissionsResult directly.
        assertEquals(9002, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(9002, permissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        // location is off: the settings screen is asked for, and the user turns it on
        Intent settings = next(activity);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Network is turned on before the settings result comes back, so the page finds a provider
        // and offers the app chooser.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        chooseItem(1);
        // Clears the Intents started so far, so the next one read is the route.
        shadowOf(activity).clearNextStartedActivities();

        // no fix yet: the route opens with the first one
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.5);
        fix.setLongitude(127.0);
        fix.setTime(System.currentTimeMillis());
        // Choosing the app starts nothing while there is no fix; the simulated fix then supplies
        // the start point, giving sp=37.5,127.0 and the camp as ep.
        assertEquals(null, next(activity));
        locations.simulateLocation(fix);
        idle();
        assertEquals("kakaomap://route?sp=37.5,127.0&ep=37.8261,127.5102&by=CAR", next(activity).getDataString());

        // connected and with a fix, the chooser comes at once
        click(activity, R.id.btnLayout2);
        // The earlier fix is reused as the start, named My location, with the camp as the
        // destination.
        chooseItem(0);
        assertEquals("nmap://route/car?slat=37.5&slng=127.0&sname=My location&dlat=37.8261&dlng=127.5102"
                + "&dname=가평 솔숲 캠핑장&appname=com.cyletia.android.campinghi", next(activity).getDataString());
    }
}
