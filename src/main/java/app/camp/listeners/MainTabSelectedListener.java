package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.MainActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab click(selected) listener of TabLayout initializes related component when a tab is selected.
 */
public class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final MainActivity activity;

    public MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    // Stores the selected tab position and reloads the screen content
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // apply() writes asynchronously, but the saved position can be read back at once.
        activity.preferences
                .edit()
                .putInt("pref_tab_position",
                        activity.tabLayout.getSelectedTabPosition())
                .apply();
        activity.loadStateCamps();
        activity.loadWeather();
        activity.loadReviews();
        activity.applyCampFilter();
    }

    /**
     * Unselecting or reselecting a tab needs no work.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
