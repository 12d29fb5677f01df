/* Stand-in for the Kakao message template FeedTemplate (not served here). */
package c.j.d.a;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    private final b_2 content;
    private final List<c.j.d.a.a_2> buttons;

    public c_2(a_2 builder) {
        this.content = builder.content;
        this.buttons = new ArrayList<>(builder.b);
    }

    /** The template as the KakaoTalk app reads it. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("object_type", "feed");
        json.put("content", content.toJson());
        if (!buttons.isEmpty()) {
            JSONArray array = new JSONArray();
            for (c.j.d.a.a_2 button : buttons) {
                array.put(button.toJson());
            }
            json.put("buttons", array);
        }
        return json;
    }

    /** Builder with the content; b = the buttons under it. */
    public static class a_2 {
        final b_2 content;
        public final List<c.j.d.a.a_2> b = new ArrayList<>();

        public a_2(b_2 content) {
            this.content = content;
        }
    }
}
