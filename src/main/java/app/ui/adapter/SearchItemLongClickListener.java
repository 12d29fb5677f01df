/*
 * On a long press, shows a short toast with the lineIntro of the camp at the holder's position
 * minus one.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.Toast;

public final class SearchItemLongClickListener implements View.OnLongClickListener {
	public final CampListAdapter adapter;
	public final CampListAdapter.CampListHolder viewHolder;

	public SearchItemLongClickListener(CampListAdapter adapter, CampListAdapter.CampListHolder viewHolder) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
	}

	@Override
	public final boolean onLongClick(View v) {
		// Concatenating with an empty string turns a null lineIntro into the text "null".
		Toast.makeText(adapter.context, "" + adapter.camps.get(viewHolder.getAbsoluteAdapterPosition() - 1).lineIntro,
				Toast.LENGTH_SHORT).show();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
