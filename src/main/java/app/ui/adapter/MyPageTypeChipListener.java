/*
 * When the checked chip in the type group changes, stores its id in
 * MyPageActivity.recentFilterIndex and reloads the recent camps. Outside MyPageActivity nothing
 * happens.
 */
package app.ui.adapter;

import android.content.Context;

import com.google.android.material.chip.ChipGroup;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

public final class MyPageTypeChipListener implements ChipGroup.OnCheckedChangeListener {
	public final CampHeaderAdapter adapter;

	public MyPageTypeChipListener(CampHeaderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(ChipGroup group, int checkedId) {
		Context context = adapter.context;
		if (context instanceof MyPageActivity) {
			MyPageActivity activity = (MyPageActivity) context;
			// The stored value is the checked chip's view id, not its position within the group.
			activity.recentFilterIndex = checkedId;
			activity.loadRecentCamps(false);
		}
	}
}
