package c.f.c.f0.l;

import android.content.Context;

import java.util.Random;

/**
 * The app's small static helpers, kept under the name their callers use.
 */
public final class f_2 {
    private static final Random RANDOM = new Random();

    private f_2() {
    }

    /** A random string of n letters and digits, e.g. a one-off tour id so the tour shows every time. */
    public static String Y(int n) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }

    /** The screen width in pixels. */
    public static int Z(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Text from the web APIs: null becomes "", and it is read as Android's Html reads it: markup such as Naver's <b>
     * highlight is dropped and entities such as &quot; are decoded.
     */
    public static String m0(String text) {
        return text == null ? "" : android.text.Html.fromHtml(text).toString();
    }

    /** The YouTube Data API search for videos matching the query; pageToken "" asks for the first page. */
    public static String a0(String query, String pageToken, app.config.YoutubeKeyHolder keyHolder) {
        return "https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&q=" + android.net.Uri.encode(query)
                + "&maxResults=20&key=" + app.config.YoutubeKeyHolder.youtubeKey
                + (pageToken.isEmpty() ? "" : "&pageToken=" + pageToken);
    }

    /** True while the context can still take an image load: an activity that is neither finishing nor destroyed. */
    public static boolean f0(android.content.Context context) {
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /** Metres from (latitude, longitude) to the given point. */
    public static float p(float latitude, float longitude, com.google.android.gms.maps.model.LatLng point) {
        float[] results = new float[1];
        android.location.Location.distanceBetween(latitude, longitude, point.latitude, point.longitude, results);
        return results[0];
    }
}
