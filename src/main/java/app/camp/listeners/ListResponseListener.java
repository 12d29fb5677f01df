/*
 * Receives the JSON reply to ListActivity's camp-site list request, turns each entry under
 * response.body.items.item into a CampItem added to activity.allSites, and then refreshes the
 * filtered list. Parsing goes through fields on the activity (responseObject, bodyObject,
 * itemsObject, itemArray, itemObject, selectedSite), so afterwards those fields hold the last
 * values parsed. On a request error, onError hands a retry of fetchBasedList to
 * activity.sitesRetries.
 */
package app.camp.listeners;

import android.util.Log;

import com.cyletia.android.campinghi.Ui.ListActivity;

import org.json.JSONObject;

import app.model.CampItem;
import app.util.TextBuilder;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class ListResponseListener implements JSONObjectRequestListener {
    public final ListActivity activity;

    public ListResponseListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // sitesRetries is reset before parsing, so a successful reply clears whatever earlier
        // failed attempts left there.
        activity.sitesRetries.reset();
        try {
            activity.responseObject = response.getJSONObject("response");
            activity.bodyObject = activity.responseObject.getJSONObject("body");
            activity.itemsObject = activity.bodyObject.getJSONObject("items");
            activity.itemArray = activity.itemsObject.getJSONArray("item");
            // Items are appended to what allSites already holds. A reply without the nested
            // objects or the item array throws at the lookups above and adds nothing.
            for (int i = 0; i < activity.itemArray.length(); i++) {
                activity.itemObject = activity.itemArray.getJSONObject(i);
                // A missing string key becomes "" and a missing numeric key becomes 0; for
                // example, an entry without tel and toiletCo gets tel "" and toiletCo 0. getInt
                // and getDouble accept numeric strings, but a non-numeric value that is present
                // throws and ends the loop at that entry.
                activity.selectedSite = new CampItem(activity.itemObject.has("facltNm") ? activity.itemObject.getString("facltNm") : "",
                        activity.itemObject.has("lineIntro") ? activity.itemObject.getString("lineIntro") : "",
                        activity.itemObject.has("intro") ? activity.itemObject.getString("intro") : "",
                        activity.itemObject.has("doNm") ? activity.itemObject.getString("doNm") : "",
                        activity.itemObject.has("sigunguNm") ? activity.itemObject.getString("sigunguNm") : "",
                        activity.itemObject.has("addr1") ? activity.itemObject.getString("addr1") : "",
                        activity.itemObject.has("addr2") ? activity.itemObject.getString("addr2") : "",
                        activity.itemObject.has("tel") ? activity.itemObject.getString("tel") : "",
                        activity.itemObject.has("homepage") ? activity.itemObject.getString("homepage") : "",
                        activity.itemObject.has("resveCl") ? activity.itemObject.getString("resveCl") : "",
                        activity.itemObject.has("manageSttus") ? activity.itemObject.getString("manageSttus") : "",
                        activity.itemObject.has("featureNm") ? activity.itemObject.getString("featureNm") : "",
                        activity.itemObject.has("induty") ? activity.itemObject.getString("induty") : "",
                        activity.itemObject.has("direction") ? activity.itemObject.getString("direction") : "",
                        activity.itemObject.has("firstImageUrl") ? activity.itemObject.getString("firstImageUrl") : "",
                        activity.itemObject.has("prmisnDe") ? activity.itemObject.getString("prmisnDe") : "",
                        activity.itemObject.has("insrncAt") ? activity.itemObject.getString("insrncAt") : "",
                        activity.itemObject.has("facltDivNm") ? activity.itemObject.getString("facltDivNm") : "",
                        activity.itemObject.has("mangeDivNm") ? activity.itemObject.getString("mangeDivNm") : "",
                        activity.itemObject.has("operPdCl") ? activity.itemObject.getString("operPdCl") : "",
                        activity.itemObject.has("operDeCl") ? activity.itemObject.getString("operDeCl") : "",
                        activity.itemObject.has("animalCmgCl") ? activity.itemObject.getString("animalCmgCl") : "",
                        activity.itemObject.has("sbrsCl") ? activity.itemObject.getString("sbrsCl") : "",
                        activity.itemObject.has("contentId") ? activity.itemObject.getInt("contentId") : 0,
                        activity.itemObject.has("toiletCo") ? activity.itemObject.getInt("toiletCo") : 0,
                        activity.itemObject.has("swrmCo") ? activity.itemObject.getInt("swrmCo") : 0,
                        activity.itemObject.has("wtrplCo") ? activity.itemObject.getInt("wtrplCo") : 0,
                        activity.itemObject.has("mapY") ? activity.itemObject.getDouble("mapY") : 0,
                        activity.itemObject.has("mapX") ? activity.itemObject.getDouble("mapX") : 0);
                activity.allSites.add(activity.selectedSite);
            }
        } catch (Exception e) {
            // Any parse error stops the loop, and entries added before it stay in allSites.
            e.printStackTrace();
        } finally {
            // filterSites runs in finally, so after any response, even an empty or malformed one,
            // the list is rebuilt from whatever allSites holds.
            activity.filterSites();
        }
    }

    /**
     * Loading is switched off on this path only when sitesRetries.again returns false.
     */
    @Override
    public void onError(ANError anError) {
        Log.e("Tag", TextBuilder.start("ANError: ").append(anError.getMessage()).toString());
        // On error, ListActivity.fetchBasedList runs again a second later, three tries in all, and
        // filterSites is not called on this path.
        if (!activity.sitesRetries.again(activity, () -> ListActivity.fetchBasedList(activity))) activity.setLoading(false);
    }
}
