/* Stand-in for the TMap SDK's TMapTapi (not served here): starts the TMap app on its tmap:// route scheme. */
package com.skt.Tmap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import stubs.apps.ExternalApp;

public class TMapTapi {
    static final String TMAP_PACKAGE = "com.skt.tmap.ku";

    private final Context context;
    private String appKey;

    public TMapTapi(Context context) {
        this.context = context;
    }

    /** Keeps the app key; routes are started only once a key is set. */
    public void setSKTmapAuthentication(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Starts TMap guidance to the named point (x = longitude, y = latitude).
     * Returns false, starting nothing, when no app key is set or TMap is not installed.
     */
    public boolean invokeRoute(String name, float x, float y) {
        if (appKey == null || appKey.isEmpty() || !ExternalApp.isInstalled(context, TMAP_PACKAGE)) {
            return false;
        }
        Uri uri = new Uri.Builder().scheme("tmap").authority("route")
                .appendQueryParameter("goalname", name)
                .appendQueryParameter("goalx", String.valueOf(x))
                .appendQueryParameter("goaly", String.valueOf(y))
                .build();
        ExternalApp.start(context, new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }
}
