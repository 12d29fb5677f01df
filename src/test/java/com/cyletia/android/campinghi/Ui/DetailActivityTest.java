/*
 * Robolectric tests that open DetailActivity with one sight passed in its intent, wait for its
 * video lookup to end, then tap the image, the video list and the map, directions and navigation
 * buttons, and check the Intent each tap starts. The helpers register fake installed packages and
 * click items in the latest chooser dialog, so a test installs any app it needs before opening the
 * page or clicking. The sight's coordinates and name come back in every URL asserted below.
 */
package com.cyletia.android.campinghi.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.camp.listeners.ImageFragment;
import app.model.CampSite;
import app.model.VideoItem;

import com.cyletia.android.campinghi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import testing.Wait;
import testing.WithLocalApi;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest extends WithLocalApi {

    /** The Intent the camp page's nearby list builds for a sight, read from the sight search as the camp page reads it. */
    static DetailActivity open() {
        // The latitude 37.817, longitude 127.523 and the name here are the values the map, route
        // and navigation assertions expect to find again.
        CampSite sight = new CampSite(200001, 12, 31, 1, 850, 5400, 37.817, 127.523, "A0101", "A01010500",
                "북한강 나루 섬", "경기도 가평군 가평읍 나루길 1", "20230512090000", "031-100-0001",
                "http://api.visitkorea.or.kr/img/201.png", "http://api.visitkorea.or.kr/img/201.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("extra_tour_info", sight);
        // setup() drives the activity through create, start and resume, so its views and fragments
        // exist when the helper returns.
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Waiting until youtubeLoading clears keeps the video list from changing while a test
        // counts or taps it.
        Wait.until(() -> !activity.youtubeLoading);
        return activity;
    }

    /**
     * Registers a bare PackageInfo on the shadow package manager, so the activity sees that
     * package as installed from then on.
     */
    static void install(String packageName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Clicks the given item index of the newest AlertDialog, then idles the main looper so work
     * the click posts runs before the caller checks for a started activity.
     */
    static void choose(int item) {
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void imageTapOpensThePhotoViewer() {
        DetailActivity activity = open();
        ImageFragment image = null;
        // Keeps the last fragment found; the cast throws if that fragment is not an ImageFragment.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            image = (ImageFragment) fragment;
        }
        image.getView().performClick();

        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("북한강 나루 섬", ((CampSite) photos.getSerializableExtra("extra_tour_info")).placeName);
        assertEquals(activity.imageUrls, photos.getStringArrayListExtra("extra_image_info"));
        assertEquals(0, photos.getIntExtra("extra_index_info", -1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sightVideosAreListedAndATapPlaysThem() {
        DetailActivity activity = open();
        assertEquals(View.VISIBLE, activity.youtubeRecycler.getVisibility());
        assertEquals(2, activity.youtubeRecycler.getAdapter().getItemCount());

        // The recycler is measured and laid out at 1080 pixels wide by hand, because
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        activity.youtubeRecycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        activity.youtubeRecycler.layout(0, 0, 1080, activity.youtubeRecycler.getMeasuredHeight());
        activity.youtubeRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<VideoItem> videos = (ArrayList<VideoItem>) player.getSerializableExtra("extra_video_info");
        assertEquals(2, videos.size());
        assertEquals(activity.youtubeItems.get(0).title, videos.get(0).title);
        assertEquals(activity.youtubeItems.get(1).title, videos.get(1).title);
    }

    @Test
    public void mapChoiceShowsTheSightInKakaoMap() {
        // The package must be installed before the activity opens or the button is clicked, or the
        // Kakao map entry does not lead to this URL.
        install("net.daum.android.map");
        DetailActivity activity = open();

        activity.findViewById(R.id.btn_map).performClick();
        choose(1);

        assertEquals("kakaomap://look?p=37.817,127.523", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void directionsFromTheCurrentLocationNameTheSight() {
        install("com.nhn.android.nmap");
        // The route URL below expects a start point of 37.5, 127.0.
        ReviewActivityTest.locationReady(true);
        DetailActivity activity = open();

        activity.findViewById(R.id.btn_direction).performClick();
        // The chooser appears only after the location is ready, so the test waits for it instead
        // of clicking at once.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        choose(0);

        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals("nmap://route/car?slat=37.5&slng=127.0&sname=" + activity.getString(R.string.tv_my_location)
                + "&dlat=37.817&dlng=127.523&dname=북한강 나루 섬&appname=" + activity.getPackageName(), route.getDataString());
    }

    @Test
    public void navigationOffersTMapUntilItIsInstalled() {
        DetailActivity activity = open();

        activity.findViewById(R.id.btn_navigation).performClick();
        // With no T map app installed, item 2 shows an install prompt whose message is tv_tmap,
        // and no activity starts.
        choose(2);
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.tv_tmap), shadowOf(install).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the package is installed, the same click on the same item starts the tmap URL
        // instead.
        install("com.skt.tmap.ku");
        activity.findViewById(R.id.btn_navigation).performClick();
        choose(2);

        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals("tmap", navigation.getData().getScheme());
        assertEquals("북한강 나루 섬", navigation.getData().getQueryParameter("goalname"));
        // Only the prefix is checked, so any longitude text that begins with 127.52 passes.
        assertTrue(navigation.getData().getQueryParameter("goalx").startsWith("127.52"));
    }
}
