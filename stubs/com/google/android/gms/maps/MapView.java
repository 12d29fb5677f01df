/* Stand-in for play-services-maps (Google Play services is not here): a map view that draws no tiles; it shows a
 * plain placeholder with the camera text and the open info window (above the camera's centre, where the selected
 * marker stands), and hands its GoogleMap to getMapAsync callers. */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_LATITUDE = "map_camera_latitude";
    private static final String KEY_LONGITUDE = "map_camera_longitude";
    private static final String KEY_ZOOM = "map_camera_zoom";

    final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView cameraText;
    private final FrameLayout infoWindowFrame;
    private final GoogleMap map;
    private boolean destroyed;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8E4DA);
        cameraText = new TextView(context);
        cameraText.setGravity(Gravity.CENTER);
        addView(cameraText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        infoWindowFrame = new FrameLayout(context);
        addView(infoWindowFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        map = new GoogleMap(this);
    }

    /** Puts back the camera that onSaveInstanceState wrote, if any. */
    public final void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.setCamera(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE), savedInstanceState.getDouble(KEY_LONGITUDE)),
                    savedInstanceState.getFloat(KEY_ZOOM));
        }
    }

    /** The map is ready on the next turn of the main looper; the camera then comes to rest once. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(map);
                    map.cameraMoved();
                }
            }
        });
    }

    // Nothing is drawn or downloaded, so the lifecycle calls below have nothing to start or stop.
    public final void onStart() {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void onStop() {
    }

    public final void onLowMemory() {
    }

    /** A destroyed map delivers nothing more: pending ready and idle calls are dropped. */
    public final void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public final void onSaveInstanceState(Bundle outState) {
        outState.putDouble(KEY_LATITUDE, map.getCameraPosition().target.latitude);
        outState.putDouble(KEY_LONGITUDE, map.getCameraPosition().target.longitude);
        outState.putFloat(KEY_ZOOM, map.getCameraPosition().zoom);
    }

    /** A map takes all the width it is given, as the real one does when its width is wrap_content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The selected marker is at the camera's centre: its info window above it, the camera text below. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        infoWindowFrame.offsetTopAndBottom(getHeight() / 2 - infoWindowFrame.getBottom());
        cameraText.offsetTopAndBottom(getHeight() / 2 - cameraText.getTop());
    }

    void showCamera(String text) {
        cameraText.setText(text);
    }

    /** Shows one info window at a time; null closes it. */
    void showInfoWindow(View window) {
        infoWindowFrame.removeAllViews();
        if (window != null) {
            if (window.getParent() != null) {
                ((ViewGroup) window.getParent()).removeView(window);
            }
            infoWindowFrame.addView(window);
        }
    }
}
