/*
 * Opens the camp screen for a tapped HistoryAdapter row. When the adapter's context is a
 * Map2Activity, the CampItem at the row's position is put in an Intent for CampActivity under
 * "extra_camp_info" and started through startActivityWithLog; any other context ignores the tap.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyletia.android.campinghi.Ui.CampActivity;
import com.cyletia.android.campinghi.Ui.Map2Activity;
import com.safedk.android.utils.Logger;

import app.model.CampItem;

public final class HistoryClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final HistoryAdapter.HistoryViewHolder holder;

    public HistoryClickListener(final HistoryAdapter adapter, final HistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        final Context context = adapter.context;
        if (context instanceof Map2Activity) {
            final Map2Activity activity = (Map2Activity) context;
            // Looks up the item by the position at tap time, so the row must still be bound.
            final CampItem camp = adapter.items.get(holder.getAbsoluteAdapterPosition());
            final Intent intent = new Intent(activity, CampActivity.class);
            // Passing a CampItem as an extra requires it to be Serializable or Parcelable.
            intent.putExtra("extra_camp_info", camp);
            startActivityWithLog(activity, intent);
        }
    }

    // Logs the call through SafeDK before starting the activity.
    public static void startActivityWithLog(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // The log line is written even when the intent is null, in which case nothing is started.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
