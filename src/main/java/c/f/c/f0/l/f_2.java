package c.f.c.f0.l;

/**
 * The app's small static helpers, kept under the name their callers use.
 */
public final class f_2 {
    private f_2() {
    }

    /** Text from the web APIs: null becomes "", and markup such as Naver's <b> highlight is dropped. */
    public static String m0(String text) {
        return text == null ? "" : text.replaceAll("<[^>]*>", "");
    }

    /** The YouTube Data API search for videos matching the query; pageToken "" asks for the first page. */
    public static String a0(String query, String pageToken, app.config.YoutubeKeyHolder keyHolder) {
        return "https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&q=" + android.net.Uri.encode(query)
                + "&maxResults=20&key=" + app.config.YoutubeKeyHolder.youtubeKey
                + (pageToken.isEmpty() ? "" : "&pageToken=" + pageToken);
    }

    /** Whether the context can still take a load: an activity that is neither finishing nor destroyed. */
    public static boolean f0(android.content.Context context) {
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    /** A random id of n letters and digits. */
    public static String Y(int n) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        java.util.Random random = new java.util.Random();
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < n; i++) {
            id.append(chars.charAt(random.nextInt(chars.length())));
        }
        return id.toString();
    }

    /** The screen width in pixels. */
    public static int Z(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
