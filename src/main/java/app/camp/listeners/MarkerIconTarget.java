package app.camp.listeners;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletia.android.campinghi.Ui.SearchActivity;

/**
 * Glide-style target: a finished image load stores the image on SearchActivity and prompts the
 * selected marker.
 */
public class MarkerIconTarget extends c.d.a.q.i.c_2 {
    public final SearchActivity activity;

    public MarkerIconTarget(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(@NonNull Object resource, @Nullable c.d.a.q.j.b_2 transition) {
        // The cast assumes the load yields a Drawable; any other resource type throws here.
        this.activity.infoImage = (Drawable) resource;
        // Calls c() only when a marker is selected; with none, the image is just kept.
        if (this.activity.selectedMarker != null) {
            this.activity.selectedMarker.showInfoWindow();
        }
    }

    @Override
    public void f(@Nullable Drawable placeholder) {
    }
}
