package com.vellenia.net.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.vellenia.net.NetInterface;

/** 应用信息与跳转 */
public class ContextUtil {

    private static PackageInfo getPackageInfo() {
        Context context = NetInterface.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The version name, e.g. 1.0; "" when it cannot be read. */
    public static String getAppVersionPure() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Version name and code, e.g. 1.0(1), sent as the version header, so never null. */
    public static String getAppVersion() {
        PackageInfo info = getPackageInfo();
        // When the package cannot be read this gives "(0)". For example, versionName 1.0 with code
        // 1 gives "1.0(1)".
        return getAppVersionPure() + "(" + (info == null ? 0 : info.versionCode) + ")";
    }

    /** Runs the app's IRelogin, then opens the login screen as a new task. */
    public static void goRelogin() {
        NetInterface.IRelogin relogin = NetInterface.getRelogin();
        if (relogin != null) {
            // Runs before the login screen starts, and also when no login class is set.
            relogin.relgoinBefor();
        }
        Class<? extends Activity> clazz = NetInterface.getLoginActityClazz();
        if (clazz != null) {
            Intent intent = new Intent(NetInterface.getContext(), clazz);
            // NEW_TASK is required when starting from a non-Activity context; CLEAR_TASK drops the
            // screens behind login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            NetInterface.getContext().startActivity(intent);
        }
    }
}
