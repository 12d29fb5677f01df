package com.camping.android.app.listeners;

import android.app.Activity;

/**
 * Install dialog button: opens KakaoNavi in the app store.
 */
public final class KakaoNaviInstallListener extends StoreInstallListener {
    public KakaoNaviInstallListener(Activity activity) {
        super(activity, "com.locnall.KimGiSa");
    }
}
