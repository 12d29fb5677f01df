/*
 * Forwards a tap on a CampListAdapter row to SearchActivity.selectItem, but only when the
 * adapter's context is a SearchActivity.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cyletia.android.campinghi.Ui.SearchActivity;

public final class SearchItemClickListener implements View.OnClickListener {
	public final CampListAdapter adapter;
	public final CampListAdapter.CampListHolder viewHolder;

	public SearchItemClickListener(CampListAdapter adapter, CampListAdapter.CampListHolder viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}

	@Override
	public final void onClick(View v) {
		Context context = adapter.context;
		if (context instanceof SearchActivity) {
			((SearchActivity) context).selectItem(viewHolder.getAbsoluteAdapterPosition() - 1);
		}
	}
}
