/*
 * Bridges Android's BluetoothGattCallback to a MyGattCallback listener and adds connection
 * handling. On a successful connect it optionally requests a connection priority, then after a
 * delay starts service discovery, waiting while the device is still bonding; a successful
 * discovery is reported as connectedSuccessCallBack. On disconnect or failure it refreshes the
 * device cache through reflection, reports the address and status, and closes the gatt, and
 * statuses 133, GATT_FAILURE and 22 are also sent to onRestartError or onError. Characteristic
 * changes, writes, reads, descriptor writes and connection updates are passed on to the listener.
 */
package com.vellenia.blelibrary.server;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.vellenia.blelibrary.utils.LogUtils;

import java.lang.reflect.Method;

public class MyBluetoothGattCallback extends BluetoothGattCallback {
    private final String TAG = getClass().getName();
    private MyGattCallback callback;
    /**
     * 0 means no priority request; any other value is passed to requestConnectionPriority once the
     * link is connected.
     */
    private int requestConnectionPriority = 0;
    private Context context;

    public MyBluetoothGattCallback(Context context, int requestConnectionPriority, MyGattCallback callback) {
        this.callback = callback;
        this.requestConnectionPriority = requestConnectionPriority;
        this.context = context;
    }

    /**
     * Leaves requestConnectionPriority at 0, so no priority request is made after connecting.
     */
    public MyBluetoothGattCallback(Context context, MyGattCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        LogUtils.debug(TAG, "onServicesDiscovered===gatt.statue == " + status);
        //服务被发现
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (callback != null) {
                callback.connectedSuccessCallBack(gatt);
            }
        }

        super.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Value is read from the characteristic at callback time and passed on unchanged together
        // with the gatt.
        byte[] defaultValue = characteristic.getValue();
        String uuid = characteristic.getUuid().toString();

        if (null == callback) {
            return;
        }
        String uuidString = characteristic.getUuid().toString();
        LogUtils.info(TAG, "nofityValue 和 onCharacteristicChanged 应该可以合并");
        callback.notifyValueCallBack(characteristic, gatt, defaultValue);
        super.onCharacteristicChanged(gatt, characteristic);
    }

    /**
     * 处理连接状态的函数
     *
     * @param gatt
     * @param status
     * @param newState
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, final int newState) {
        LogUtils.debug(TAG, "onConnectionStateChange gatt.statue == " + status + " newState==" + newState);
        // Only logged here; the disconnected state is handled by the branch further down.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            LogUtils.debug(TAG, "onConnectionStateChange newState=BluetoothProfile.STATE_DISCONNECTED");

        }

        // Only success status together with the connected state starts discovery; a connected
        // state with any other status falls through to the failure branch below.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            //1.连接成功
            if (requestConnectionPriority != 0) {
                gatt.requestConnectionPriority(requestConnectionPriority);
            }
            /**
             * 连接之后，延时1s启动发现服务的方法
             */
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the device is still bonding when the 1000 ms delay ends, discovery waits
                    // another 1000 ms.
                    if (gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDING) {
                        mHandler.postDelayed(this, 1000);
                    } else {
                        // The result is stored in the shared field and checked at once: false goes
                        // to noDiscoverServer, true goes to onConnectionStateChange, and the
                        // services themselves arrive later in onServicesDiscovered.
                        discoverServicesResult = gatt.discoverServices();
                        LogUtils.debug(TAG, "gatt.discoverServices == " + discoverServicesResult + "---" + status);
                        if (!discoverServicesResult) {
                            callback.noDiscoverServer(gatt);
                        } else {

                            if (callback != null) {
                                callback.onConnectionStateChange(gatt);
                            }
                        }
                    }
                }
            }, 1000);


        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

            //蓝牙连接断开
            if (callback != null) {
                //新的结构可以当场重新连接设备了，解除对扫描的依赖
                refreshDeviceCache(gatt);
                // The address is read before the gatt is closed below, and the raw status is
                // passed so the listener can tell a normal disconnect from an error.
                callback.disConnectedCallBack(gatt.getDevice().getAddress(), status);

            }

            gatt.close();
        } else {
            //失败
            if (callback != null) {
                //新的结构可以当场重新连接设备了，解除对扫描的依赖
                refreshDeviceCache(gatt);
                // Failure branch covering connected-with-error and every state other than
                // connected or disconnected; the gatt is reported, then disconnected and closed.
                callback.disConnectedCallBack(gatt.getDevice().getAddress(), status);

            }
            //断开连接
            gatt.disconnect();
            //关闭，释放
            gatt.close();

        }
        // Checked separately from the branches above, so a 133 status already reported through
        // disConnectedCallBack is also reported through onRestartError, and the refresh,
        // disconnect and close run again.
        if (status == 133) {
            // 某些手机中需要做刷新系统服务的操作

            //实际项目中，同时连接10个蓝牙设备后，再次扫描并连接的时候，因为蓝牙不稳定可能会出现这个错误。
            // android 6.0后，这类问题出现次数很多，需要在ble的mBluetoothGatt.close()后，做 refresh(ble)操作
            refreshDeviceCache(gatt);
            if (callback != null) {
                callback.onRestartError(gatt);
            }
            LogUtils.info(TAG, "133 错误，需要重启手机蓝牙");

            //关闭，释放
            gatt.disconnect();
            gatt.close();

        } else if (status == BluetoothGatt.GATT_FAILURE || status == 22) {
            // GATT_FAILURE and status 22 both go to onError after the same cache refresh, followed
            // by disconnect and close.
            refreshDeviceCache(gatt);
            if (callback != null) {
                callback.onError(gatt);
            }

            //断开连接
            gatt.disconnect();
            //关闭，释放
            gatt.close();
        }
        super.onConnectionStateChange(gatt, status, newState);
    }


    /**
     * Looks up a public no-argument method named refresh on the gatt's class by reflection and
     * returns its result; returns false if gatt is null or the lookup or call throws.
     */
    private boolean refreshDeviceCache(BluetoothGatt gatt) {
        if (gatt != null) {
            try {
                Method method = gatt.getClass().getMethod("refresh", new Class[0]);
                if (method != null) {
                    // Unboxing expects a Boolean result; a null result or another type throws into
                    // the catch below, which yields false.
                    return ((Boolean) method.invoke(gatt, new Object[0])).booleanValue();
                }
            } catch (Exception e) {

                Log.i(TAG, "An exception occured while refreshing device");
            }
        }
        return false;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        // The status overload runs for every write, before the success check, so a listener
        // implementing both overloads sees a successful write twice.
        if (callback != null) {
            callback.writeSuccessCallBack(gatt, characteristic, status);
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (null != callback) {
                callback.writeSuccessCallBack(gatt, characteristic);
            }
        } else {
            Log.d(TAG, "写入失败！！");
        }
        super.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Reads are passed on with their status whatever it is, so the listener must check for
        // success itself.
        super.onCharacteristicRead(gatt, characteristic, status);
        if (callback != null) {
            callback.readCharacteristic(gatt, characteristic, status);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        if (callback != null) {
            callback.onDescriptorWrite(gatt, descriptor, status);
        }
    }


    @Override
    public void onConnectionUpdated(BluetoothGatt gatt, int interval, int latency, int timeout, int status) {
        Log.e(TAG, "onConnectionUpdated onConnectionStateChange: " + status);
        if (callback != null) {
            callback.onConnectionUpdated(gatt, interval, latency, timeout, status);
        }

    }

    /**
     * Set by the delayed discovery runnable; it holds a meaningful value only after that runnable
     * has called discoverServices.
     */
    boolean discoverServicesResult;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this callback, so
     * that thread must have one, and the discovery retries run on it.
     */
    private Handler mHandler = new Handler();


    /**
     * Listener type every event here is reported to; it adds a discovery-started notice to
     * BLECallback.
     */
    public interface MyGattCallback extends BLECallback {

        /**
         * Called once discoverServices has started, before the services are actually found.
         */
        void onConnectionStateChange(BluetoothGatt gatt);
    }


}
