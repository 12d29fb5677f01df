/* Stand-in for the Kakao message template FeedTemplate (not served here). */
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedTemplate {
    private final ContentObject content;
    private final List<ButtonObject> buttons;

    FeedTemplate(Builder builder) {
        this.content = builder.content;
        this.buttons = new ArrayList<>(builder.buttons);
    }

    /** A builder with the content. */
    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    /** The template as the KakaoTalk app reads it. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("object_type", "feed");
        json.put("content", content.toJson());
        if (!buttons.isEmpty()) {
            JSONArray array = new JSONArray();
            for (ButtonObject button : buttons) {
                array.put(button.toJson());
            }
            json.put("buttons", array);
        }
        return json;
    }

    public static class Builder {
        final ContentObject content;
        final List<ButtonObject> buttons = new ArrayList<>();

        Builder(ContentObject content) {
            this.content = content;
        }

        /** Adds a button under the content. */
        public Builder addButton(ButtonObject button) {
            buttons.add(button);
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(this);
        }
    }
}
