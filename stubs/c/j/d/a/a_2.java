/* Stand-in for the Kakao message template ButtonObject (not served here). */
package c.j.d.a;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    private final String title;
    private final d_2 link;

    public a_2(String title, d_2 link) {
        this.title = title;
        this.link = link;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("link", link.toJson());
        return json;
    }
}
