package app.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cyletia.android.campinghi.R;

/**
 * Counts the failures of one kind of web request. A failed request is sent again a second later, three tries in all,
 * and never for a screen that is going away; after the third failure the user is told that the connection failed.
 */
public final class Retries {
    private int failures;

    /** Sends the request again later and returns true, or, with the tries spent, says so and returns false. */
    public boolean again(Activity activity, Runnable request) {
        if (++failures < 3) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!activity.isFinishing() && !activity.isDestroyed()) request.run();
            }, 1000);
            return true;
        }
        failures = 0;
        Toast.makeText(activity, activity.getString(R.string.toast_connection_failed), Toast.LENGTH_SHORT).show();
        return false;
    }

    /** A reply came: the next failure starts a new count. */
    public void reset() {
        failures = 0;
    }
}
