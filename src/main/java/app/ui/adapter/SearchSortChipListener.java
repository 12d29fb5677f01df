/*
 * Stores the checked chip's id as SearchActivity.filterIndex and rebuilds the list.
 */
package app.ui.adapter;

import com.google.android.material.chip.ChipGroup;
import com.cyletia.android.campinghi.Ui.SearchActivity;

public final class SearchSortChipListener implements ChipGroup.OnCheckedChangeListener {
	public final CampListAdapter adapter;

	public SearchSortChipListener(CampListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(ChipGroup group, int checkedId) {
		// The cast assumes the adapter's context is a SearchActivity; any other context throws
		// ClassCastException.
		SearchActivity activity = (SearchActivity) adapter.context;
		activity.filterIndex = checkedId;
		activity.updateList(false);
	}
}
