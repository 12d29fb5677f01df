/* Stand-in for Android-Image-Cropper's CropImage (not served here): starts the crop screen. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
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
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** Builds the crop screen's intent and starts it. */
    public static final class ActivityBuilder {
        /** The crop options. */
        public final CropImageOptions mOptions = new CropImageOptions();
        private final Uri source;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /** Starts the crop screen for a result under CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class).setData(source);
            intent.putExtra(CropImageActivity.EXTRA_GUIDELINES, mOptions.guidelines.name());
            intent.putExtra(CropImageActivity.EXTRA_GUIDELINES_COLOR, mOptions.guidelinesColor);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
