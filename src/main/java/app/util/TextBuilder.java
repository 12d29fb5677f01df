package app.util;

/**
 * Starts a StringBuilder for a link or message put together piece by piece.
 */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
