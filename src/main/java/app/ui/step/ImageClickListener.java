/*
 * Handles a tap on one tile of ImageStep's grid. It records the tapped index on the hosting
 * RegisterActivity and opens a TedBottomPicker gallery sheet. From API 23 it first checks storage
 * permissions; if either is missing, it requests both with request code 9001 and returns without
 * opening the picker. The picker result goes to RegisterCropListener2 on API 23 and later, and to
 * RegisterCropListener below it.
 */
package app.ui.step;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.camp.listeners.RegisterCropListener;
import app.camp.listeners.RegisterCropListener2;

import com.cyletia.android.campinghi.Ui.RegisterActivity;

import gun0912.tedbottompicker.TedBottomPicker;

public final class ImageClickListener implements View.OnClickListener {
    public final ImageStep.ImageAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        ImageStep.ImageAdapter imageAdapter = this.adapter;
        int i = this.position;
        // The step's context must be a RegisterActivity, or this cast throws ClassCastException.
        RegisterActivity activity = (RegisterActivity) imageAdapter.step.getContext();
        // Set before anything else, so it reflects this tap even when the method returns early to
        // ask for permissions.
        activity.imagePosition = i;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23, storage access needs a runtime grant; both
            // permissions must be held.
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9001);
                // The picker is not opened during this tap; nothing in this method opens it after
                // the grant.
                return;
            }
            TedBottomPicker.Builder builder = TedBottomPicker.with(activity);
            builder.setPreviewMaxCount(10000);
            builder.showTitle(false);
            builder.show(new RegisterCropListener2(activity));
            return;
        }
        // Below API 23, storage permissions are granted at install time, so the picker opens
        // directly.
        TedBottomPicker.Builder builder = TedBottomPicker.with(activity);
        builder.setPreviewMaxCount(10000);
        builder.showTitle(false);
        builder.show(new RegisterCropListener(activity));
    }

    public ImageClickListener(ImageStep.ImageAdapter imageAdapter, int i) {
        this.adapter = imageAdapter;
        this.position = i;
    }
}
