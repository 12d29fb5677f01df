/* Stand-in for the Kakao message template LinkObject (not served here). */
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkObject {
    private final String webUrl;
    private final String mobileWebUrl;
    private final String androidExecutionParams;

    LinkObject(Builder builder) {
        this.webUrl = builder.webUrl;
        this.mobileWebUrl = builder.mobileWebUrl;
        this.androidExecutionParams = builder.androidExecutionParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("web_url", webUrl);
        json.putOpt("mobile_web_url", mobileWebUrl);
        json.putOpt("android_execution_params", androidExecutionParams);
        return json;
    }

    public static class Builder {
        String webUrl;
        String mobileWebUrl;
        String androidExecutionParams;

        public Builder setWebUrl(String url) {
            this.webUrl = url;
            return this;
        }

        public Builder setMobileWebUrl(String url) {
            this.mobileWebUrl = url;
            return this;
        }

        /** Parameters for the Android app link ("key=value&..."). */
        public Builder setAndroidExecutionParams(String params) {
            this.androidExecutionParams = params;
            return this;
        }

        public LinkObject build() {
            return new LinkObject(this);
        }
    }
}
