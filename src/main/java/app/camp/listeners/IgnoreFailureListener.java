/*
 * A shared failure handler for tasks whose errors are dropped; it neither logs nor reports the
 * exception.
 */
package app.camp.listeners;

import com.google.android.gms.tasks.OnFailureListener;

public final class IgnoreFailureListener implements OnFailureListener {
    public static final IgnoreFailureListener INSTANCE = new IgnoreFailureListener();
    @Override
    public final void onFailure(Exception e) {
        // failures are ignored
    }
}
