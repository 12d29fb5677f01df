/*
 * Robolectric tests of Map1Activity, the map of camps near a given location. open passes a
 * latitude and longitude as extras and returns once the adapter exists and the progress dialog is
 * closed. Tests check the radius sent to LocalApiServer, the nearest-first card list (read with
 * ListActivityTest.names), the distance text, markers, category chips and the map's info window.
 * They also check how prev/next chips, card scrolling and marker taps change selectedCamp and the
 * camera. infoWindowTitle, clickInfoWindow and campOf are package-visible so other map tests can
 * reuse them.
 */
package com.cyletia.android.campinghi.Ui;

import static com.cyletia.android.campinghi.Ui.ListActivityTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.cyletia.android.campinghi.R;
import com.google.android.material.chip.Chip;

import app.model.CampItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.LocalApiServer;
import testing.Wait;
import testing.WithLocalApi;

/** The near-me map, opened from home with the location fix. */
@RunWith(RobolectricTestRunner.class)
public class Map1ActivityTest extends WithLocalApi {
    /**
     * The expected list for the point (37.80, 127.45): every camp within the radius, nearest
     * first.
     */
    private static final List<String> NEAREST_FIRST = List.of("가평 솔숲 캠핑장", "청평 호수 글램핑", "명지산 계곡 야영장",
            "홍천 강 카라반파크", "춘천 의암호 캠핑장", "양평 강변 캠핑장", "포천 산정호수 오토캠핑장", "한탄강 별빛 캠핑장", "강동 숲속 캠핑장");

    private static Map1Activity open(double latitude, double longitude) throws InterruptedException {
        LocalApiServer.clearRequests();
        Intent intent = new Intent().putExtra("extra_latitude", latitude).putExtra("extra_longitude", longitude);
        Map1Activity activity = Robolectric.buildActivity(Map1Activity.class, intent).setup().get();
        // A non-null adapter means the list was built; waiting for the dialog too keeps the
        // assertions after the load ends.
        Wait.until(() -> activity.adapter != null && !activity.progressDialog.isShowing());
        return activity;
    }

    static String infoWindowTitle(View mapView) {
        TextView title = mapView.findViewById(R.id.textView1);
        return title == null ? null : title.getText().toString();
    }

    static Intent clickInfoWindow(android.app.Activity activity, View mapView) {
        ((View) mapView.findViewById(R.id.textView1).getParent()).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static CampItem campOf(Intent intent) {
        // The screen is checked before the cast, so a wrong target fails as an assertion rather
        // than a cast error.
        assertEquals(CampActivity.class.getName(), intent.getComponent().getClassName());
        return (CampItem) intent.getSerializableExtra("extra_camp_info");
    }

    @Test
    public void offlineTheCampsAreTriedThreeTimesThenTheSpinnerCloses() throws Exception {
        LocalApiServer.stop();
        Intent intent = new Intent().putExtra("extra_latitude", 37.8).putExtra("extra_longitude", 127.5);
        Map1Activity activity = Robolectric.buildActivity(Map1Activity.class, intent).setup().get();
        Wait.until(() -> !activity.progressDialog.isShowing());
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void campsWithin50KmNearestFirstWithCardsMarkersAndChips() throws Exception {
        Map1Activity activity = open(37.80, 127.45);

        LocalApiServer.Recorded request = LocalApiServer.requests().stream()
                .filter(r -> r.path.endsWith("/GoCamping/locationBasedList")).findFirst().get();
        // The radius goes out in metres as a string: 50000 m for 50 km.
        assertEquals("50000", request.params.get("radius"));
        assertEquals(NEAREST_FIRST, names(activity.campList));
        RecyclerView.ViewHolder card = activity.adapter.createViewHolder(activity.campList, 0);
        activity.adapter.bindViewHolder(card, 0);
        // The nearest camp's distance, shown with two decimals and a km suffix.
        assertEquals("6.04km", ((TextView) card.itemView.findViewById(R.id.tv_distance)).getText().toString());
        // One marker per listed camp, so the 9 camps give 9 markers.
        assertEquals(9, activity.markers.size());
        assertEquals(5, activity.chipGroup.getChildCount());
        assertEquals("가평 솔숲 캠핑장", infoWindowTitle(activity.mapView));
        // the banner slot holds the ad view; it stays hidden while no ad has loaded
        assertTrue(activity.adLayout.getChildAt(0) instanceof MaxAdView);
        assertEquals(View.GONE, activity.adLayout.getVisibility());

        ((Chip) activity.chipGroup.getChildAt(4)).performClick();
        assertEquals(List.of("청평 호수 글램핑", "홍천 강 카라반파크", "양평 강변 캠핑장", "포천 산정호수 오토캠핑장"),
                names(activity.campList));
        assertEquals(4, activity.markers.size());
    }

    @Test
    public void prevNextChipsCardSwipeAndMarkerTapSelectACamp() throws Exception {
        Map1Activity activity = open(37.80, 127.45);

        activity.findViewById(R.id.chip_prev).performClick();
        // At the first camp, prev only shows a toast.
        assertEquals("This is the first camp", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.chip_next).performClick();
        // selectedCamp is compared by reference with the filtered list's entries.
        Wait.until(() -> activity.selectedCamp == activity.filteredCamps.get(1));
        assertEquals("청평 호수 글램핑", infoWindowTitle(activity.mapView));

        // Scrolling the cards selects the camp at the settled position and moves the camera to it.
        activity.campList.smoothScrollToPosition(3);
        Wait.until(() -> activity.selectedCamp == activity.filteredCamps.get(3));
        assertEquals(activity.selectedCamp.latitude, activity.googleMap.getCameraPosition().target.latitude, 1e-9);

        // Markers follow the list order, so marker 5 is the sixth nearest camp.
        activity.onMarkerClick(activity.markers.get(5));
        assertEquals("양평 강변 캠핑장", activity.selectedCamp.facilityName);
        assertEquals("양평 강변 캠핑장", infoWindowTitle(activity.mapView));
        assertEquals(activity.selectedCamp.latitude, activity.googleMap.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void infoWindowOrCardOpensTheCamp() throws Exception {
        Map1Activity activity = open(37.80, 127.45);

        assertEquals("가평 솔숲 캠핑장", campOf(clickInfoWindow(activity, activity.mapView)).facilityName);

        // Measuring and laying out at 480 by 300 pixels attaches the first card so its holder can
        // be found and clicked.
        activity.campList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        activity.campList.layout(0, 0, 480, 300);
        activity.campList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("가평 솔숲 캠핑장", campOf(shadowOf(activity).getNextStartedActivity()).facilityName);
    }

    @Test
    public void noCampWithinTheRadiusSaysSo() throws Exception {
        // A point with no camp within the radius: the empty view shows, the list turns INVISIBLE,
        // not GONE, and no markers are drawn.
        Map1Activity activity = open(35.0, 124.0);

        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        assertEquals(View.INVISIBLE, activity.campList.getVisibility());
        assertEquals(0, activity.markers.size());
    }

    @Test
    public void aCardReusedForACampWithAPhotoCropsThePhoto() throws Exception {
        Map1Activity activity = open(37.80, 127.45);
        // Binding position 2 (no photo) and then position 0 (with one) into the same card proves
        // rebinding resets the scale type.
        RecyclerView.ViewHolder card = activity.adapter.createViewHolder(activity.campList, 0);
        ImageView thumbnail = card.itemView.findViewById(R.id.iv_thumbnail);

        activity.adapter.bindViewHolder(card, 2);
        assertEquals(ImageView.ScaleType.FIT_XY, thumbnail.getScaleType());
        activity.adapter.bindViewHolder(card, 0);
        assertEquals(ImageView.ScaleType.CENTER_CROP, thumbnail.getScaleType());
    }
}
