/*
 * Fills DetailActivity with video items parsed from a JSON response whose "items" array holds
 * entries with "id", "snippet" and "thumbnails" objects. onResponse builds a VideoItem for each
 * entry with an "id", appends it to youtubeItems, and keeps the intermediate objects in activity
 * fields. The finally block runs whether parsing succeeds or throws: it dismisses loadingDialog,
 * clears youtubeLoading and shows either the video recycler with its indicator or, when no items
 * exist, noneCard. onError only dismisses the dialog and clears the flag.
 */
package app.camp.listeners;

import android.util.Log;
import android.view.View;

import app.model.VideoItem;
import app.ui.adapter.YoutubeAdapter;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.cyletia.android.campinghi.Ui.DetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailJsonCallback implements JSONObjectRequestListener {
    public final DetailActivity activity;

    @Override
    public void onResponse(JSONObject response) {
        try {
            this.activity.responseJson = response;
            // A missing "items" key throws JSONException here, skipping the loop; the finally
            // block still updates the views.
            this.activity.jsonArray = this.activity.responseJson.getJSONArray("items");
            // length() is read again on each pass because removals in the else branch shrink the
            // array.
            for (int i = 0; i < this.activity.jsonArray.length(); ++i) {
                if (this.activity.jsonArray.getJSONObject(i).has("id")) {
                    this.activity.bodyJson = this.activity.jsonArray.getJSONObject(i);
                    this.activity.itemsJson = this.activity.bodyJson.getJSONObject("id");
                    this.activity.itemJson = this.activity.bodyJson.getJSONObject("snippet");
                    this.activity.thumbnailsJson = this.activity.itemJson.getJSONObject("thumbnails");
                    this.activity.mediumThumbnailJson = this.activity.thumbnailsJson.getJSONObject("medium");
                    // Any missing key in the entry throws and stops the loop; items already added
                    // stay in youtubeItems and are still shown below.
                    this.activity.youtubeItem = new VideoItem(this.activity.itemJson.getString("publishedAt"), this.activity.itemsJson.getString("videoId"), this.activity.itemJson.getString("channelTitle"), this.activity.itemJson.getString("title"), this.activity.itemJson.getString("description"), this.activity.mediumThumbnailJson.getString("url"));
                    this.activity.youtubeItems.add(this.activity.youtubeItem);
                } else {
                    // Entries without an id are dropped; stay on the same index after removal
                    this.activity.jsonArray.remove(i);
                    --i;
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } finally {
            this.activity.loadingDialog.dismiss();
            this.activity.youtubeLoading = false;
            if (this.activity.youtubeItems.size() > 0) {
                this.activity.youtubeRecycler.setAdapter(new YoutubeAdapter(this.activity, this.activity.youtubeItems));
                this.activity.listIndicator.attachToRecyclerView(this.activity.youtubeRecycler);
                this.activity.noneCard.setVisibility(View.GONE);
                this.activity.youtubeRecycler.setVisibility(View.VISIBLE);
                this.activity.listIndicator.setVisibility(View.VISIBLE);
            } else {
                this.activity.youtubeRecycler.setVisibility(View.GONE);
                this.activity.listIndicator.setVisibility(View.GONE);
                this.activity.noneCard.setVisibility(View.VISIBLE);
            }
            // blogRecycler is hidden in both branches, so the video result always replaces the
            // blog view.
            this.activity.blogRecycler.setVisibility(View.GONE);

        }
    }

    @Override
    public void onError(ANError error) {
        Log.e("Tag", "Error: " + error.toString());
        this.activity.loadingDialog.dismiss();
        // Views are left with the visibility they had before the request.
        this.activity.youtubeLoading = false;
    }

    public DetailJsonCallback(DetailActivity activity) {
        this.activity = activity;
    }
}
