/*
 * Handles a tap on a CampsiteAdapter row. When the adapter's context is a ListActivity, it saves
 * the row's adapter position into one of four activity fields, chosen by navPosition, and then
 * calls showSelectedSite; under any other context the tap does nothing.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import com.cyletia.android.campinghi.Ui.ListActivity;

public final class CampClickListener implements View.OnClickListener {
    public final CampsiteAdapter adapter;
    public final CampsiteAdapter.CampViewHolder holder;

    public CampClickListener(final CampsiteAdapter adapter1, final CampsiteAdapter.CampViewHolder holder1) {
        this.adapter = adapter1;
        this.holder = holder1;
    }

    @Override
    public final void onClick(View view) {
        final Context context = adapter.context;
        if (context instanceof ListActivity) {
            final ListActivity activity = (ListActivity) context;
            // RecyclerView returns NO_POSITION (-1) here when the row is no longer bound to an
            // item, and that value is stored unchanged.
            final int position = holder.getAbsoluteAdapterPosition();
            // store the picked position for the filter that is currently open
            switch (activity.navPosition) {
                case 0:
                    activity.normalPosition = position;
                    break;
                case 1:
                    activity.autoPosition = position;
                    break;
                case 2:
                    activity.glampingPosition = position;
                    break;
                case 3:
                    activity.caravanPosition = position;
                    break;
            }
            // Runs for every navPosition, including values outside 0 to 3 that leave all four
            // fields untouched.
            activity.showSelectedSite();
        }
    }
}
