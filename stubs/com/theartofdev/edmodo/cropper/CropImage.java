/* Stand-in for Android-Image-Cropper's CropImage (not served here): starts the crop screen. */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public final class CropImage {
    /**
     * Request code of the crop screen. Its result is RESULT_OK with the cropped image's Uri as
     * the intent data (getData()), or RESULT_CANCELED when the user backs out.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    /** A builder that crops the image at the given Uri. */
    public static c.n.a.a.e_2 activity(Uri uri) {
        return new c.n.a.a.e_2(uri);
    }
}
