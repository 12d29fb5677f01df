/*
 * Sends an image picked in the bottom-sheet picker to the cropper. A crop request is built from
 * the chosen URI, given on-screen guidelines in the activity's guidelinesColor, and started from
 * RegisterActivity.
 */
package app.camp.listeners;

import android.net.Uri;

import com.cyletia.android.campinghi.Ui.RegisterActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

import java.util.Objects;

public final class RegisterCropListener implements TedBottomSheetDialogFragment.OnImageSelectedListener {
    public final RegisterActivity activity;
    public RegisterCropListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageSelected(Uri uri) {
        final RegisterActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // No aspect ratio or size limits are set on the request, so the cropper's defaults apply.
        CropImage.ActivityBuilder cropRequest = CropImage.activity(uri);
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
        // Guidelines and guidelinesColor must be set on cropRequest.mOptions before
        // cropRequest.start(activity) is called.
        CropImageOptions options = cropRequest.mOptions;
        options.guidelines = guidelines;
        options.guidelinesColor = activity.guidelinesColor;
        // The crop screen is started for a result on activity, so the cropped image comes back to
        // RegisterActivity rather than to this listener.
        cropRequest.start(activity);
    }
}
