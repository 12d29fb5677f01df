package app.camp.listeners;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyletia.android.campinghi.Ui.ListActivity;

/**
 * Only keeps a reference to the list screen. No callback body is defined here.
 */
public final class ListNavigationListener implements BottomNavigationView.b_2 {
  public ListNavigationListener(ListActivity activity) {
    this.activity = activity;
  }

  public final ListActivity activity;
}
