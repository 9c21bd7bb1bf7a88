/*
 * Gets a square picture from the gallery or the camera and crops it with UCrop. A caller runs
 * permissionCheck, then getPhotoFromCamera or getPhotoFromDicm, and forwards each activity result
 * to onActivityResult here. A gallery or camera result starts UCrop, and the later crop result
 * returns the cropped file's Uri. The camera path shares state through the static tempFile and the
 * activity's preferences, so the file the camera wrote is the one that gets cropped.
 */
package com.vellenia.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

/**
 * 安卓相机从相册,相机获取图片，以及裁剪等
 */
public class PhotoUtil {
    private static final String TAG = "PhotoUtil";
    /**
     * 相册、拍照 请求码
     */
    private static final int DICM_REQUEST_CODE = 1698;
    private static final int CAMERA_REQUEST_CODE = 1699;
    /**
     * Set by getPhotoFromCamera and read by the camera branch of onActivityResult. It is null in a
     * new process, and then it is rebuilt from preferences.
     */
    private static File tempFile;

    /**
     * 相机和图片权限检查
     */
    public static void permissionCheck(Activity baseActivity, PhotoUtil.PermissionCallback permissionCallback, OnPermissionCallback onPermissionCallback) {
        //权限检查
        String[] permissions = new String[]{Permission.READ_MEDIA_IMAGES, Permission.CAMERA};
        // When both permissions are already held, no request is made. onPermissionCallback, when
        // given, takes priority over permissionCallback.
        if (XXPermissions.isGranted(baseActivity, permissions)) {
            if (onPermissionCallback != null) {
                // The list is null here because nothing was requested, while allGranted is true.
                onPermissionCallback.onGranted(null, true);
            } else {
                // permissionCallback must not be null when onPermissionCallback is null.
                permissionCallback.granted();
            }
        } else {
            XXPermissions.with(baseActivity).permission(permissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> list, boolean allGranted) {
                    if (onPermissionCallback != null) {
                        onPermissionCallback.onGranted(list, allGranted);
                    } else {
                        // With only the simple callback, a partial grant triggers nothing.
                        if (allGranted) {
                            permissionCallback.granted();
                        }
                    }
                }

                @Override
                public void onDenied(List<String> list, boolean doNotAskAgain) {
                    // Without onPermissionCallback, a denial is not reported to the caller.
                    if (onPermissionCallback != null) {
                        onPermissionCallback.onDenied(list, doNotAskAgain);
                    }
                }
            });
        }
    }

    /**
     * 相机拍照
     *
     * @param baseActivity 上下文
     * @param authority    manifest 配置的
     */
    public static void getPhotoFromCamera(Activity baseActivity, String authority) {
        // A null authority falls back to PROVIDERAUTHORITY_DUAL. checkAuthor only logs when that
        // field still holds its initial value.
        if (authority == null) {
            SjtyFileProvider.checkAuthor();
            authority = SjtyFileProvider.PROVIDERAUTHORITY_DUAL;
        }
        // tempFile is static so the camera result can reopen the same file in onActivityResult;
        // its path is also kept in the activity's preferences, for a process the camera outlived.
        // The timestamp name keeps captures distinct.
        tempFile = new File(baseActivity.getExternalFilesDir(Environment.DIRECTORY_DCIM), System.currentTimeMillis()
                + ".png");
        // The path is stored under the key "PhotoUtil", and onActivityResult reads it back with
        // that key.
        baseActivity.getPreferences(Activity.MODE_PRIVATE).edit().putString(TAG, tempFile.getPath()).apply();

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app write through the content Uri into tempFile.
        cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, SjtyFileProvider.getUriForFile(baseActivity, authority,
                tempFile));
        baseActivity.startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    /**
     * 从相册选择图片
     */
    public static void getPhotoFromDicm(Activity baseActivity ) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        baseActivity.startActivityForResult(intent, DICM_REQUEST_CODE);
    }

    /**
     * Every result must pass through here. It returns null for gallery and camera results and for
     * cancellations, and it returns a Uri only when a crop finishes with RESULT_OK. A crop error
     * is thrown as UCrop's Throwable.
     */
    public static Uri onActivityResult(int requestCode, int resultCode, Intent data, Activity baseActivity, String authority) throws Throwable {
        Uri selectFile = null;
        switch (requestCode) {
            case DICM_REQUEST_CODE:
                Log.e(TAG, "onActivityResult 相册返回 : " + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    Uri dataUri = data.getData();
                    if (dataUri != null) {
                        // Crops at a 1:1 ratio to at most 500x500 into a new cache file. UCrop
                        // reports back to this activity with UCrop.REQUEST_CROP, which reaches the
                        // check below on a later call.
                        UCrop.of(dataUri, buildUri(baseActivity))
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(500, 500)
                                .start(baseActivity);
                    } else {
                        Log.e("e", "null");
                    }
                }
                break;
            case CAMERA_REQUEST_CODE:
                Log.e(TAG, "onActivityResult 相机返回 : " + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    if (authority == null) {
                        SjtyFileProvider.checkAuthor();
                        authority = SjtyFileProvider.PROVIDERAUTHORITY_DUAL;
                    }
                    if (tempFile == null) {
                        // Restores the path saved by getPhotoFromCamera when the static field was
                        // lost.
                        tempFile = new File(baseActivity.getPreferences(Activity.MODE_PRIVATE).getString(TAG, ""));
                    }
                    // The content Uri must use the same authority as the capture, so that the same
                    // file is found.
                    Uri fileUri = SjtyFileProvider.getUriForFile(baseActivity, authority, tempFile);

                    UCrop.of(fileUri, buildUri(baseActivity))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(500, 500)
                            .start(baseActivity);
                }
                break;
            default:
                break;
        }
        // Runs after the switch on every call. Camera and gallery codes never reach it with a crop
        // result, so selectFile stays null for them.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Log.e(TAG, "onActivityResult 裁剪返回 : RESULT_OK");
            selectFile = UCrop.getOutput(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.e(TAG, "onActivityResult 裁剪返回 : RESULT_ERROR");
            throw UCrop.getError(data);
        }
        return selectFile;
    }

    /**
     * 裁剪回调的 路径
     */
    private static Uri buildUri(Activity baseActivity) {
        // Builds a path such as cacheDir/cacheImage/<millis>_crop_temp.png, where the timestamp
        // keeps each crop output distinct. The result is a plain file Uri in the app's own cache.
        File cacheDir = baseActivity.getCacheDir();
        File cacheFile = new File(cacheDir.getAbsolutePath() + File.separator + "cacheImage");
        if (!cacheFile.exists()) {
            // Creates the cacheImage folder on first use.
            cacheFile.mkdirs();
        }
        File file = new File(cacheFile, System.currentTimeMillis() + "_crop_temp.png");
        Log.e("getPath", file.getAbsolutePath());
        return Uri.fromFile(file);
    }


    /**
     * Called only when every requested permission is granted.
     */
    public interface PermissionCallback {
        void granted();
    }

}
