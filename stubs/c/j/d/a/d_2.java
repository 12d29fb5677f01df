/* Stand-in for the Kakao message template LinkObject (not served here). */
package c.j.d.a;

import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    private final String webUrl;
    private final String mobileWebUrl;
    private final String androidExecutionParams;

    public d_2(a_2 builder) {
        this.webUrl = builder.a;
        this.mobileWebUrl = builder.b;
        this.androidExecutionParams = builder.c;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("web_url", webUrl);
        json.putOpt("mobile_web_url", mobileWebUrl);
        json.putOpt("android_execution_params", androidExecutionParams);
        return json;
    }

    /** Builder: a = web URL, b = mobile web URL, c = Android execution parameters ("key=value&..."). */
    public static class a_2 {
        public String a;
        public String b;
        public String c;
    }
}
