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

    /** Text from the web APIs: null becomes "", and markup such as Naver's <b> highlight is dropped. */
    public static String m0(String text) {
        return text == null ? "" : text.replaceAll("<[^>]*>", "");
    }
}
