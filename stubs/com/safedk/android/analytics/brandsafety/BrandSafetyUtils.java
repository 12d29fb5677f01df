/* Stand-in for SafeDK (not public): notes an activity launch that may come from an ad click (logged only). */
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
        Log.d("SafeDK", "possible ad click from " + sdkPackage + ": " + intent);
    }
}
