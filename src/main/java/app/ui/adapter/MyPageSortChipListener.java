/*
 * When the checked chip in the review sort group changes, stores its id in
 * MyPageActivity.reviewFilterIndex and reloads the reviews. Outside MyPageActivity nothing
 * happens.
 */
package app.ui.adapter;

import android.content.Context;

import com.google.android.material.chip.ChipGroup;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

public final class MyPageSortChipListener implements ChipGroup.OnCheckedChangeListener {
	public final ReviewAdapter2 adapter;

	public MyPageSortChipListener(ReviewAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(ChipGroup group, int checkedId) {
		Context context = adapter.context;
		if (context instanceof MyPageActivity) {
			MyPageActivity activity = (MyPageActivity) context;
			// checkedId is the chip's view id, or View.NO_ID when no chip is checked.
			activity.reviewFilterIndex = checkedId;
			activity.loadReviews(false);
		}
	}
}
