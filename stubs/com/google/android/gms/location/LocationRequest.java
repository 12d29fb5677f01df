/* Stand-in for play-services-location (Google Play services is not here): how a location is wanted. */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    /** The priority a new request starts with (balanced power and accuracy). */
    private static final int PRIORITY_DEFAULT = 102;

    int priority = PRIORITY_DEFAULT;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
