/* Stand-in for play-services-maps (Google Play services is not here): a marker image, kept as its drawable resource. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
