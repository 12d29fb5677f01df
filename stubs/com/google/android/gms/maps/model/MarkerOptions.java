/* Stand-in for play-services-maps (Google Play services is not here): what a new marker shows and where. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** The stand-in map draws no markers, so the image is not kept. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
