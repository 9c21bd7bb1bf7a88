package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for Android-Image-Cropper's crop view (no registry here serves the library): only the
 * option types the app passes to CropImage.activity().
 */
public class CropImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }
}
