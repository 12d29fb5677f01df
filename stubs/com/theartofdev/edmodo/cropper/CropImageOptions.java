/* Stand-in for Android-Image-Cropper's CropImageOptions (not served here). */
package com.theartofdev.edmodo.cropper;

public class CropImageOptions {
    /** Guidelines inside the crop window; every caller sets it. */
    public CropImageView.Guidelines guidelines;
    /** Colour of the guidelines (ARGB); every caller sets it. */
    public int guidelinesColor;
}
