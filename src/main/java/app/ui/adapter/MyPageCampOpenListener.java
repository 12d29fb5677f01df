/*
 * Opens CampActivity with the tapped camp from a CampMapAdapter and passes it under
 * "extra_camp_info". This happens only when the adapter's context is MyPageActivity; anywhere else
 * the tap does nothing.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.model.CampItem;

import com.cyletia.android.campinghi.Ui.CampActivity;
import com.cyletia.android.campinghi.Ui.MyPageActivity;
import com.safedk.android.utils.Logger;

public final class MyPageCampOpenListener implements View.OnClickListener {
	public final CampMapAdapter adapter;
	public final CampMapAdapter.CampMapHolder viewHolder;

	public MyPageCampOpenListener(CampMapAdapter adapter, CampMapAdapter.CampMapHolder viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}

	@Override
	public final void onClick(View v) {
		Context context = adapter.context;
		if (context instanceof MyPageActivity) {
			MyPageActivity activity = (MyPageActivity) context;
			// adapter positions are one ahead of the item list
			CampItem item = adapter.camps.get(viewHolder.getAbsoluteAdapterPosition() - 1);
			// Example: the holder at adapter position 3 opens the camp at index 2.
			Intent intent = new Intent(activity, CampActivity.class);
			intent.putExtra("extra_camp_info", item);
			safeStartActivity(activity, intent);
		}
	}

	public static void safeStartActivity(Activity activity, Intent intent) {
		// Logs the call first, then starts the activity unless the intent is null.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}
}
