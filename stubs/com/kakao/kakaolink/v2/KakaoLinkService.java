/* Stand-in for KakaoLink v2's KakaoLinkService (not served here): hands the feed template to the KakaoTalk app. */
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.AppKey;

import stubs.apps.ExternalApp;

public class KakaoLinkService {
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    /** The service instance. */
    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the template through KakaoTalk: a VIEW intent on kakaolink://send carrying the
     * template JSON. The callback fails when KakaoTalk is missing or the template cannot be
     * written.
     */
    public void sendDefault(Context context, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
        if (!ExternalApp.isInstalled(context, "com.kakao.talk")) {
            callback.onFailure(new ErrorResult());
            return;
        }
        JSONObject json;
        try {
            json = template.toJson();
        } catch (JSONException exception) {
            callback.onFailure(new ErrorResult());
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
        callback.onSuccess(new KakaoLinkResponse());
    }
}
