/*
 * Failure callback for a task started by MainActivity: it clears stateCampsLoading and calls
 * updateLoadingState(false), so the failure ends the loading state.
 */
package app.camp.listeners;

import com.google.android.gms.tasks.OnFailureListener;
import com.cyletia.android.campinghi.Ui.MainActivity;

public final class MainLocationFailureListener implements OnFailureListener {
    public final MainActivity activity;

    @Override
    public final void onFailure(Exception it) {
        MainActivity mainActivity = this.activity;
        mainActivity.stateCampsLoading = false;
        mainActivity.updateLoadingState(false);
    }

    public MainLocationFailureListener(MainActivity activity) {
        this.activity = activity;
    }
}
