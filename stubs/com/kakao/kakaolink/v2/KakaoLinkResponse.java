/* Stand-in for KakaoLink v2's KakaoLinkResponse (not served here): what a sent link carried. */
package com.kakao.kakaolink.v2;

import org.json.JSONObject;

public class KakaoLinkResponse {
    private final JSONObject templateMsg;

    KakaoLinkResponse(JSONObject templateMsg) {
        this.templateMsg = templateMsg;
    }

    /** The template as it was sent. */
    public JSONObject getTemplateMsg() {
        return templateMsg;
    }
}
