/*
 * Glide target that receives a loaded drawable for SearchActivity. It stores the drawable in
 * infoImage and re-shows the selected marker's info window, so the window is drawn again once the
 * image is available.
 */
package app.camp.listeners;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.cyletia.android.campinghi.Ui.SearchActivity;

public class MarkerIconTarget extends CustomTarget<Drawable> {
    public final SearchActivity activity;

    public MarkerIconTarget(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // infoImage is overwritten on every load, so the most recently finished request wins.
        this.activity.infoImage = (Drawable) resource;
        // Calls showInfoWindow() only when a marker is selected; with none, the image is just kept.
        if (this.activity.selectedMarker != null) {
            this.activity.selectedMarker.showInfoWindow();
        }
    }

    /**
     * Clearing does nothing here, so infoImage keeps the last drawable even after Glide releases
     * the request.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
