package app.camp.listeners;

import android.net.Uri;

import com.cyletia.android.campinghi.Ui.RegisterActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import java.util.Objects;

/**
 * Same body as RegisterCropListener, so a change here belongs in both.
 */
public final class RegisterCropResultListener implements TedBottomSheetDialogFragment.OnImageSelectedListener {
    public final RegisterActivity activity;
    public RegisterCropResultListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageSelected(Uri uri) {
        final RegisterActivity activity = this.activity;
        Objects.requireNonNull(activity);
        c.n.a.a.e_2 cropRequest = com.theartofdev.edmodo.cropper.CropImage.activity(uri);
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
        // Guidelines and cropRequestCode must be set on cropRequest.b before
        // cropRequest.a(activity) is called.
        c.n.a.a.h_2 options = cropRequest.b;
        options.d = guidelines;
        options.v = activity.cropRequestCode;
        cropRequest.a(activity);
    }
}
