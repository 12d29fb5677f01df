/* Stand-in for the YouTube Android Player API (not served here): two of its internal string
   helpers: b = the developer-key check, d = the player's localised messages (English is the caller's default;
   Korean is added here). */
package com.google.android.youtube.player.internal;

import java.util.HashMap;
import java.util.Map;

public final class PlayerStrings {
    private static final Map<String, Map<String, String>> MESSAGES = new HashMap<>();

    static {
        Map<String, String> ko = new HashMap<>();
        ko.put("error_initializing_player", "YouTube 플레이어를 초기화하는 중에 오류가 발생했습니다.");
        ko.put("get_youtube_app_title", "YouTube 앱 받기");
        ko.put("get_youtube_app_text", "이 앱은 YouTube 앱이 있어야 실행됩니다. 기기에 YouTube 앱이 없습니다.");
        ko.put("get_youtube_app_action", "YouTube 앱 받기");
        ko.put("enable_youtube_app_title", "YouTube 앱 사용");
        ko.put("enable_youtube_app_text", "YouTube 앱을 사용 설정해야 이 앱이 작동합니다.");
        ko.put("enable_youtube_app_action", "YouTube 앱 사용");
        ko.put("update_youtube_app_title", "YouTube 앱 업데이트");
        ko.put("update_youtube_app_text", "YouTube 앱을 업데이트해야 이 앱이 작동합니다.");
        ko.put("update_youtube_app_action", "YouTube 앱 업데이트");
        MESSAGES.put("ko", ko);
    }

    private PlayerStrings() {
    }

    /** Returns the string; throws IllegalArgumentException with the message when it is null or empty. */
    public static String b(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /** Overwrites the messages in the map with those for the locale ("ko", "ko_KR", ...), when there are any. */
    public static void d(Map<String, String> messages, String locale) {
        Map<String, String> localized = MESSAGES.get(locale);
        if (localized != null) {
            messages.putAll(localized);
        }
    }
}
