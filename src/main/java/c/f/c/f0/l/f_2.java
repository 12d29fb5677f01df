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
}
