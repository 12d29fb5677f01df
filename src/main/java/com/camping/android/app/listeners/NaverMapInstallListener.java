package com.camping.android.app.listeners;

import android.app.Activity;

/**
 * Install dialog button: opens Naver Map in the app store.
 */
public final class NaverMapInstallListener extends StoreInstallListener {
    public NaverMapInstallListener(Activity activity) {
        super(activity, "com.nhn.android.nmap");
    }
}
