package com.camping.android.app.listeners;

import android.app.Activity;

/**
 * Install dialog button: opens TMap in the app store.
 */
public final class TmapInstallListener extends StoreInstallListener {
    public TmapInstallListener(Activity activity) {
        super(activity, "com.skt.tmap.ku");
    }
}
