/*
 * Runnable that, when run, looks up four bottom-bar views in MainActivity's layout and stores them
 * in its reviewTarget, weatherTarget, tabTarget and tourTarget fields. It must run after the
 * activity's content view is set, because findViewById only searches that hierarchy.
 */
package app.camp.listeners;

import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.MainActivity;

public final class BindNavBarsRunnable implements Runnable {
    public final MainActivity activity;

    public BindNavBarsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        // The pairing of ids to fields is fixed here: bar_map goes to reviewTarget, bar_list to
        // weatherTarget, bar_mypage to tabTarget and bar_help to tourTarget.
        activity.reviewTarget = activity.findViewById(R.id.bar_map);
        activity.weatherTarget = activity.findViewById(R.id.bar_list);
        activity.tabTarget = activity.findViewById(R.id.bar_mypage);
        activity.tourTarget = activity.findViewById(R.id.bar_help);
    }
}
