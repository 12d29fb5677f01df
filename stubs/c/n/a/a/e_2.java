/* Stand-in for Android-Image-Cropper's CropImage.ActivityBuilder (not served here). */
package c.n.a.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

public class e_2 {
    /** The crop options. */
    public final h_2 b = new h_2();
    private final Uri source;

    public e_2(Uri source) {
        this.source = source;
    }

    /** Starts the crop screen for a result under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
    public void a(Activity activity) {
        Intent intent = new Intent(activity, CropImageActivity.class).setData(source);
        intent.putExtra(CropImageActivity.EXTRA_GUIDELINES, b.d.name());
        intent.putExtra(CropImageActivity.EXTRA_GUIDELINES_COLOR, b.v);
        activity.startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
}
