/*
 * Subclasses FileProvider to hand out content Uris for files, using the static authority
 * PROVIDERAUTHORITY_DUAL. The app sets that field once, to equal the provider's
 * android:authorities in the manifest.
 */
package com.vellenia.ui.util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 使用FileProvider 解决7.0 的文件目录暴露问题
 *      PROVIDERAUTHORITY_DUAL = "com.vellenia.xxx.fileprovider"; 必须设置（仅需设置一次） 与 Manifest中 android:authorities 保持一致
 */
public class SjtyFileProvider extends FileProvider {

    /**
     * PhotoUtil uses this field as its default authority.
     */
    public static String PROVIDERAUTHORITY_DUAL = "com.vellenia.xxx.fileprovider";

    public static Uri getProviderUri(Context context, File file) {
        checkAuthor();
        return SjtyFileProvider.getUriForFile(context, PROVIDERAUTHORITY_DUAL, file);
    }

    public static boolean checkAuthor() {
        // Returns false and logs while the field still equals its initial value. The callers shown
        // continue with the field either way.
        if ("com.vellenia.xxx.fileprovider".equals(PROVIDERAUTHORITY_DUAL)) {
            Log.e("SjtyFileProvider", "请先设置PROVIDERAUTHORITY_DUAL与manifeast中provider.android:authorities配置一致");
            return false;
        }
        return true;
    }
}
