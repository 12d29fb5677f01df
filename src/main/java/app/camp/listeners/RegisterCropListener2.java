package app.camp.listeners;

import android.net.Uri;

import com.cyletia.android.campinghi.Ui.RegisterActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import gun0912.tedbottompicker.TedBottomSheetDialogFragment;

public final class RegisterCropListener2 implements TedBottomSheetDialogFragment.OnImageSelectedListener {
    public final RegisterActivity activity;

    @Override
    public final void onImageSelected(Uri it) {
        RegisterActivity registerActivity = this.activity;
        c.n.a.a.e_2 builder = com.theartofdev.edmodo.cropper.CropImage.activity(it);
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
        c.n.a.a.h_2 options = builder.b;
        options.d = guidelines;
        options.v = registerActivity.cropRequestCode;
        builder.a(registerActivity);
    }

    public RegisterCropListener2(RegisterActivity activity) {
        this.activity = activity;
    }
}
