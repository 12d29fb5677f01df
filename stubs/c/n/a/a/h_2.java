/* Stand-in for Android-Image-Cropper's CropImageOptions (not served here). */
package c.n.a.a;

import com.theartofdev.edmodo.cropper.CropImageView;

public class h_2 {
    /** Guidelines inside the crop window (null: none). */
    public CropImageView.Guidelines d;
    /** Colour of the guidelines (ARGB). */
    public int v = 0xAAFFFFFF;
}
