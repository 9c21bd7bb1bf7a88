package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper,
 * which no registry here serves): only the two option types the app passes to CropImage.activity().
 * The stand-in draws no crop window, so both only name what the real window would show.
 */
public class CropImageView {

    /** When the crop window shows its guide lines. */
    public enum Guidelines {
        /**
         * Only ON here; the library also has OFF and ON_TOUCH.
         */
        ON
    }

    /** The shape the crop window is drawn in; the cropped image itself stays rectangular. */
    public enum CropShape {
        OVAL
    }
}
