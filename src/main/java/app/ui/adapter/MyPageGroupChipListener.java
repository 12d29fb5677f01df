package app.ui.adapter;

import android.content.Context;

import com.google.android.material.chip.ChipGroup;
import com.cyletia.android.campinghi.Ui.MyPageActivity;

public final class MyPageGroupChipListener implements ChipGroup.OnCheckedChangeListener {
	public final CampMapAdapter adapter;

	public MyPageGroupChipListener(CampMapAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(ChipGroup group, int checkedId) {
		Context context = adapter.context;
		if (context instanceof MyPageActivity) {
			MyPageActivity activity = (MyPageActivity) context;
			// The favourite list keeps its own region selection; the open tab (favourites) is rebuilt
			// with it.
			activity.wishFilterIndex = checkedId;
			activity.refreshCurrentTab();
		}
	}
}
