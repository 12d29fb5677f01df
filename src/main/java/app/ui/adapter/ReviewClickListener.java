/*
 * Forwards a tap on a GridListAdapter row to MainActivity.startCampActivity with the item at the
 * row's current position.
 */
package app.ui.adapter;

import android.view.View;

import com.cyletia.android.campinghi.Ui.MainActivity;

public final class ReviewClickListener implements View.OnClickListener {
    public final GridListAdapter adapter;
    public final GridListAdapter.GridViewHolder holder;

    public ReviewClickListener(final GridListAdapter adapter, final GridListAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) adapter.context).startCampActivity(adapter.items.get(holder.getAbsoluteAdapterPosition()));
    }
}
