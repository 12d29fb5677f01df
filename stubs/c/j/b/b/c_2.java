/* Stand-in for KakaoLink v2's KakaoLinkService (not served here): hands the feed template to the KakaoTalk app. */
package c.j.b.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import c.j.e.AppKey;
import c.j.e.ExternalApp;

public class c_2 {
    /** The service instance (KakaoLinkService.getInstance()). */
    public static final c_2 a = new c_2();

    /**
     * Sends the template through KakaoTalk: a VIEW intent on kakaolink://send carrying the
     * template JSON. The callback gets the template on success, or the reason when KakaoTalk is
     * missing or the template cannot be written.
     */
    public void sendDefault(Context context, c.j.d.a.c_2 template, c.j.e.h.a_2 callback) {
        if (!ExternalApp.isInstalled(context, "com.kakao.talk")) {
            callback.c(new c.j.e.d_2("KakaoTalk is not installed"));
            return;
        }
        JSONObject json;
        try {
            json = template.toJson();
        } catch (JSONException exception) {
            callback.c(new c.j.e.d_2("Template cannot be written as JSON: " + exception.getMessage()));
            return;
        }
        String appVersion = null;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            // Without its own version the link still works.
        }
        Uri.Builder uri = new Uri.Builder().scheme("kakaolink").authority("send")
                .appendQueryParameter("linkver", "4.0");
        String appKey = AppKey.read(context);
        if (appKey != null) {
            uri.appendQueryParameter("appkey", appKey);
        }
        if (appVersion != null) {
            uri.appendQueryParameter("appver", appVersion);
        }
        uri.appendQueryParameter("template_json", json.toString());
        ExternalApp.start(context, new Intent(Intent.ACTION_VIEW, uri.build()));
        callback.d(json);
    }
}
