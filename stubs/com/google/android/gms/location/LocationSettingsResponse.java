/* Stand-in for play-services-location (Google Play services is not here): the answer of a settings check that passed. */
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
