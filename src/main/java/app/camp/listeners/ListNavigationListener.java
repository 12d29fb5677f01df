package app.camp.listeners;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.ListActivity;

/**
 * Shows the tapped tab's list on the list screen, with that tab's chosen camp on the map.
 */
public final class ListNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
  public ListNavigationListener(ListActivity activity) {
    this.activity = activity;
  }

  public final ListActivity activity;

  @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    int id = item.getItemId();
    activity.navPosition = id == R.id.tab_auto ? 1 : id == R.id.tab_glamping ? 2 : id == R.id.tab_caravan ? 3 : 0;
    activity.updateRecyclerVisibility();
    activity.showSelectedSite();
    return true;
  }
}
