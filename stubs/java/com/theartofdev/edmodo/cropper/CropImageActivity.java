package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Android-Image-Cropper's CropImageActivity (com.theartofdev.edmodo:android-image-cropper,
 * which no registry here serves). It asks the system for an image (a chooser of the gallery,
 * ACTION_GET_CONTENT image/*, and the camera, whose small picture comes back as the "data" extra),
 * crops the centre to the asked aspect ratio instead of showing a crop window, writes it as a JPEG
 * in the cache dir and returns its file Uri. A failure returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE
 * with the exception; a cancelled pick returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            startActivityForResult(chooser, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        try {
            result.putExtra(CropImage.RESULT_URI, Uri.fromFile(crop(data)));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private File crop(Intent data) throws IOException {
        Bitmap image;
        if (data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                image = BitmapFactory.decodeStream(in);
            }
        } else {
            image = data.getParcelableExtra("data");
        }
        if (image == null) {
            throw new IOException("No image in " + data);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        Intent request = getIntent();
        if (request.getBooleanExtra(CropImage.FIX_ASPECT_RATIO, false)) {
            int x = request.getIntExtra(CropImage.ASPECT_RATIO_X, 1);
            int y = request.getIntExtra(CropImage.ASPECT_RATIO_Y, 1);
            if ((long) width * y > (long) height * x) {
                width = height * x / y;
            } else {
                height = width * y / x;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
