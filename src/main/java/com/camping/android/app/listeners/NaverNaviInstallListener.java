package com.camping.android.app.listeners;

import android.app.Activity;

/**
 * Install dialog button: opens Naver Map (which also navigates) in the app store.
 */
public final class NaverNaviInstallListener extends StoreInstallListener {
    public NaverNaviInstallListener(Activity activity) {
        super(activity, "com.nhn.android.nmap");
    }
}
