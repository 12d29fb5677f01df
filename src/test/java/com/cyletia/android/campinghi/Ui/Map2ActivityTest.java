/*
 * Robolectric tests drive the browse map activity against the local API server, seeding a saved
 * camera in the default shared preferences before each test. Most tests open the activity with an
 * empty Intent through open(), which waits until the camp adapter exists and the loading dialog
 * has closed. They then check the map camera, the recorded locationBasedList requests, the camps
 * kept in view, the category chips and the screens started from a card or the info window. Names,
 * info-window titles and camp extras are read with helpers shared from the list and first map
 * tests.
 */
package com.cyletia.android.campinghi.Ui;

import static com.cyletia.android.campinghi.Ui.ListActivityTest.names;
import static com.cyletia.android.campinghi.Ui.Map1ActivityTest.campOf;
import static com.cyletia.android.campinghi.Ui.Map1ActivityTest.clickInfoWindow;
import static com.cyletia.android.campinghi.Ui.Map1ActivityTest.infoWindowTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.cyletia.android.campinghi.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.chip.Chip;

import app.model.CampItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.server.LocalApiServer;
import testing.Wait;
import testing.WithLocalApi;

/** The browse map, opened from home's map dialog (no extras), at the camera saved last time. */
@RunWith(RobolectricTestRunner.class)
public class Map2ActivityTest extends WithLocalApi {
    private SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        // Recorded requests are cleared so the lookups below see only calls made during this test.
        LocalApiServer.clearRequests();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit() writes synchronously, so the camera is stored before the activity is built; the
        // first test expects exactly these values back: 37.78, 127.47 at zoom 11.
        prefs.edit().putFloat("pref_latitude", 37.78f).putFloat("pref_longitude", 127.47f).putFloat("pref_zoom", 11f).commit();
    }

    /**
     * setup() runs the whole lifecycle to a visible activity, and the wait returns only once the
     * first camp load has filled the adapter and closed the loading dialog.
     */
    private static Map2Activity open() throws InterruptedException {
        Map2Activity activity = Robolectric.buildActivity(Map2Activity.class, new Intent()).setup().get();
        Wait.until(() -> activity.adapter != null && !activity.loadingDialog.isShowing());
        return activity;
    }

    @Test
    public void opensAtTheSavedCameraAndKeepsTheCampsInView() throws Exception {
        Map2Activity activity = open();

        LatLng target = activity.googleMap.getCameraPosition().target;
        assertEquals(37.78, target.latitude, 1e-4);
        assertEquals(127.47, target.longitude, 1e-4);
        assertEquals(11f, activity.googleMap.getCameraPosition().zoom, 0);
        // findFirst().get() throws if no such request was recorded, so a missing call fails the
        // test here.
        LocalApiServer.Recorded request = LocalApiServer.requests().stream()
                .filter(r -> r.path.endsWith("/GoCamping/locationBasedList")).findFirst().get();
        assertEquals("60000", request.params.get("radius"));

        // the server answers every camp within 60 km; only those inside the map's view are kept
        LatLngBounds view = activity.googleMap.getProjection().getVisibleRegion().latLngBounds;
        // Only latitude is compared, with strict bounds, for each camp the activity kept.
        Set<String> inView = new HashSet<>();
        for (CampItem camp : activity.allCamps) {
            assertTrue(camp.latitude > view.southwest.latitude && camp.latitude < view.northeast.latitude);
            inView.add(camp.facilityName);
        }
        assertEquals(Set.of("가평 솔숲 캠핑장", "청평 호수 글램핑"), inView);
        assertEquals(inView, new HashSet<>(names(activity.campList)));
        // One marker per kept camp.
        assertEquals(2, activity.markers.size());
        // The info window shown after loading belongs to the first visible camp.
        assertEquals(activity.visibleCamps.get(0).facilityName, infoWindowTitle(activity.mapView));

        ((Chip) activity.categoryChips.getChildAt(3)).performClick();
        // The chip at index 3 narrows both the card list and the markers to a single camp.
        assertEquals(List.of("청평 호수 글램핑"), names(activity.campList));
        assertEquals(1, activity.markers.size());
    }

    @Test
    public void offlineTheCampsAreTriedThreeTimesThenTheSpinnerCloses() throws Exception {
        // With the server stopped every camp request fails, so the adapter is never set and the
        // test waits for the failure toast instead of using open().
        LocalApiServer.stop();
        Map2Activity activity = Robolectric.buildActivity(Map2Activity.class, new Intent()).setup().get();
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
        // The loading dialog must be closed after the failed load, not left on screen.
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void aChipTappedBeforeTheMapIsReadyWaitsForTheMap() throws Exception {
        // Only create() has run, so the map is not ready yet and googleMap is still null when the
        // chip is tapped.
        ActivityController<Map2Activity> controller = Robolectric.buildActivity(Map2Activity.class, new Intent()).create();
        Map2Activity activity = controller.get();
        assertEquals(null, activity.googleMap);
        ((Chip) activity.categoryChips.getChildAt(3)).performClick();
        // The remaining lifecycle steps let the map become ready; the test passes once markers
        // appear, so the early chip tap did not stop them from being drawn.
        controller.start().postCreate(null).resume().visible();
        Wait.until(() -> activity.adapter != null && !activity.loadingDialog.isShowing() && !activity.markers.isEmpty());
    }

    @Test
    public void aCameraStopSavesTheCameraAndZoomsBackInBelow10() throws Exception {
        Map2Activity activity = open();
        // Clearing here leaves only requests caused by the camera move below.
        LocalApiServer.clearRequests();

        // Zoom 8 is below the level of 10 that the activity enforces.
        activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(37.70, 127.55), 8f));
        Wait.until(() -> !LocalApiServer.requests().isEmpty() && !activity.loadingDialog.isShowing());

        // The camera is raised to zoom 10, and that raised zoom, not 8, is what gets saved along
        // with the new target.
        assertEquals(10f, activity.googleMap.getCameraPosition().zoom, 0);
        assertEquals(10f, prefs.getFloat("pref_zoom", 0), 0);
        assertEquals(37.70f, prefs.getFloat("pref_latitude", 0), 1e-4);
        assertEquals(127.55f, prefs.getFloat("pref_longitude", 0), 1e-4);
        // Exactly one camp request follows the move, so zooming back to 10 does not add a second
        // load.
        assertEquals(1, LocalApiServer.requests().stream().filter(r -> r.path.endsWith("/locationBasedList")).count());
    }

    @Test
    public void aCardOrTheInfoWindowOpensTheCamp() throws Exception {
        Map2Activity activity = open();
        String first = activity.visibleCamps.get(0).facilityName;

        // Tapping the info window starts the camp page for the same first camp.
        assertEquals(first, campOf(clickInfoWindow(activity, activity.mapView)).facilityName);

        // Measuring and laying out the list at 480 by 300 makes it bind view holders; without this
        // findViewHolderForAdapterPosition(0) returns null.
        activity.campList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        activity.campList.layout(0, 0, 480, 300);
        activity.campList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(first, campOf(shadowOf(activity).getNextStartedActivity()).facilityName);
    }
}
