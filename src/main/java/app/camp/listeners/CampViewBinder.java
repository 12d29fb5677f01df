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
        this.activity.barCreate = this.activity.findViewById(R.id.bar_create);
        this.activity.barNavi = this.activity.findViewById(R.id.bar_navi);
        this.activity.barShare = this.activity.findViewById(R.id.bar_share);
        this.activity.barHelp = this.activity.findViewById(R.id.bar_help);
    }
}
