/*
 * Opens the detail screen for a tapped NearbyAdapter row. When the adapter's context is a
 * CampActivity, the CampSite at the row's position goes into an Intent for DetailActivity under
 * "extra_tour_info" and is started through startActivityWithLog; under any other context the tap
 * is ignored.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyletia.android.campinghi.Ui.CampActivity;
import com.cyletia.android.campinghi.Ui.DetailActivity;
import com.safedk.android.utils.Logger;

import app.model.CampSite;

public final class NearbyClickListener implements View.OnClickListener {
    public final NearbyAdapter adapter;
    public final NearbyAdapter.NearbyViewHolder holder;

    public NearbyClickListener(final NearbyAdapter adapter, final NearbyAdapter.NearbyViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        final Context context = adapter.context;
        if (context instanceof CampActivity) {
            final CampActivity activity = (CampActivity) context;
            // Uses the position at tap time to index adapter.items directly, with no header
            // offset.
            final CampSite site = adapter.items.get(holder.getAbsoluteAdapterPosition());
            final Intent intent = new Intent(activity, DetailActivity.class);
            // The CampSite extra must be Serializable or Parcelable for putExtra to accept it.
            intent.putExtra("extra_tour_info", site);
            startActivityWithLog(activity, intent);
        }
    }

    // Logs the call through SafeDK before starting the activity.
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // Logging happens first; a null intent then returns without starting anything.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
