/*
 * Runnable that looks up the four bar views (bar_create, bar_navi, bar_share, bar_help) in
 * CampActivity and stores them in showcaseTarget1 to showcaseTarget4.
 */
package app.camp.listeners;

import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.CampActivity;

public final class CampViewBinder implements Runnable {
    public final CampActivity activity;

    public CampViewBinder(CampActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // findViewById returns null until a layout holding these ids is set, so the targets are
        // only usable if this runs after that.
        this.activity.showcaseTarget1 = this.activity.findViewById(R.id.bar_create);
        this.activity.showcaseTarget2 = this.activity.findViewById(R.id.bar_navi);
        this.activity.showcaseTarget3 = this.activity.findViewById(R.id.bar_share);
        this.activity.showcaseTarget4 = this.activity.findViewById(R.id.bar_help);
    }
}
