/* Stand-in for the YouTube Android Player API (not served here): where the player app is found and fetched. */
package com.google.android.youtube.player.internal;

import android.content.Context;
import android.net.Uri;

public final class w {
    /** The store page; the package goes in its "id" query parameter. */
    public static final Uri a = Uri.parse("market://details");

    private w() {
    }

    /** The package name of the app that plays the videos. */
    public static String a(Context context) {
        return "com.google.android.youtube";
    }
}
