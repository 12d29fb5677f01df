/*
 * Checks the app's two SQLite helpers against Robolectric's application context: the search
 * history's insert, contains, delete and load, and the favourites lookup for one camp.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.robolectric.RuntimeEnvironment;

import app.model.CampItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void searchHistoryKeepsEachKeywordOnce() {
        SearchDbHelper history = new SearchDbHelper(RuntimeEnvironment.getApplication());
        history.insert("forest");
        history.insert("sea");
        assertTrue(history.contains("sea"));
        assertFalse(history.contains("lake"));

        // a repeated search moves the keyword to the end, as SearchActivity.search does
        if (history.contains("forest")) history.delete("forest");
        // Trace: after the first two inserts, load gives forest, sea; deleting forest and
        // inserting it again leaves sea, forest. So load returns rows in insertion order, and the
        // history has to start empty for this list to match.
        history.insert("forest");
        assertEquals(Arrays.asList("sea", "forest"), history.load());
    }

    @Test
    public void favouriteLookUpFindsTheCampById() {
        WishDbHelper wish = new WishDbHelper(RuntimeEnvironment.getApplication());
        CampItem camp = new CampItem("Pine camp", "", "Gangwon", "Sokcho", "", 7);
        assertFalse(wish.isInWishlist(camp));

        // The row goes straight into table_wish with only facilityName and contentId filled, so
        // isInWishlist must match the camp without any other column.
        ContentValues row = new ContentValues();
        row.put("facilityName", camp.facilityName);
        row.put("contentId", camp.contentId);
        wish.getWritableDatabase().insert("table_wish", null, row);
        assertTrue(wish.isInWishlist(camp));
    }
}
