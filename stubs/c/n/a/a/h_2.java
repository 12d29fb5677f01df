/* Stand-in for Android-Image-Cropper's CropImageOptions (not served here). */
package c.n.a.a;

import com.theartofdev.edmodo.cropper.CropImageView;

public class h_2 {
    /** Guidelines inside the crop window; every caller sets it. */
    public CropImageView.Guidelines d;
    /** Colour of the guidelines (ARGB); every caller sets it. */
    public int v;
}
