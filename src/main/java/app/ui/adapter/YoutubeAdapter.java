/*
 * Shows a list of VideoItem entries, one list_youtube row each, with no header. Binding loads the
 * thumbnail with Glide from the item's link, renders the title as HTML, and fills the author and a
 * relative-age subtitle from formatAgo; a tap goes to CampVideoClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyletia.android.campinghi.R;

import app.model.VideoItem;

import java.util.List;

public class YoutubeAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<VideoItem> videos;

    public YoutubeAdapter(final Context context, final List<VideoItem> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // One layout serves every position, since getItemViewType is not overridden.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.list_youtube, parent, false);
        return new YoutubeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final YoutubeHolder p = (YoutubeHolder) holder;
        // Positions map straight to videos indices because there is no header row.
        final VideoItem video = videos.get(position);
        p.itemView.setOnClickListener(new CampVideoClickListener(this, p));

        // Glide is given video.link as the image source for the thumbnail.
        Glide.with(context)
                .load(video.link)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .priority(Priority.HIGH))
                .into(p.thumbnail);
        // The title is parsed as HTML, so entities and markup in videoTitle render instead of
        // showing raw.
        p.title.setText(Html.fromHtml(video.videoTitle));
        p.channel.setText(video.author);
        // The subtitle text comes from formatAgo on the item.
        p.subtitle.setText(video.formatAgo());
    }


    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Static, unlike the header adapters' holders, because it needs nothing from the adapter and
     * always looks up the same four views.
     */
    public static class YoutubeHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;
        public final TextView channel;
        public final TextView subtitle;

        public YoutubeHolder(@NonNull final View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            title = itemView.findViewById(R.id.tv_title);
            channel = itemView.findViewById(R.id.tv_channel);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
        }
    }
}
