/*
 * Lifecycle observer that registers a BluetoothListenerReceiver for adapter state changes when its
 * owner starts and unregisters it when the owner stops. Each start creates a new receiver, and its
 * constructor adds the callback to the receiver class's shared static set, which the stop step
 * leaves unchanged.
 */
package com.vellenia.blelibrary.server;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.vellenia.blelibrary.bleReceiver.BluetoothListenerReceiver;

/**
 * 观察生命周期，在启动和停止时注册和取消蓝牙开关广播
 *
 * @see <a href="https://developer.android.google.cn/topic/libraries/architecture/lifecycle">Android X 生命周期学习链接</a>
 */
public class BleReceiverObserver implements LifecycleObserver {

    private BleReceiverCallback callback;

    private static final String TAG = "LocationObserver";

    private BluetoothListenerReceiver receiver;
    /**
     * Held as a Context though the constructor takes an Activity; it is used only to register and
     * unregister the receiver.
     */
    private Context activity;

    public BleReceiverObserver(Activity activity, BleReceiverCallback receiverCallback) {
        this.callback = receiverCallback;
        this.activity = activity;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart(LifecycleOwner owner) {
        registerBleReceiver();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop(LifecycleOwner owner) {
        unRegisterBleReceiver();
    }

    /**
     * 需要放入到onStart方法中运行
     * 监听系统的蓝牙开关广播
     */
    protected void registerBleReceiver() {
        // Only ACTION_STATE_CHANGED is in the filter, so the receiver's ACL connect and disconnect
        // branches are not reached through this registration.
        receiver = new BluetoothListenerReceiver(callback);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registration errors are logged, not thrown, and receiver still holds the new instance
        // afterwards.
        try {
            activity.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 取消蓝牙开关监听
     */
    private void unRegisterBleReceiver() {
        // The null check and reset make a second stop without a start do nothing.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
