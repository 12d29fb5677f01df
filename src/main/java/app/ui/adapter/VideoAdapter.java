/*
 * Binds VideoItem records into list_play rows for a vertical list. onCreateViewHolder inflates a
 * row and caches its four subviews in VideoViewHolder. onBindViewHolder pads the row by position
 * and loads the thumbnail URL through Glide. It then attaches a VideoClickListener with the
 * adapter and the holder, and fills in the title, the author and the string returned by formatAgo.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyletia.android.campinghi.R;

import app.model.VideoItem;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {
    // member variables
    public final Context context;
    public final List<VideoItem> items;

    public VideoAdapter(Context context, List<VideoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // get item
        VideoViewHolder itemHolder = (VideoViewHolder) holder;
        VideoItem item = items.get(position);
        // spacing
        Resources r = context.getResources();
        // These are 4dp and 8dp in pixels, truncated; at density 2.0 they are 8px and 16px.
        int mediumSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, r.getDisplayMetrics());
        int largeSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, r.getDisplayMetrics());

        // set item parameters
        ViewGroup.LayoutParams itemParam = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemHolder.itemView.setLayoutParams(itemParam);
        // Every row has 8dp on the left and right. The first and last rows get 8dp on their outer
        // edge and 4dp on the inner one, so two adjacent rows leave 4dp + 4dp = 8dp between them.
        // A single row takes the first-item branch.
        if (position == 0) {
            // first item
            itemHolder.itemView.setPadding(largeSpacing, largeSpacing, largeSpacing, mediumSpacing);
        } else if (position == items.size()-1) {
            // last item
            itemHolder.itemView.setPadding(largeSpacing, mediumSpacing, largeSpacing, largeSpacing);
        } else {
            // middle item
            itemHolder.itemView.setPadding(largeSpacing, mediumSpacing, largeSpacing, mediumSpacing);
        }

        // load thumbnail url
        Glide.with(context)
                .load(item.link)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(itemHolder.thumbnail);

        // set video listener
        itemHolder.itemView.setOnClickListener(new VideoClickListener(this, itemHolder));

        // Html.fromHtml turns markup and entities in the title, such as &amp;, into displayable
        // styled text.
        itemHolder.title.setText(Html.fromHtml(item.videoTitle));
        itemHolder.channel.setText(item.author);
        itemHolder.subtitle.setText(item.formatAgo());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_play, parent, false);
        return new VideoViewHolder(view);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        // UI elements
        public final ImageView thumbnail;
        public final TextView  title;
        public final TextView  channel;
        public final TextView  subtitle;

        /**
         * Looks up the subviews once per inflated row so that each bind reuses them.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            // intialise UI elements
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            title     = itemView.findViewById(R.id.tv_title);
            channel   = itemView.findViewById(R.id.tv_channel);
            subtitle  = itemView.findViewById(R.id.tv_subtitle);
        }
    }
}
