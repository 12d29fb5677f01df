/*
 * Robolectric tests of ListActivity, the screen that lists a region's camps in four lists, one per
 * camp type, chosen by bottom tabs. Each test except the offline one starts the activity through
 * open, with region code 1 and tab position 0. The tests then drive the spinners, the tabs, rows
 * or the snackbar, and check the lists, the district spinner, the snackbar text, the map's
 * info-window title and the started intents. Requests recorded by LocalApiServer show how often
 * the camp list was fetched. The names helper is also used by Map1ActivityTest to read a list's
 * rows without laying the list out.
 */
package com.cyletia.android.campinghi.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.android.campinghi.R;

import app.model.CampItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.LocalApiServer;
import testing.Wait;
import testing.WithLocalApi;

/** The region list, opened from home with the region tab (1 = 경기도) and tab position 0. */
@RunWith(RobolectricTestRunner.class)
public class ListActivityTest extends WithLocalApi {

    /**
     * Returns only once the activity has camps in allSites, its loading dialog is closed and the
     * district spinner holds more than one entry. Entry 0 is always "All", so a count of 1 means
     * the districts have not arrived yet.
     */
    private static ListActivity open() throws InterruptedException {
        testing.AppState.start();
        // Cleared before the build, so the single /basedList request asserted later is counted
        // from this activity's start only.
        LocalApiServer.clearRequests();
        Intent intent = new Intent().putExtra("extra_state_code", 1).putExtra("extra_position_code", 0);
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        Wait.until(() -> !activity.allSites.isEmpty() && !activity.loadingDialog.isShowing()
                && activity.districtSpinner.getCount() > 1);
        return activity;
    }

    /** The titles of a list's rows, each bound the way the list binds it. */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a fresh holder of its own view type instead of reading
            // attached children, so rows a laid-out list would not attach are still counted.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            // Rows whose layout has no tv_title are skipped, so the result can be shorter than the
            // adapter's item count.
            if (title != null) names.add(title.getText().toString());
        }
        return names;
    }

    private static String snackbarText(ListActivity activity) {
        return ((TextView) activity.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static String infoWindowTitle(ListActivity activity) {
        // The info window's title view sits inside the map view; null means no info window is
        // showing, which the empty-district test asserts.
        TextView title = activity.mapView.findViewById(R.id.textView1);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void regionListShowsTheTabsCampsAndTheChosenCampOnTheMap() throws Exception {
        ListActivity activity = open();

        assertEquals("All", activity.districtSpinner.getItemAtPosition(0));
        assertEquals("가평군", activity.districtSpinner.getItemAtPosition(1));
        // "All" plus the districts served for region code 1.
        assertEquals(32, activity.districtSpinner.getCount());
        // The region-change test asserts this same count after switching regions, so switching
        // does not fetch the camp list again.
        long basedLists = LocalApiServer.requests().stream().filter(r -> r.path.endsWith("/basedList")).count();
        assertEquals(1, basedLists);

        // 경기도's tent camps with a position, photo first; the camp without a position is left out
        List<String> tents = names(activity.normalRecycler);
        assertEquals(4, tents.size());
        // containsAll on each half checks the grouping only: the two camps with a photo come
        // first, in either order, and the two without come last.
        assertTrue(tents.subList(0, 2).containsAll(List.of("가평 솔숲 캠핑장", "양평 강변 캠핑장")));
        assertTrue(tents.subList(2, 4).containsAll(List.of("명지산 계곡 야영장", "한탄강 별빛 캠핑장")));
        assertEquals(3, activity.autoRecycler.getAdapter().getItemCount());
        assertEquals(2, activity.glampingRecycler.getAdapter().getItemCount());
        assertEquals(3, activity.caravanRecycler.getAdapter().getItemCount());
        // Tab position 0 from the intent makes the tent list the only visible one.
        assertEquals(View.VISIBLE, activity.normalRecycler.getVisibility());
        assertEquals(View.GONE, activity.autoRecycler.getVisibility());

        // The first row of the visible list is the chosen camp, named both in the snackbar and in
        // the map's info window.
        String chosen = tents.get(0);
        assertEquals(chosen, snackbarText(activity));
        assertEquals(chosen, infoWindowTitle(activity));

        // The snackbar action opens CampActivity with the chosen camp serialized under
        // extra_camp_info.
        activity.snackbar.getView().findViewById(R.id.snackbar_action).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CampActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(chosen, ((CampItem) next.getSerializableExtra("extra_camp_info")).facilityName);
    }

    /** Offline, the districts are asked for three times a second apart; then the list stops loading and says so. */
    @Test
    public void offlineTheListGivesUpAndTheRegionCanBeChosenAgainOnceOnline() throws Exception {
        // Built by hand rather than through open, whose wait needs camps that never arrive while
        // the server is stopped.
        testing.AppState.start();
        LocalApiServer.stop();
        Intent intent = new Intent().putExtra("extra_state_code", 1).putExtra("extra_position_code", 0);
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        // Only the closed dialog is awaited here; the toast and the enabled region spinner are
        // what let the user retry.
        Wait.until(() -> !activity.loadingDialog.isShowing());
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.regionSpinner.isEnabled());

        LocalApiServer.start();
        // Position 16 of the region spinner, whose districts include 제주시 as the next test also
        // shows.
        activity.regionSpinner.setSelection(16);
        Wait.until(() -> activity.regionNames.contains("제주시") && !activity.allSites.isEmpty()
                && !activity.loadingDialog.isShowing());
    }

    @Test
    public void changingTheRegionReloadsTheDistrictsAndTheLists() throws Exception {
        ListActivity activity = open();

        activity.regionSpinner.setSelection(16);
        Wait.until(() -> activity.regionNames.contains("제주시") && !activity.loadingDialog.isShowing());

        assertEquals(3, activity.districtSpinner.getCount());
        // Some request after the switch carries areaCode 39, the code sent for the region at
        // position 16.
        assertTrue(LocalApiServer.requests().stream().anyMatch(r -> "39".equals(r.params.get("areaCode"))));
        assertEquals(1, LocalApiServer.requests().stream().filter(r -> r.path.endsWith("/basedList")).count());
        // The lists refresh after the districts arrive, so their names are awaited rather than
        // asserted at once.
        Wait.until(() -> names(activity.normalRecycler).equals(List.of("제주 한라 숲 캠핑장", "모슬포 오름 야영장")));
    }

    @Test
    public void theDistrictFiltersTheLists() throws Exception {
        ListActivity activity = open();

        // regionNames backs the district spinner, so an index in it is also the spinner position.
        activity.districtSpinner.setSelection(activity.regionNames.indexOf("포천시"));
        Wait.until(() -> names(activity.autoRecycler).equals(List.of("포천 산정호수 오토캠핑장")));
        assertEquals(List.of("한탄강 별빛 캠핑장"), names(activity.normalRecycler));
        // After filtering, the snackbar names the first tent camp left in the district.
        assertEquals("한탄강 별빛 캠핑장", snackbarText(activity));
    }

    @Test
    public void aDistrictWithoutCampsShowsEmptyListsAndSaysSo() throws Exception {
        ListActivity activity = open();

        activity.districtSpinner.setSelection(activity.regionNames.indexOf("고양시"));
        // Every list empties, the snackbar text falls back to "No camps found", and no info window
        // is shown.
        Wait.until(() -> activity.normalRecycler.getAdapter().getItemCount() == 0);
        assertEquals(0, activity.caravanRecycler.getAdapter().getItemCount());
        assertEquals("No camps found", snackbarText(activity));
        assertEquals(null, infoWindowTitle(activity));
    }

    /** A tap where the user sees the glamping tab, while the chosen camp's snackbar shows above the tab bar. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aBottomTabTappedWhileTheSnackbarShowsSwitchesTheList() throws Exception {
        ListActivity activity = open();
        // Idling the main looper lets layout finish and the snackbar appear before positions are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] snackbar = new int[2];
        int[] tabs = new int[2];
        activity.snackbar.getView().getLocationInWindow(snackbar);
        activity.findViewById(R.id.bottomNavigation).getLocationInWindow(tabs);
        assertTrue(activity.snackbar.isShown());
        // The snackbar's bottom edge must be at or above the tab bar's top, so a tap at the tab's
        // centre cannot land on the snackbar.
        assertTrue(snackbar[1] + activity.snackbar.getView().getHeight() <= tabs[1]);

        View tab = activity.findViewById(R.id.tab_glamping);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        float x = at[0] + tab.getWidth() / 2f;
        float y = at[1] + tab.getHeight() / 2f;
        // The tap goes through the activity's dispatchTouchEvent, so the view hierarchy's own
        // hit-testing decides which view receives it: a down event, then an up event 10 ms later
        // at the same point.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.glampingRecycler.getVisibility());
        assertEquals(View.GONE, activity.normalRecycler.getVisibility());
        // Switching tabs makes the first glamping camp the chosen one.
        assertEquals("청평 호수 글램핑", snackbarText(activity));
        assertEquals("청평 호수 글램핑", infoWindowTitle(activity));
    }

    @Test
    public void tappingARowShowsThatCamp() throws Exception {
        ListActivity activity = open();
        RecyclerView list = activity.normalRecycler;
        String third = names(list).get(2);

        // A 480 by 2000 pixel measure and layout attaches the rows; without it
        // findViewHolderForAdapterPosition(2) finds no holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // normalPosition records the tapped row's index in the tent list.
        assertEquals(2, activity.normalPosition);
        assertEquals(third, snackbarText(activity));
        assertEquals(third, infoWindowTitle(activity));
    }

    @Test
    public void aRowReusedForACampWithAPhotoCropsThePhoto() throws Exception {
        ListActivity activity = open();
        RecyclerView.Adapter adapter = activity.normalRecycler.getAdapter();
        // One holder bound twice: first to position 3, a camp without a photo (FIT_XY), then to
        // position 0, a camp with one. The second check proves rebinding resets the scale type
        // instead of keeping the previous row's.
        RecyclerView.ViewHolder row = adapter.createViewHolder(activity.normalRecycler, 0);
        ImageView thumbnail = row.itemView.findViewById(R.id.iv_thumbnail);

        adapter.bindViewHolder(row, 3);
        assertEquals(ImageView.ScaleType.FIT_XY, thumbnail.getScaleType());
        adapter.bindViewHolder(row, 0);
        assertEquals(ImageView.ScaleType.CENTER_CROP, thumbnail.getScaleType());
    }
}
