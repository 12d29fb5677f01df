/*
 * Keeps the map in step with the camp list: when scrolling comes to rest, the first fully visible
 * item becomes the selected camp, its marker's info window opens and the camera pans to it.
 * Markers are looked up by the camp's position in filteredCamps, so both lists must share the same
 * order.
 */
package app.camp.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.cyletia.android.campinghi.Ui.Map1Activity;

public class MapListScrollListener extends RecyclerView.OnScrollListener {

    public final Map1Activity activity;

    public MapListScrollListener(Map1Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Acts only once scrolling settles, not while dragging or flinging.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
        final int visibleItemPosition =
                activity.layoutManager.findFirstCompletelyVisibleItemPosition();
        // NO_POSITION comes back when no item is fully visible, for example an item taller than
        // the list; the selection then stays unchanged.
        if (visibleItemPosition != RecyclerView.NO_POSITION) {
            activity.selectedCamp = activity.filteredCamps.get(visibleItemPosition);
            // The marker index comes from indexOf, which returns the first equal camp in
            // filteredCamps.
            activity.markers.get(activity.filteredCamps.indexOf(activity.selectedCamp)).showInfoWindow();
            activity.googleMap.animateCamera(CameraUpdateFactory.newLatLng(activity.selectedCamp.getLatLng()));
        }
    }
}
