/*
 * Image-picker callback for RegisterActivity: the picked image's Uri goes to the crop library's
 * activity builder, guidelines are switched on and colored with the activity's guidelinesColor,
 * and the crop screen is started from RegisterActivity.
 */
package app.camp.listeners;

import android.net.Uri;

import com.cyletia.android.campinghi.Ui.RegisterActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

public final class RegisterCropListener2 implements TedBottomSheetDialogFragment.OnImageSelectedListener {
    public final RegisterActivity activity;

    @Override
    public final void onImageSelected(Uri it) {
        RegisterActivity registerActivity = this.activity;
        CropImage.ActivityBuilder builder = CropImage.activity(it);
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
        // The options are changed directly on the builder's mOptions object, so they apply to the
        // start call below.
        CropImageOptions options = builder.mOptions;
        options.guidelines = guidelines;
        options.guidelinesColor = registerActivity.guidelinesColor;
        // The crop result comes back to RegisterActivity as an activity result.
        builder.start(registerActivity);
    }

    public RegisterCropListener2(RegisterActivity activity) {
        this.activity = activity;
    }
}
