package app.util;

import android.content.Context;

import java.util.Random;

/**
 * The app's small static helpers.
 */
public final class AppUtils {
    private static final Random RANDOM = new Random();

    private AppUtils() {
    }

    /** A random string of n letters and digits, e.g. a one-off tour id so the tour shows every time. */
    public static String randomId(int n) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }

    /** The screen width in pixels. */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Text from the web APIs: null becomes "", and it is read as Android's Html reads it: markup such as Naver's <b>
     * highlight is dropped and entities such as &quot; are decoded.
     */
    public static String htmlToText(String text) {
        return text == null ? "" : android.text.Html.fromHtml(text).toString();
    }

    /** The YouTube Data API search for videos matching the query; pageToken "" asks for the first page. */
    public static String youtubeSearchUrl(String query, String pageToken, app.config.YoutubeKeyHolder keyHolder) {
        return "https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&q=" + android.net.Uri.encode(query)
                + "&maxResults=20&key=" + app.config.YoutubeKeyHolder.youtubeKey
                + (pageToken.isEmpty() ? "" : "&pageToken=" + pageToken);
    }

    /** True while the context can still take an image load: an activity that is neither finishing nor destroyed. */
    public static boolean isAlive(android.content.Context context) {
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /** Metres from (latitude, longitude) to the given point. */
    public static float distanceMetres(float latitude, float longitude, com.google.android.gms.maps.model.LatLng point) {
        float[] results = new float[1];
        android.location.Location.distanceBetween(latitude, longitude, point.latitude, point.longitude, results);
        return results[0];
    }
}
