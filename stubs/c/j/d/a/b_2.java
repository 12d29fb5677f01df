/* Stand-in for the Kakao message template ContentObject (not served here). */
package c.j.d.a;

import org.json.JSONException;
import org.json.JSONObject;

public class b_2 {
    private final String title;
    private final String imageUrl;
    private final d_2 link;
    private final String description;

    /** The second argument is unused and always null. */
    public b_2(b_3 builder, Void unused) {
        this.title = builder.title;
        this.imageUrl = builder.imageUrl;
        this.link = builder.link;
        this.description = builder.c;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("title", title);
        json.putOpt("image_url", imageUrl);
        json.putOpt("description", description);
        json.put("link", link.toJson());
        return json;
    }

    /** Builder with title, image URL and link; c = description. */
    public static class b_3 {
        final String title;
        final String imageUrl;
        final d_2 link;
        public String c;

        public b_3(String title, String imageUrl, d_2 link) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.link = link;
        }
    }
}
