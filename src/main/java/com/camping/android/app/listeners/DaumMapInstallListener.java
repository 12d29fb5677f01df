package com.camping.android.app.listeners;

import android.app.Activity;

/**
 * Install dialog button: opens KakaoMap in the app store.
 */
public final class DaumMapInstallListener extends StoreInstallListener {
    public DaumMapInstallListener(Activity activity) {
        super(activity, "net.daum.android.map");
    }
}
