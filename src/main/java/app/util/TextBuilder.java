package app.util;

import android.location.Location;

/**
 * Starts a StringBuilder for a link or message put together piece by piece.
 */
public final class TextBuilder {
    private TextBuilder() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends the latitude, the separator, the longitude and the tail, e.g. "37.5,127.0&ep=".
     */
    public static void appendLocation(Location location, StringBuilder builder, String separator, String tail) {
        builder.append(location.getLatitude()).append(separator).append(location.getLongitude()).append(tail);
    }
}
