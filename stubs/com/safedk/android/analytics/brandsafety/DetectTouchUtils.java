/* Stand-in for SafeDK (not public): notes a touch on an SDK's activity (logged only). */
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public final class DetectTouchUtils {
    private DetectTouchUtils() {
    }

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
        Log.v("SafeDK", "touch in " + sdkPackage + ": " + MotionEvent.actionToString(event.getActionMasked()));
    }
}
