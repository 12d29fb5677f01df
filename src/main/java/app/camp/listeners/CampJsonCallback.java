/*
 * Fills CampActivity with video items parsed from a JSON response whose "items" array holds
 * entries with "id", "snippet" and "thumbnails" objects. onResponse turns each entry that has an
 * "id" into a VideoItem, appends it to activity.youtubeVideos, and stores each intermediate object
 * in an activity field as it goes. Whether or not parsing throws, the finally block dismisses
 * loadingDialog, clears youtubeRequested and switches views: the video list and its indicator when
 * any videos exist, otherwise the empty card. onError only dismisses the dialog and clears the
 * flag.
 */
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

public class CampJsonCallback implements JSONObjectRequestListener {
    public final CampActivity activity;

    @Override
    public void onResponse(JSONObject it) {
        try {
            this.activity.responseObj = it;
            // getJSONArray throws JSONException if "items" is missing, which skips the loop but
            // still runs the finally block.
            this.activity.itemsArray = it.getJSONArray("items");
            // The bound re-reads length() on each pass because the else branch shrinks the array
            // while looping.
            for (int i = 0; i < this.activity.itemsArray.length(); ++i) {
                if (this.activity.itemsArray.getJSONObject(i).has("id")) {
                    this.activity.bodyObj = this.activity.itemsArray.getJSONObject(i);
                    this.activity.itemsObj = this.activity.bodyObj.getJSONObject("id");
                    this.activity.imageItem = this.activity.bodyObj.getJSONObject("snippet");
                    this.activity.thumbnailsObj = this.activity.imageItem.getJSONObject("thumbnails");
                    this.activity.mediumThumbnailObj = this.activity.thumbnailsObj.getJSONObject("medium");
                    CampActivity campActivity = this.activity;
                    String publishedAt = this.activity.imageItem.getString("publishedAt");
                    String videoId = this.activity.itemsObj.getString("videoId");
                    String channelTitle = this.activity.imageItem.getString("channelTitle");
                    String title = this.activity.imageItem.getString("title");
                    String description = this.activity.imageItem.getString("description");
                    // A missing key in an entry (snippet, thumbnails, medium, url, videoId and so
                    // on) throws and ends the whole loop; videos added before that stay in
                    // youtubeVideos and are still shown.
                    campActivity.youtubeVideo = new VideoItem(publishedAt, videoId, channelTitle, title, description, this.activity.mediumThumbnailObj.getString("url"));
                    this.activity.youtubeVideos.add(this.activity.youtubeVideo);
                } else {
                    // Entries without an id are dropped; stay on the same index after removal
                    this.activity.itemsArray.remove(i);
                    --i;
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        } finally {
            this.activity.loadingDialog.dismiss();
            this.activity.youtubeRequested = false;
            if (this.activity.youtubeVideos.size() > 0) {
                this.activity.youtubeList.setAdapter(new YoutubeAdapter(this.activity, this.activity.youtubeVideos));
                this.activity.blogIndicator.attachToRecyclerView(this.activity.youtubeList);
                this.activity.noBlogCard.setVisibility(View.GONE);
                this.activity.youtubeList.setVisibility(View.VISIBLE);
                this.activity.blogIndicator.setVisibility(View.VISIBLE);

            } else {
                this.activity.youtubeList.setVisibility(View.GONE);
                this.activity.blogIndicator.setVisibility(View.GONE);
                this.activity.noBlogCard.setVisibility(View.VISIBLE);

            }
            // blogList is hidden in both branches, so this response always replaces the blog view.
            this.activity.blogList.setVisibility(View.GONE);


        }

    }

    @Override
    public void onError(ANError error) {
        Log.e("Tag", "Error: " + error.toString());
        this.activity.loadingDialog.dismiss();
        // On error the list, indicator and cards keep whatever visibility they had.
        this.activity.youtubeRequested = false;
    }

    public CampJsonCallback(CampActivity activity) {
        this.activity = activity;
    }
}
