/*
 * Abstract base activity that, on creation, makes sure a Bluetooth adapter exists and is on, the
 * runtime permissions are granted and the GPS provider is enabled, then calls the subclass's
 * onPermissionSuccess. onCreate merges any extra permissions from getPermissions into
 * needPermissions, checks the adapter, then calls openBluetooth. That chain pauses whenever it
 * hands off to the system: the Bluetooth enable request, the permission request or the location
 * settings screen. It resumes in onActivityResult or onRequestPermissionsResult, which repeat the
 * remaining checks. A denied permission calls onPermissionFail(false); GPS still off after
 * returning from settings calls onPermissionFail(true).
 */
package com.vellenia.blelibrary.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vellenia.blelibrary.R;
import com.vellenia.blelibrary.bleReceiver.BluetoothListenerReceiver;
import com.vellenia.blelibrary.server.BleReceiverCallback;
import com.vellenia.blelibrary.server.BleReceiverCallbackHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限请求AppCompatActivity类
 */
@Deprecated
public abstract class PermissionAppCompatActivity extends AppCompatActivity {

    private static final String TAG = "PermissionAppCompatActivity";
    /**
     * Used for every permission request, so onRequestPermissionsResult handles requests made
     * through either permission set.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    private boolean isNeedCheck = true;

    /**
     * These two codes let onActivityResult tell the Bluetooth enable request from the return from
     * location settings.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 2;

    /**
     * 需要进行检测的权限数组
     */
    protected final Set<String> needPermissions = new HashSet<>();
    /**
     * Holds only the four base permissions, because it is copied in the initializer before any
     * subclass extras are added.
     */
    private final Set<String> needBlePermissions = new HashSet<>();

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothListenerReceiver receiver;

    {
        // The instance initializer runs during construction, so both sets are filled before
        // onCreate.
        needPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        needPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        needPermissions.add(Manifest.permission.BLUETOOTH);
        needPermissions.add(Manifest.permission.BLUETOOTH_ADMIN);
        needBlePermissions.addAll(needPermissions);
    }

    /**
     * Null means no extras; duplicates collapse because the target is a set.
     */
    private void addPermissions(Set<String> addPermissions) {
        if (addPermissions != null) {
            needPermissions.addAll(addPermissions);
        }
    }

    /**
     * Subclasses override this to add permissions; it is read once in onCreate, before any check
     * runs.
     */
    protected Set<String> getPermissions() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPermissions(getPermissions());
        // finish does not stop onCreate, so the next call still runs and relies on its own null
        // check.
        initBlueTooth();
        openBluetooth();
        registerBleReceiver();
    }

    protected void registerBleReceiver() {
    }

    protected BleReceiverCallback getBleReceiverCallback() {
        // stateOn calls openBluetooth again, so the checks resume when Bluetooth is switched on
        // later.
        return new BleReceiverCallbackHelper() {
            @Override
            public void stateOn() {
                Log.e(TAG, "蓝牙已经打开");
                openBluetooth();
            }

            @Override
            public void stateOff() {
                Log.e(TAG, "蓝牙已经关闭");
            }
        };
    }

    private void unRegisterBleReceiver() {
        // The null check and reset make repeated calls harmless.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBleReceiver();
    }

    public void initBlueTooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.sjty_not_suppport_ble, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 打开蓝牙
     */
    protected void openBluetooth() {
        // 设备不支持蓝牙时 initBlueTooth 已结束页面
        if (mBluetoothAdapter == null) {
            return;
        }
        //判断当前手机是否打开蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            // The answer arrives in onActivityResult under REQUEST_ENABLE_BT.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            // A false result means a permission request was just launched, and the chain continues
            // in onRequestPermissionsResult.
            if (checkPermissions()) {
                if (!isLocationEnable(this)) {
                    setLocationService();
                } else {
                    onPermissionSuccess();
                }
            }
        }
    }

    /**
     * Determine whether you have opened the gps
     */
    public static final boolean isLocationEnable(Context context) {
        // Only the GPS provider counts; a device with only network location on reports false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gpsEnabled) {
            return true;
        } else {
            return false;
        }
    }

    protected void setLocationService() {
        // Cancel does nothing, so neither onPermissionSuccess nor onPermissionFail is called in
        // that case.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.sjty_location);
        builder.setPositiveButton(R.string.sjty_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialg, int i) {
                //弹出一个界面让用户去打开gps界面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The settings screen's result code is ignored; GPS is queried again when it
                // returns.
                startActivityForResult(intent, REQUEST_CODE_LOCATION_SETTINGS);
            }
        });
        builder.setNegativeButton(R.string.sjty_cancle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialg, int which) {

            }
        });
        builder.create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            // If the user refuses to turn on Bluetooth, no callback is made.
            if (resultCode == RESULT_OK) {
                if (checkPermissions()) {
                    if (!isLocationEnable(this)) {
                        setLocationService();
                    } else {
                        onPermissionSuccess();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            // GPS is checked again regardless of resultCode, and a failure is reported with true.
            if (isLocationEnable(this)) {
                onPermissionSuccess();
            } else {
                onPermissionFail(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUESTCODE) {
            // An empty result array, as with a cancelled request, counts as a denial.
            if (grantResults.length > 0 && verifyPermissions(grantResults)) {
                if (!isLocationEnable(this)) {
                    setLocationService();
                } else {
                    onPermissionSuccess();
                }
            } else {
                onPermissionFail(false);
            }
        }
    }

    /**
     * Builds grant results without prompting the user. A permission that is granted but for which
     * a rationale would be shown counts as denied. Only the base BLE permissions decide the
     * result, so a denied subclass extra such as a storage permission is ignored.
     */
    protected boolean verifyBlePermissions() {
        Object []objects = needPermissions.toArray();
        String []strings = new String[objects.length];
        int []grantResults = new int[objects.length];
        int index = 0;
        for (Object object : objects) {
            String permission = object.toString();
            strings[index] = permission;
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                grantResults[index] = PackageManager.PERMISSION_GRANTED;
            } else {
                grantResults[index] = PackageManager.PERMISSION_DENIED;
            }
            index++;
        }
        return verifyBlePermissions(strings, grantResults);
    }

    /**
     * permissions and grantResults are parallel arrays; permissions outside needBlePermissions are
     * skipped.
     */
    private boolean verifyBlePermissions(String []permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (needBlePermissions.contains(permissions[i])) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    protected boolean checkBlePermissions() {
        return checkPermissions(needBlePermissions);
    }

    protected boolean checkPermissions() {
        return checkPermissions(needPermissions);
    }

    /**
     * Has a side effect: it requests every missing permission and returns false. It returns true
     * only when none are missing.
     */
    private boolean checkPermissions(Set<String> permissionSet) {
        List<String> needRequestPermissionList = findDeniedPermissions(permissionSet);
        if (null != needRequestPermissionList
                && needRequestPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissionList.toArray(
                            new String[needRequestPermissionList.size()]),
                    PERMISSON_REQUESTCODE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(Set<String> permissionSet) {
        List<String> needRequestPermissionList = new ArrayList<String>();
        for (String perm : permissionSet) {
            // A permission is requested again if it is not granted, or if the system says a
            // rationale should be shown.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }


    /**
     * 确认所有的权限是否都已授权
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The final step of every successful path: Bluetooth is on, permissions are granted and GPS is
     * enabled.
     */
    public abstract void onPermissionSuccess();

    /**
     * The flag is true when GPS is still off after returning from location settings, and false
     * when a permission was denied.
     */
    public abstract void onPermissionFail(boolean cancleFromGpsSettings);

}
