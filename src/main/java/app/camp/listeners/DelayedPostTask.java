/*
 * Timer task that posts the activity's refresh runnable to its handler on each run, so the refresh
 * runs on the handler's thread and not on the timer's thread.
 */
package app.camp.listeners;

import com.cyletia.android.campinghi.Ui.MainActivity;

import java.util.TimerTask;

public class DelayedPostTask extends TimerTask {

    public final MainActivity activity;

    public DelayedPostTask(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(activity.refreshRunnable);
    }
}
