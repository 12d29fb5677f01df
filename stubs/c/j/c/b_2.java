/* Stand-in for the KakaoNavi SDK's launcher (KakaoNaviService.navigate, not served here): starts the KakaoNavi app with the route. */
package c.j.c;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONException;

import app.route.Route;
import c.j.e.AppKey;

public final class b_2 {
    static final String NAVI_PACKAGE = "com.locnall.KimGiSa";

    private b_2() {
    }

    /**
     * Starts turn-by-turn guidance in the KakaoNavi app: a VIEW intent on
     * kakaonavi-sdk://navigate whose "param" carries the route JSON. Without the app the
     * store page for it opens instead.
     */
    public static void c(Context context, Route route) {
        Intent intent;
        try {
            context.getPackageManager().getPackageInfo(NAVI_PACKAGE, 0);
            Uri.Builder uri = new Uri.Builder().scheme("kakaonavi-sdk").authority("navigate")
                    .appendQueryParameter("param", route.toJson().toString())
                    .appendQueryParameter("apiver", "1.0");
            String appKey = AppKey.read(context);
            if (appKey != null) {
                uri.appendQueryParameter("appkey", appKey);
            }
            intent = new Intent(Intent.ACTION_VIEW, uri.build());
        } catch (PackageManager.NameNotFoundException notInstalled) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + NAVI_PACKAGE));
        } catch (JSONException exception) {
            throw new IllegalArgumentException("Route cannot be written as JSON", exception);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException noStore) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + NAVI_PACKAGE));
            context.startActivity(intent);
        }
    }
}
