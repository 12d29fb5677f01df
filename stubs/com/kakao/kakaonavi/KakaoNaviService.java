/* Stand-in for the KakaoNavi SDK's KakaoNaviService (not served here): starts the KakaoNavi app with the route. */
package com.kakao.kakaonavi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;

import app.route.Route;
import com.kakao.util.AppKey;

import stubs.apps.ExternalApp;

public final class KakaoNaviService {
    static final String NAVI_PACKAGE = "com.locnall.KimGiSa";

    private static final KakaoNaviService INSTANCE = new KakaoNaviService();

    private KakaoNaviService() {
    }

    /** The service instance. */
    public static KakaoNaviService getInstance() {
        return INSTANCE;
    }

    /**
     * Starts turn-by-turn guidance in the KakaoNavi app: a VIEW intent on
     * kakaonavi-sdk://navigate whose "param" carries the route JSON. Without the app the
     * store page for it opens instead.
     */
    public void navigate(Context context, Route route) {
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
