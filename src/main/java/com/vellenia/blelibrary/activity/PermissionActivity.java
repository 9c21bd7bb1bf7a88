/*
 * Runs a Bluetooth scan once the checks supplied by IBleCheck complete, logging each device found.
 * onCreate only logs the result of checkPrerequisite; the permission callback returned here
 * re-runs checkPrerequisiteAndCompletion when permissions are granted. The
 * checkPrerequisiteCompletioned hook then registers a scan callback on the BleManager singleton
 * and starts scanning. Activity results are passed on to the interface's default handler.
 */
package com.vellenia.blelibrary.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.vellenia.blelibrary.BleManager;
import com.vellenia.blelibrary.IBleCheck;
import com.vellenia.blelibrary.server.BleCallbackHelper;

import java.util.List;

public class PermissionActivity extends AppCompatActivity implements IBleCheck {

    private static final String TAG = PermissionActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The boolean from checkPrerequisite is only logged; nothing else in onCreate acts on it.
        Log.e(TAG, "onCreate: checkPrerequisite : " + checkPrerequisite(this));
    }

    private void checkPrerequisiteAndCompletion() {
        checkPrerequisiteAndCompletion(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The class override hides the interface's default method, so it has to be called
        // explicitly after the framework's own handling.
        IBleCheck.super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public OnPermissionCallback getOnPermissionCallback() {
        // A new callback object is built on every call.
        return new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A grant re-enters the prerequisite check with completion for this activity.
                checkPrerequisiteAndCompletion();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A denial is only logged, with the never flag; the flow stops here.
                Log.e(TAG, "onDenied: " + never);
            }
        };
    }

    @Override
    public void checkPrerequisiteCompletioned() {
        startScan();
    }

    private void startScan() {
        // The callback is registered before scanDevice is called, so it is in place when results
        // start to arrive.
        BleManager.getInstance(getApplicationContext()).registerCallback(new BleCallbackHelper() {
            @Override
            public void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // The super call keeps whatever the helper does by default before logging.
                super.scanDeviceCallBack(device, rssi, scanRecord);
                Log.e(TAG, "scanDeviceCallBack: " + device.getName() + device.getAddress() + rssi);
            }
        });
        BleManager.getInstance(getApplicationContext()).scanDevice();
    }

    @Override
    public Activity getActivity() {
        // Supplies this activity wherever the interface needs an Activity.
        return this;
    }
}
