/*
 * Keeps the map's selected camp in step with the card list. When scrolling stops, the first fully
 * visible card becomes selectedCamp and its marker opens its info window.
 */
package app.camp.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.android.campinghi.Ui.Map2Activity;

public class MapScrollListener extends RecyclerView.OnScrollListener {
    public final Map2Activity activity;

    public MapScrollListener(Map2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
        // card is fully visible, and then nothing changes.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
            activity.selectedCamp = activity.visibleCamps.get(activity.layoutManager.findFirstCompletelyVisibleItemPosition());
            // markers is read at selectedCamp's index in visibleCamps, so both lists must stay in
            // the same order and length.
            activity.markers.get(activity.visibleCamps.indexOf(activity.selectedCamp)).showInfoWindow();
        }
    }
}
