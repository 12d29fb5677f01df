/*
 * Opens ReviewActivity for a tapped row of a ReviewAdapter and passes the row's CampSummary under
 * "extra_review_info". The adapter's context decides what happens. MainActivity, ReviewActivity
 * and CampActivity each start the same screen in the same way, and any other context ignores the
 * tap. Unlike the MyPage listeners, this one uses the adapter position directly as the list index,
 * with no offset.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.CampSummary;

import com.cyletia.android.campinghi.Ui.CampActivity;
import com.cyletia.android.campinghi.Ui.MainActivity;
import com.cyletia.android.campinghi.Ui.ReviewActivity;
import com.safedk.android.utils.Logger;

public final class MainListClickListener implements View.OnClickListener {
	public final ReviewAdapter adapter;
	public final ReviewAdapter.ReviewViewHolder viewHolder;

	public MainListClickListener(ReviewAdapter adapter, ReviewAdapter.ReviewViewHolder viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}

	@Override
	public final void onClick(View v) {
		Context context = adapter.context;
		if (context instanceof MainActivity) {
			MainActivity activity = (MainActivity) context;
			CampSummary item = adapter.reviews.get(viewHolder.getAbsoluteAdapterPosition());
			Intent intent = new Intent(activity, ReviewActivity.class);
			intent.putExtra("extra_review_info", item);
			safeStartActivity(activity, intent);
		} else if (context instanceof ReviewActivity) {
			ReviewActivity activity = (ReviewActivity) context;
			CampSummary item = adapter.reviews.get(viewHolder.getAbsoluteAdapterPosition());
			Intent intent = new Intent(activity, ReviewActivity.class);
			intent.putExtra("extra_review_info", item);
			safeStartActivity(activity, intent);
		} else if (context instanceof CampActivity) {
			CampActivity activity = (CampActivity) context;
			CampSummary item = adapter.reviews.get(viewHolder.getAbsoluteAdapterPosition());
			Intent intent = new Intent(activity, ReviewActivity.class);
			intent.putExtra("extra_review_info", item);
			safeStartActivity(activity, intent);
		}
	}

	public static void safeStartActivity(Activity activity, Intent intent) {
		// Logs the call through the SafeDK Logger, then starts the activity. A null intent is
		// logged, but nothing starts.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}
}
