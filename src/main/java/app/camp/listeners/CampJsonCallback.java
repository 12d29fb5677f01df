package app.camp.listeners;

import android.util.Log;
import android.view.View;

import app.model.VideoItem;
import app.ui.adapter.YoutubeAdapter;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import com.cyletia.android.campinghi.Ui.CampActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the activity's video list from a JSON response, then shows either the list or the empty
 * card.
 */
public class CampJsonCallback implements JSONObjectRequestListener {
    public final CampActivity activity;

    @Override
    public void onResponse(JSONObject it) {
        try {
            this.activity.responseJson = it;
            this.activity.jsonArray = it.getJSONArray("items");
            // length() is re-read on each pass because entries are removed inside the loop. For
            // [A, no-id, B], removing index 1 moves B to index 1, and --i reads it next.
            for (int i = 0; i < this.activity.jsonArray.length(); ++i) {
                if (this.activity.jsonArray.getJSONObject(i).has("id")) {
                    this.activity.bodyJson = this.activity.jsonArray.getJSONObject(i);
                    this.activity.itemsJson = this.activity.bodyJson.getJSONObject("id");
                    this.activity.itemJson = this.activity.bodyJson.getJSONObject("snippet");
                    this.activity.spareJson = this.activity.itemJson.getJSONObject("thumbnails");
                    this.activity.spareJson2 = this.activity.spareJson.getJSONObject("medium");
                    CampActivity campActivity = this.activity;
                    String publishedAt = this.activity.itemJson.getString("publishedAt");
                    String videoId = this.activity.itemsJson.getString("videoId");
                    String channelTitle = this.activity.itemJson.getString("channelTitle");
                    String title = this.activity.itemJson.getString("title");
                    String description = this.activity.itemJson.getString("description");
                    campActivity.youtubeItem = new VideoItem(publishedAt, videoId, channelTitle, title, description, this.activity.spareJson2.getString("url"));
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
            this.activity.loadingDialog.a();
            this.activity.youtubeLoading = false;
            // youtubeItems is only appended to here, so a second response adds to the earlier
            // entries.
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
            // blogRecycler is hidden in both branches.
            this.activity.blogRecycler.setVisibility(View.GONE);


        }

    }

    @Override
    public void onError(ANError error) {
        Log.e("Tag", "Error: " + error.toString());
        this.activity.loadingDialog.a();
        this.activity.youtubeLoading = false;
    }

    public CampJsonCallback(CampActivity activity) {
        this.activity = activity;
    }
}
