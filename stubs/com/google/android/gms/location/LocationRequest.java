/* Stand-in for play-services-location (Google Play services is not here): how a location is wanted. The app asks
 * for high accuracy only, so every request is served from GPS and network fixes. */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
