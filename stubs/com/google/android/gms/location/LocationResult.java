/* Stand-in for play-services-location (Google Play services is not here): the fixes one update delivers. */
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = Collections.unmodifiableList(locations);
    }

    /** Oldest first. */
    public List<Location> getLocations() {
        return locations;
    }
}
