package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo:android-image-cropper,
 * which no registry here serves), with the members the app calls: activity() builds the request,
 * start() opens CropImageActivity for a result, and getActivityResult() reads what it returned.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String ASPECT_RATIO_X = "aspectRatioX";
    static final String ASPECT_RATIO_Y = "aspectRatioY";
    static final String FIX_ASPECT_RATIO = "fixAspectRatio";
    static final String RESULT_URI = "resultUri";
    static final String RESULT_ERROR = "resultError";

    private CropImage() {
    }

    /** Starts a request that picks an image (gallery or camera) and crops it. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The result CropImageActivity gave, or null when it gave none (the pick was cancelled). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(RESULT_URI), (Exception) data.getSerializableExtra(RESULT_ERROR));
    }

    public static final class ActivityBuilder {
        private int aspectRatioX = 1;
        private int aspectRatioY = 1;
        private boolean fixAspectRatio;

        private ActivityBuilder() {
        }

        /**
         * The argument is ignored here; the library shows guide lines in its crop window as asked.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        /** Only a fixed aspect ratio crops; otherwise the whole image is kept. */
        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        /**
         * The argument is ignored here; the library draws its crop window in this shape.
         */
        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            return this;
        }

        /** The result comes to activity.onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE. */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(ASPECT_RATIO_X, aspectRatioX);
            intent.putExtra(ASPECT_RATIO_Y, aspectRatioY);
            intent.putExtra(FIX_ASPECT_RATIO, fixAspectRatio);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** A file Uri of the cropped JPEG in the app's cache dir. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
