/*
 * Concrete BaseDevice that supplies fixed service, notify and write characteristic UUID strings
 * for one device profile; the constructor only forwards the context and GATT handle to the base
 * class.
 */
package com.vellenia.blelibrary.demo;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.vellenia.blelibrary.base.impl.BaseDevice;

public class SjtyBleFunctionTest extends BaseDevice {
    public SjtyBleFunctionTest(Context context, BluetoothGatt gatt) {
        super(context, gatt);
    }

    @Override
    public String getNotifyUUID() {
        return "0000ffb2-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getServiceUUID() {
        return "0000ffb0-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getWriteUUID() {
        return "0000ffb1-0000-1000-8000-00805f9b34fb";
    }
}
