/* Stand-in for play-services-maps (Google Play services is not here): a marker placed on a GoogleMap. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final String title;
    private final String snippet;

    /** Made by GoogleMap.addMarker; like the real map, a marker needs a position. */
    public Marker(GoogleMap map, MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("MarkerOptions must have a position");
        }
        this.map = map;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Shows (or redraws) this marker's info window; the map shows one at a time. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
