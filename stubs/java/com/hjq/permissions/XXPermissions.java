/*
 * Requests go straight to the framework with no checks first: a permission that the manifest does
 * not declare is not reported here, while the library throws for it when the app is debuggable.
 */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for XXPermissions (com.github.getActivity:XXPermissions, served only by JitPack, which
 * cannot be reached here), with the members the code calls. It asks the framework for real: the
 * request goes through the activity's ActivityResultRegistry (ActivityCompat.requestPermissions),
 * and the answer comes back in onRequestPermissionsResult. Permissions that an older system does
 * not know are checked as the one that stands for them there (the Bluetooth ones below API 31,
 * READ_MEDIA_IMAGES below 33), as the library does.
 */
public final class XXPermissions {

    private static int nextKey;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * The context must be an androidx ComponentActivity (any AppCompatActivity).
     */
    public void request(final OnPermissionCallback callback) {
        if (isGranted(context, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        // A ContextWrapper or a plain Activity fails this cast with ClassCastException, whereas
        // the library unwraps the context to find the activity behind it.
        final ComponentActivity activity = (ComponentActivity) context;
        List<String> asked = new ArrayList<>();
        for (String permission : permissions) {
            String systemPermission = systemPermission(permission);
            if (systemPermission != null && !asked.contains(systemPermission)) {
                asked.add(systemPermission);
            }
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("XXPermissions#" + nextKey++,
                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        List<String> granted = new ArrayList<>();
                        List<String> denied = new ArrayList<>();
                        boolean doNotAskAgain = true;
                        for (String permission : permissions) {
                            String systemPermission = systemPermission(permission);
                            if (systemPermission == null || Boolean.TRUE.equals(result.get(systemPermission))) {
                                granted.add(permission);
                            } else {
                                denied.add(permission);
                                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, systemPermission)) {
                                    doNotAskAgain = false;
                                }
                            }
                        }
                        if (denied.isEmpty()) {
                            callback.onGranted(granted, true);
                            return;
                        }
                        if (!granted.isEmpty()) {
                            callback.onGranted(granted, false);
                        }
                        callback.onDenied(denied, doNotAskAgain);
                    }
                });
        launcher[0].launch(asked.toArray(new String[0]));
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            String systemPermission = systemPermission(permission);
            if (systemPermission != null
                    && ContextCompat.checkSelfPermission(context, systemPermission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the app's page in the system settings, where permanently denied permissions are granted.
     */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions argument is ignored and the app-details page always opens, whereas the
        // library picks a settings page that suits the permissions it is given.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The permission the running system checks for this one, or null when it needs none.
     */
    private static String systemPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (Permission.BLUETOOTH_SCAN.equals(permission)) {
                return Permission.ACCESS_FINE_LOCATION;
            }
            if (Permission.BLUETOOTH_CONNECT.equals(permission) || Permission.BLUETOOTH_ADVERTISE.equals(permission)) {
                return null;
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && Permission.READ_MEDIA_IMAGES.equals(permission)) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        return permission;
    }
}
