/*
 * Tab listener that makes MyPageActivity refresh its current tab whenever the user switches tabs.
 */
package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.MyPageActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Only onTabSelected reloads the current tab. The other two are left empty.
 */
public class MyPageSheetCallback implements TabLayout.OnTabSelectedListener {
    public final MyPageActivity activity;

    public MyPageSheetCallback(MyPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tapping the tab that is already selected fires onTabReselected instead, so it does not
        // refresh.
        activity.refreshCurrentTab();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
