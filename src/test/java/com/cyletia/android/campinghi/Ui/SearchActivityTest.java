/*
 * Tests the keyword search screen against the local stub server, which WithLocalApi starts before
 * each test. A search fills the input, taps the search menu item, and waits until loading ends and
 * the snackbar shows. Results show in a RecyclerView whose first row holds filter chips, on the
 * map as an info window, and in the snackbar, whose action opens the camp page. Every test starts
 * with two keywords in the search history database. The expected camp names depend on what the
 * stub server returns for each keyword.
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

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyletia.android.campinghi.R;
import com.google.android.material.chip.ChipGroup;

import app.database.SearchDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.LocalApiServer;
import testing.Wait;
import testing.WithLocalApi;

/** The keyword search, opened from home's search button. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends WithLocalApi {

    @Before
    public void startServer() throws Exception {
        // JUnit runs the superclass @Before that starts the server first; this one stores 태안 and
        // then 가평 as past searches.
        SearchDbHelper history = new SearchDbHelper(RuntimeEnvironment.getApplication());
        history.insert("태안");
        history.insert("가평");
    }

    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
    }

    private static void search(SearchActivity activity, String keyword) throws InterruptedException {
        activity.searchInput.setText(keyword);
        activity.searchInput.requestFocus();
        shadowOf(activity).clickMenuItem(R.id.action_search2);
        // The wait ends when no request is in flight and a snackbar from the finished search is on
        // screen.
        Wait.until(() -> !activity.loading && activity.snackbar != null && activity.snackbar.isShown());
    }

    private static String snackbarText(SearchActivity activity) {
        return ((TextView) activity.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    /**
     * Lays the list out at 480 by 2000 px, because a row that has not been laid out has no
     * ViewHolder and the lookup would return null.
     */
    private static View row(SearchActivity activity, int position) {
        activity.resultList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        activity.resultList.layout(0, 0, 480, 2000);
        return activity.resultList.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void offlineASearchIsTriedThreeTimesThenTheSpinnerCloses() throws Exception {
        // With the server stopped every request fails, and only the end state is checked: the
        // loading dialog has closed, loading is false, and a toast reports the failure.
        LocalApiServer.stop();
        SearchActivity activity = open();
        activity.searchInput.setText("가평");
        shadowOf(activity).clickMenuItem(R.id.action_search2);
        Wait.until(() -> !activity.loadingHelper.isShowing());
        assertFalse(activity.loading);
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchRecordsTheKeywordListsTheResultsAndShowsTheFirst() throws Exception {
        SearchActivity activity = open();
        // History loads newest first, so 가평, inserted last in setup, comes before 태안.
        assertEquals(List.of("가평", "태안"), activity.searchHistory);
        // The input's suggestion adapter holds the same two keywords.
        assertEquals(2, activity.searchInput.getAdapter().getCount());

        search(activity, "태안");

        // Searching a stored keyword again leaves the history as it was: 태안 is neither added twice
        // nor moved to the front.
        assertEquals(List.of("가평", "태안"), activity.dbHelper.load());
        // The stub server records each request; this confirms the search hit the searchList path
        // with the keyword as a parameter.
        assertTrue(LocalApiServer.requests().stream().anyMatch(r -> r.path.endsWith("/GoCamping/searchList")
                && "태안".equals(r.params.get("keyword"))));
        assertEquals(List.of("태안 솔향 해변 캠핑장", "꽃지 노을 카라반"), names(activity.resultList));
        // The chip group sits in row 0, and its chips are read in display order.
        ChipGroup chips = row(activity, 0).findViewById(R.id.chipGroup);
        List<String> chipTexts = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            chipTexts.add(((TextView) chips.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("All", "일반야영장,자동차야영장", "카라반"), chipTexts);
        // After a search, the snackbar and the map's info window both name the first result.
        assertEquals("태안 솔향 해변 캠핑장", snackbarText(activity));
        Wait.until(() -> "태안 솔향 해변 캠핑장".equals(infoWindowTitle(activity.mapView)));

        // The snackbar's action opens the camp page, and campOf reads the camp back out of the
        // started Intent.
        activity.snackbar.getView().findViewById(R.id.snackbar_action).performClick();
        assertEquals("태안 솔향 해변 캠핑장", campOf(shadowOf(activity).getNextStartedActivity()).facilityName);
    }

    @Test
    public void aChipFiltersATappedRowShowsAndItsInfoWindowOpensIt() throws Exception {
        SearchActivity activity = open();
        search(activity, "가평");

        ((ChipGroup) row(activity, 0).findViewById(R.id.chipGroup)).getChildAt(2).performClick();
        // Tapping the third chip leaves one of the three 가평 camps, and the snackbar follows the
        // new first item.
        assertEquals(List.of("청평 호수 글램핑"), names(activity.resultList));
        assertEquals("청평 호수 글램핑", snackbarText(activity));

        ((ChipGroup) row(activity, 0).findViewById(R.id.chipGroup)).getChildAt(0).performClick();
        // Chip 0 restores the full list. Row 0 holds the chips, so with three 가평 results position
        // 3 is the last camp, and tapping it selects that camp for the snackbar and the map.
        row(activity, 3).performClick();
        assertEquals("명지산 계곡 야영장", snackbarText(activity));
        assertEquals("명지산 계곡 야영장", infoWindowTitle(activity.mapView));
        // clickInfoWindow taps the marker's info window and returns the started Intent, which
        // names the same camp.
        assertEquals("명지산 계곡 야영장", campOf(clickInfoWindow(activity, activity.mapView)).facilityName);
    }

    @Test
    public void voiceInputHandsTheRecognisedTextToTheSearch() throws Exception {
        SearchActivity activity = open();

        // The mic item starts speech recognition for a result; the reply carries the recognised
        // phrases under EXTRA_RESULTS, here just 가평.
        shadowOf(activity).clickMenuItem(R.id.action_mic);
        ShadowActivity.IntentForResult speech = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        ArrayList<String> heard = new ArrayList<>(List.of("가평"));
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        Wait.until(() -> !activity.loading && activity.snackbar != null);

        assertEquals("가평", activity.searchInput.getText().toString());
        // The recognised text is searched, and 가평 gives three filtered items from the stub server.
        assertEquals(3, activity.filteredItems.size());
    }

    @Test
    public void theToolbarSearchButtonResetsTheScreen() throws Exception {
        // Touch mode is on so focus behaves as it does on a touched device; a finished search
        // leaves the input unfocused.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SearchActivity activity = open();
        search(activity, "가평");
        assertFalse(activity.searchInput.hasFocus());

        // A second tap on the same menu item, with results showing, resets the screen instead of
        // searching again.
        shadowOf(activity).clickMenuItem(R.id.action_search2);

        assertEquals("", activity.searchInput.getText().toString());
        assertTrue(activity.searchInput.hasFocus());
        assertEquals(View.GONE, activity.resultList.getVisibility());
        // The snackbar leaves with an animation, so the looper is pumped until it is neither shown
        // nor queued.
        Wait.until(() -> !activity.snackbar.isShownOrQueued());
        assertEquals(null, infoWindowTitle(activity.mapView));
    }

    @Test
    public void aSearchWithoutResultsSaysSo() throws Exception {
        SearchActivity activity = open();
        // The stub server has no camps for this keyword.
        search(activity, "없는이름");

        assertEquals("No camps in this area", snackbarText(activity));
        // Even with no results, the adapter still reports one item.
        assertEquals(1, activity.resultList.getAdapter().getItemCount());
    }
}
