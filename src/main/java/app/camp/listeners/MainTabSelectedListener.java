package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.MainActivity;

/**
 * Tab click(selected) listener of TabLayout initializes related component when a tab is selected.
 */
public class MainTabSelectedListener implements c.f.a.c.c0.d_2.d_3 {

    public final MainActivity activity;

    public MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    // Stores the selected tab position and reloads the screen content
    @Override
    public void c(c.f.a.c.c0.d_2.g_2 tab) {
        // apply() writes asynchronously, but the saved position can be read back at once.
        activity.prefs
                .edit()
                .putInt("pref_tab_position",
                        activity.tabLayout.getSelectedTabPosition())
                .apply();
        activity.loadTabContent();
        activity.updateTitle();
        activity.refreshList();
        activity.updateHeader();
    }

    /**
     * Unselecting or reselecting a tab needs no work.
     */
    @Override
    public void a(c.f.a.c.c0.d_2.g_2 tab) {
    }

    @Override
    public void b(c.f.a.c.c0.d_2.g_2 tab) {
    }
}
