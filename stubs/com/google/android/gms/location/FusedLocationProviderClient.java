/* Stand-in for play-services-location (Google Play services is not here): the fused location client hands on to
 * android.location.LocationManager (GPS and network providers), where a run can set a fix. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix any provider still holds, or null when there is none. */
    public Task<Location> getLastLocation() {
        try {
            Location newest = null;
            for (String provider : providersFor(LocationRequest.PRIORITY_HIGH_ACCURACY)) {
                Location fix = manager.getAllProviders().contains(provider) ? manager.getLastKnownLocation(provider) : null;
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
            return Tasks.forResult(newest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Each new fix of the request's providers reaches the callback on the looper, one fix per result. Asking again
     * with the same callback replaces its earlier request.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        LocationListener old = listeners.remove(callback);
        if (old != null) {
            manager.removeUpdates(old);
        }
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        try {
            for (String provider : providersFor(request.priority)) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, 0L, 0f, listener, looper);
                }
            }
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            return Tasks.forException(e);
        }
        listeners.put(callback, listener);
        return Tasks.forResult(null);
    }

    /** High accuracy uses GPS and network fixes; any other priority uses the network provider. */
    static String[] providersFor(int priority) {
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            return new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
        return new String[] {LocationManager.NETWORK_PROVIDER};
    }
}
