/* Stand-in for play-services-maps (Google Play services is not here): a marker image; the stand-in map draws none, so it holds nothing. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
