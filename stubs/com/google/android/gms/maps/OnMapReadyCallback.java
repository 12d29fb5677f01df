/* Stand-in for play-services-maps (Google Play services is not here): told when a MapView's map can be used. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
