/*
 * Broadcast receiver that passes adapter power-state changes and ACL connect or disconnect
 * broadcasts on to every registered BleReceiverCallback. Callbacks live in one static set shared
 * by all instances, so a callback added through the constructor or addCallback on any instance
 * hears broadcasts delivered to every instance, and it stays there until removeCallback is called.
 * Which branches can run depends on the actions in the IntentFilter used when the receiver is
 * registered.
 */
package com.vellenia.blelibrary.bleReceiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vellenia.blelibrary.server.BleReceiverCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * @Description: 系统蓝牙开关监听
 */
public class BluetoothListenerReceiver extends BroadcastReceiver {
    /**
     * Static and hash-based: adding the same callback twice keeps a single entry, and the order in
     * which callbacks are notified is unspecified.
     */
    private static Set<BleReceiverCallback> callbacks = new HashSet<>();
    private static final String TAG = "BluetoothListenerReceiv";


    public BluetoothListenerReceiver() {
    }

    public static void addCallback(BleReceiverCallback callback){
        callbacks.add(callback);
    }

    public static void removeCallback(BleReceiverCallback callback){
        callbacks.remove(callback);
    }

    /**
     * Adds the callback to the shared static set, not to something owned by this instance alone.
     */
    public BluetoothListenerReceiver(BleReceiverCallback callbackinterface) {
        callbacks.add(callbackinterface);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // May be null, which is why each log line checks it; the ACL callbacks are handed whatever
        // this extra holds, null included.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing extra gives 0, which matches none of the four adapter states below, so
                // no callback fires for that broadcast.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                Log.e(TAG, "onReceive ACTION_STATE_CHANGED blueState : " + blueState + ",deivice : " + (device != null ? device.getAddress() : "null"));
                // Each broadcast carries one state, so switching the adapter on gives
                // stateTurningOn from one broadcast and stateOn from a later one.
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.e("TAG", "onReceive---------蓝牙正在打开中");
                        for (BleReceiverCallback callback : callbacks) {
                            callback.stateTurningOn();
                        }
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.e("TAG", "onReceive---------蓝牙已经打开");
                        for (BleReceiverCallback callback : callbacks) {
                            callback.stateOn();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.e("TAG", "onReceive---------蓝牙正在关闭中");
                        for (BleReceiverCallback callback : callbacks) {
                            callback.stateTurningOff();
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.e("TAG", "onReceive---------蓝牙已经关闭");
                        for (BleReceiverCallback callback : callbacks) {
                            callback.stateOff();
                        }
                        break;
                }
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                Log.e(TAG, "onReceive ACTION_ACL_CONNECTED ,deivice : " + (device != null ? device.getAddress() : "null"));
                for (BleReceiverCallback callback : callbacks) {
                    callback.connectedSuccessCallBack(device);
                }
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                Log.e(TAG, "onReceive ACTION_ACL_DISCONNECTED ,deivice : " + (device != null ? device.getAddress() : "null"));
                for (BleReceiverCallback callback : callbacks) {
                    callback.disConnectedCallBack(device);
                }
                break;
        }

    }
}
