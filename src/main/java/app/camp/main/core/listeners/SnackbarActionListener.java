package app.camp.main.core.listeners;

import android.content.Intent;
import android.view.View;

import com.cyletia.android.campinghi.Ui.CampActivity;
import com.cyletia.android.campinghi.Ui.ListActivity;

/**
 * The list screen's snackbar action: opens the page of the camp shown on the map.
 */
public final class SnackbarActionListener implements View.OnClickListener {
    public final ListActivity activity;

    public SnackbarActionListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CampActivity.class);
        intent.putExtra("extra_camp_info", activity.selectedSite);
        activity.startActivity(intent);
    }
}
