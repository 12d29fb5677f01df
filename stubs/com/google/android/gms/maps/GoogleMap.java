/* Stand-in for play-services-maps (Google Play services is not here): a map that keeps its camera, markers,
 * listeners and info window, and shows them on its MapView's plain placeholder instead of drawing tiles. */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    /** Width in dp of the whole world at zoom 0 (web mercator tiles). */
    private static final double WORLD_DP = 256.0;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private boolean idlePending;
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(MapView view) {
        this.view = view;
        view.showCamera(describe());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.showCamera(describe());
        return marker;
    }

    /** Removes every marker and closes the info window. */
    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        view.showInfoWindow(null);
        view.showCamera(describe());
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
    }

    /** There is no animation to watch here: the camera is at its goal at once, and idle follows. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** The region the placeholder's size covers at the current camera (web mercator), as a snapshot. */
    public Projection getProjection() {
        float density = view.getResources().getDisplayMetrics().density;
        double worldDp = WORLD_DP * Math.pow(2, camera.zoom);
        double halfWidth = view.getWidth() / density / 2;
        double halfHeight = view.getHeight() / density / 2;
        double centerX = (camera.target.longitude + 180) / 360 * worldDp;
        double sinLat = Math.sin(Math.toRadians(camera.target.latitude));
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldDp;
        LatLng southwest = fromWorld(centerX - halfWidth, centerY + halfHeight, worldDp);
        LatLng northeast = fromWorld(centerX + halfWidth, centerY - halfHeight, worldDp);
        return new Projection(new VisibleRegion(new LatLngBounds(southwest, northeast)));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Like the real map, the my-location layer needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !hasLocationPermission(view.getContext())) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        view.showCamera(describe());
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /**
     * Called by Marker.showInfoWindow: asks the adapter for the window (then for its contents), else shows
     * title and snippet; a marker without a title and no adapter view shows none, nor does a cleared marker.
     * Tapping the window reports an info window click.
     */
    public void showInfoWindow(final Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            window = text;
        }
        if (window == null) {
            return;
        }
        infoWindowMarker = marker;
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null && infoWindowMarker == marker) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        view.showInfoWindow(window);
    }

    void setCamera(LatLng target, float zoom) {
        camera = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        view.showCamera(describe());
        cameraMoved();
    }

    /** After a move the camera comes to rest: idle listeners hear it once on the main looper. */
    void cameraMoved() {
        if (idlePending) {
            return;
        }
        idlePending = true;
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                idlePending = false;
                if (cameraIdleListener != null) {
                    cameraIdleListener.onCameraIdle();
                }
            }
        });
    }

    private String describe() {
        return String.format(Locale.US, "Map placeholder\n%.5f, %.5f  zoom %.1f\n%d marker(s)%s",
                camera.target.latitude, camera.target.longitude, camera.zoom, markers.size(),
                myLocationEnabled ? "\nmy location on" : "");
    }

    private static LatLng fromWorld(double x, double y, double worldDp) {
        double longitude = x / worldDp * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldDp))));
        return new LatLng(latitude, longitude);
    }

    private static boolean hasLocationPermission(Context context) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }
}
