package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.model.VideoItem;

import com.cyletia.android.campinghi.Ui.YoutubeActivity;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

public final class CampVideoClickListener implements View.OnClickListener {
	public final YoutubeAdapter adapter;
	public final YoutubeAdapter.YoutubeHolder viewHolder;

	public CampVideoClickListener(YoutubeAdapter adapter, YoutubeAdapter.YoutubeHolder viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}

	@Override
	public final void onClick(View v) {
		// The adapter's context is the screen showing the videos (a camp or a tour site).
		Activity activity = (Activity) adapter.context;
		VideoItem video = adapter.videos.get(viewHolder.getAbsoluteAdapterPosition());
		// the clicked video first, followed by the camp's other videos
		ArrayList<VideoItem> list = new ArrayList<>();
		list.add(video);
		for (VideoItem other : adapter.videos) {
			// Every entry with the clicked title is skipped, so that video appears once, at index 0.
			// Each other.title must be non-null.
			if (!other.title.equals(video.title)) {
				list.add(other);
			}
		}
		Intent intent = new Intent(activity, YoutubeActivity.class);
		intent.putExtra("extra_video_info", list);
		safeStartActivity(activity, intent);
	}

	public static void safeStartActivity(Activity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}
}
