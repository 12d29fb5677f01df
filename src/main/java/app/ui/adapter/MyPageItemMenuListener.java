/*
 * Shows a two-option dialog for a tapped review in a ReviewAdapter2, but only when the host is
 * MyPageActivity. The chosen option is handled by a ReviewOptionsListener that receives the
 * activity and the row's CampSummary.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.camp.listeners.ReviewOptionsListener;
import app.model.CampSummary;

import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

public final class MyPageItemMenuListener implements View.OnClickListener {
	public final ReviewAdapter2 adapter;
	public final ReviewAdapter2.ReviewHolder viewHolder;

	public MyPageItemMenuListener(ReviewAdapter2 adapter, ReviewAdapter2.ReviewHolder viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}

	@Override
	public final void onClick(View v) {
		Context context = adapter.context;
		if (context instanceof MyPageActivity) {
			MyPageActivity activity = (MyPageActivity) context;
			// adapter positions are one ahead of the item list
			CampSummary item = adapter.reviews.get(viewHolder.getAbsoluteAdapterPosition() - 1);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// The order of this array fixes the index the dialog reports: 0 means show review and
			// 1 means delete.
			builder.setItems(new String[]{activity.getString(R.string.btn_show_review),
					activity.getString(R.string.btn_delete)}, new ReviewOptionsListener(activity, item));
			builder.create().show();
		}
	}
}
