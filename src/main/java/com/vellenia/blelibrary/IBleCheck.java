/*
 * Default methods for a screen that needs Bluetooth LE. They check, in a fixed order: location
 * permission (below Android 12), Bluetooth permissions, whether a Bluetooth adapter exists and is
 * enabled, and location services (below Android 12). The result is a status for the first unmet
 * condition. checkPrerequisite only reports that status. checkPrerequisiteAndCompletion also
 * launches the matching permission request or system screen and, when everything passes, calls the
 * checkPrerequisiteCompletioned hook. Results from those system screens come back through
 * onActivityResult, which reruns the full check on the Activity returned by getActivity.
 */
package com.vellenia.blelibrary;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.vellenia.blelibrary.server.PrerequisiteStatue;

import java.util.List;

public interface IBleCheck {
    /**
     * These are the request codes used when requestOpenBle or requestLocationService get a null
     * code. onActivityResult recognizes only these two, so results from a custom code are not
     * handled there.
     */
    int REQUEST_ENABLE_BT = 1;
    int REQUEST_CODE_LOCATION_SETTINGS = 2;
    String TAG = "IBleCheck";

    /**
     * 必须先检查完权限，再涉及到请求和打开蓝牙
     *
     * @param context
     * @return int 0 代表权限就绪 1 代表蓝牙权限未授予 2 代表定位权限未授予 3 代表定位服务未打开 4 代表蓝牙未打开 5 表示其他原因
     */
    default int checkPrerequisite(Context context) {

        //非12，且位置权限未授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                !XXPermissions.isGranted(context,
                        Permission.ACCESS_COARSE_LOCATION,
                        Permission.ACCESS_FINE_LOCATION)) {
            // Below API 31, location permission is the first gate, so a missing location grant is
            // reported even when Bluetooth is also off.
            return PrerequisiteStatue.STATUS_PERMISSION_LOCATION;
        }

        // This check runs on every API level. All three permissions must be granted, or the
        // Bluetooth permission status is returned.
        if (!XXPermissions.isGranted(context,
                Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT, Permission.BLUETOOTH_ADVERTISE)) {
            return PrerequisiteStatue.STATUS_PERMISSION_BLE;
        }

        // The literal 5 returned here and below covers the case where a system service or the
        // adapter cannot be obtained.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            //Unable to initialize BluetoothManager
            return 5;
        }
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            //无法初始化BluetoothAdapter
            return 5;
        }
        // 确保设备上的蓝牙功能已开启
        if (!mBluetoothAdapter.isEnabled()) {
            // Permissions are checked before this, so a user without Bluetooth permissions never
            // reaches the enabled-state check.
            return PrerequisiteStatue.STATUS_BLE_UNENABLED;
        }
        //12以下的版本 必须要判断位置服务打开
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return 5;
            }
            // Only the GPS provider is tested, so a device with network location on but GPS off
            // still reports location services as off.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return PrerequisiteStatue.STATUS_SERVER_LOCATION;
            }
        }
        return PrerequisiteStatue.STATUS_OK;
    }

    /**
     * Follows the same order as checkPrerequisite, but each failed step also starts its remedy: a
     * permission request with getOnPermissionCallback, the enable-Bluetooth dialog, or the
     * location settings screen, each with the default request code. The status returned describes
     * the state before that remedy. A permission grant does not rerun this check by itself; only
     * the two system screens loop back through onActivityResult.
     */
    default int checkPrerequisiteAndCompletion(Activity context) {

        //非12，且位置权限未授权
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && context != null &&
                !XXPermissions.isGranted(context,
                        Permission.ACCESS_COARSE_LOCATION,
                        Permission.ACCESS_FINE_LOCATION)) {
            requestPermission(context, getOnPermissionCallback());
            return PrerequisiteStatue.STATUS_PERMISSION_LOCATION;
        }

        if (context != null && !XXPermissions.isGranted(context,
                Permission.BLUETOOTH_SCAN, Permission.BLUETOOTH_CONNECT, Permission.BLUETOOTH_ADVERTISE)) {
            requestPermission(context, getOnPermissionCallback());
            return PrerequisiteStatue.STATUS_PERMISSION_BLE;
        }

        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            //Unable to initialize BluetoothManager
            return 5;
        }
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            //无法初始化BluetoothAdapter
            return 5;
        }
        // 确保设备上的蓝牙功能已开启
        if (!mBluetoothAdapter.isEnabled()) {
            requestOpenBle(context, null);
            return PrerequisiteStatue.STATUS_BLE_UNENABLED;
        }
        //12以下的版本 必须要判断位置服务打开
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return 5;
            }
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                requestLocationService(context, null);
                return PrerequisiteStatue.STATUS_SERVER_LOCATION;
            }
        }
        // Reached only when every condition holds. The hook is an empty default for implementers
        // to override.
        checkPrerequisiteCompletioned();
        return PrerequisiteStatue.STATUS_OK;
    }

    /**
     * Only RESULT_OK reruns the check, and RESULT_CANCELED calls the matching cancel hook; any
     * other result code is ignored. For example, when the enable-Bluetooth dialog returns
     * REQUEST_ENABLE_BT with RESULT_OK, the whole chain runs again and, below API 31, may next
     * open location settings.
     */
    default  void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                checkPrerequisiteAndCompletion(getActivity());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                openBleCancel();
            }
        } else if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                checkPrerequisiteAndCompletion(getActivity());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                openLocaltionCancel();
            }
        }
    }

    default void openBleCancel() {
        Log.e(TAG, "openBleCancel: 请求打开蓝牙被取消");
    }

    default void openLocaltionCancel() {
        Log.e(TAG, "openLocaltionCancel: 请求打开定位服务被取消");
    }

    /**
     * Builds a new array on each call. This is the exact set requestPermission asks for, so
     * overriding it changes what is requested.
     */
    default String[] getBlePermissions() {
        String[] permission = null;
        // Below API 31 the check above needs coarse and fine location (scan stands for fine
        // location there, connect and advertise for nothing), so both are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permission = new String[]{
                    Permission.BLUETOOTH_SCAN,
                    Permission.BLUETOOTH_CONNECT,
                    Permission.BLUETOOTH_ADVERTISE
            };
        } else {
            permission = new String[]{
                    Permission.BLUETOOTH_ADVERTISE,
                    Permission.ACCESS_COARSE_LOCATION,
                    Permission.ACCESS_FINE_LOCATION
            };
        }
        return permission;
    }

    default void requestPermission(Context mContext,OnPermissionCallback onPermissionCallback) {
        XXPermissions.with(mContext)
                .permission(getBlePermissions())
                .request((onPermissionCallback != null ? onPermissionCallback : new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (!allGranted) {
                            Log.i(TAG, "onGranted: 获取部分权限成功，但部分权限未正常授予");
                            return;
                        }
                        Log.i(TAG, "onGranted: 获取部分权限成功");
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // The interface's default onDenied runs first. On a permanent denial, the
                        // system permission page opens for the denied permissions.
                        OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                        if (doNotAskAgain) {
                            Log.e(TAG, "onDenied: 被永久拒绝授权");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            Log.e(TAG, "onDenied: 被拒绝授权");
                        }
                    }
                }));
    }

    /**
     * 请求打开定位服务
     *
     * @param activity
     */
    default void requestLocationService(@NonNull Activity activity, @Nullable Integer requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // A null code falls back to REQUEST_CODE_LOCATION_SETTINGS, the code onActivityResult
        // expects.
        activity.startActivityForResult(intent, requestCode != null ? requestCode : REQUEST_CODE_LOCATION_SETTINGS);
    }

    /**
     * 请求打开蓝牙
     *
     * @param activity
     */
    default void requestOpenBle(@NonNull Activity activity, @Nullable Integer requestCode) {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // A null code falls back to REQUEST_ENABLE_BT, the code onActivityResult expects.
        activity.startActivityForResult(enableBtIntent, requestCode != null ? requestCode : REQUEST_ENABLE_BT);
    }

    default void checkPrerequisiteCompletioned(){

    }

    /**
     * 获取依附在哪个Activity上, 为申请权限、
     * @return
     */
    default Activity getActivity() {
        // Null by default. onActivityResult passes this value to checkPrerequisiteAndCompletion,
        // so implementers that rerun checks from results return their host Activity here.
        return null;
    };

    /**
     * 获取权限监听
     * @return
     */
    default OnPermissionCallback getOnPermissionCallback() {
        // Null by default, which makes requestPermission fall back to its logging callback.
        return null;
    };

}
