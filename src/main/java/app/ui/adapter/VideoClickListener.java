/*
 * Plays the video for a tapped VideoAdapter row when the adapter's context is a YoutubeActivity,
 * and otherwise ignores the tap.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cyletia.android.campinghi.Ui.YoutubeActivity;

public final class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder holder;

    public VideoClickListener(final VideoAdapter adapter, final VideoAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        final Context context = adapter.context;
        if (context instanceof YoutubeActivity) {
            final YoutubeActivity activity = (YoutubeActivity) context;
            // Stores the tapped item in activity.currentVideo first, then passes its title to
            // loadVideo, so currentVideo is already set when loadVideo runs.
            activity.loadVideo((activity.currentVideo = adapter.items.get(holder.getAbsoluteAdapterPosition())).title);
        }
    }
}
