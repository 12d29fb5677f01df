/*
 * Opens CampActivity with the tapped CampItem when a row of a DistanceListAdapter is clicked. The
 * listener keeps its adapter and view holder, looks the item up at click time and starts the
 * activity through startActivityLogged, which logs before starting.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.android.campinghi.Ui.CampActivity;
import com.cyletia.android.campinghi.Ui.Map1Activity;
import com.safedk.android.utils.Logger;

import app.model.CampItem;

public final class MapCampClickListener implements View.OnClickListener {
    public final DistanceListAdapter owner;
    public final DistanceListAdapter.DistanceViewHolder viewHolder;

    @Override
    public final void onClick(View view) {
        DistanceListAdapter adapter = this.owner;
        RecyclerView.ViewHolder holder = this.viewHolder;
        Context context = adapter.context;
        // Nothing happens unless the adapter's context is a Map1Activity.
        if (context instanceof Map1Activity) {
            Map1Activity activity = (Map1Activity) context;
            // The position is read when the click happens, so the item matches the holder's
            // current place in the adapter rather than where it was bound.
            CampItem camp = adapter.items.get(holder.getAbsoluteAdapterPosition());
            Intent intent = new Intent(activity, CampActivity.class);
            intent.putExtra("extra_camp_info", camp);
            startActivityLogged(activity, intent);
        }
    }

    public MapCampClickListener(DistanceListAdapter distanceListAdapter, DistanceListAdapter.DistanceViewHolder viewHolder) {
        this.owner = distanceListAdapter;
        this.viewHolder = viewHolder;
    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null.
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
