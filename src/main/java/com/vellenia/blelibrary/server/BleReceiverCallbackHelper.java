/*
 * Empty BleReceiverCallback implementation, letting callers extend it and override only the
 * adapter-state or ACL events they need.
 */
package com.vellenia.blelibrary.server;

import android.bluetooth.BluetoothDevice;

public class BleReceiverCallbackHelper implements BleReceiverCallback {
    @Override
    public void connectedSuccessCallBack(BluetoothDevice devcie) {

    }

    @Override
    public void disConnectedCallBack(BluetoothDevice device) {

    }

    @Override
    public void stateOn() {

    }

    @Override
    public void stateTurningOn() {

    }

    @Override
    public void stateTurningOff() {

    }

    @Override
    public void stateOff() {

    }
}
