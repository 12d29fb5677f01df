/* Stand-in for the KakaoNavi SDK's launcher (KakaoNaviService.navigate, not served here): starts the KakaoNavi app with the route. */
package c.j.c;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;

import app.route.Route;
import c.j.e.AppKey;
import c.j.e.ExternalApp;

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
        if (ExternalApp.isInstalled(context, NAVI_PACKAGE)) {
            Uri.Builder uri = new Uri.Builder().scheme("kakaonavi-sdk").authority("navigate");
            try {
                uri.appendQueryParameter("param", route.toJson().toString());
            } catch (JSONException exception) {
                throw new IllegalArgumentException("Route cannot be written as JSON", exception);
            }
            uri.appendQueryParameter("apiver", "1.0");
            String appKey = AppKey.read(context);
            if (appKey != null) {
                uri.appendQueryParameter("appkey", appKey);
            }
            intent = new Intent(Intent.ACTION_VIEW, uri.build());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + NAVI_PACKAGE));
        }
        try {
            ExternalApp.start(context, intent);
        } catch (ActivityNotFoundException noStore) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + NAVI_PACKAGE));
            context.startActivity(intent);
        }
    }
}
