/* Stand-in for the Kakao SDK's app-key lookup (not served here): reads the key from the manifest. */
package com.kakao.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppKey {
    private AppKey() {
    }

    /** The value of the manifest meta-data "com.kakao.sdk.AppKey", or null when it is not set. */
    public static String read(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.kakao.sdk.AppKey");
        } catch (PackageManager.NameNotFoundException exception) {
            return null;
        }
    }
}
