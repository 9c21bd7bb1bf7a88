/*
 * Keeps one BLE manager per process. It scans for devices by name or by service UUID, opens GATT
 * connections by MAC, writes commands, and passes GATT events to the registered
 * BleCallbackInterface listeners, mostly on the main thread. connectDevice marks a MAC in
 * connectMacSet until a MyBluetoothGattCallback event clears it. connectedSuccessCallBack(gatt)
 * stores the gatt in peripheralHashMap, where the write, notify and close calls look it up.
 * Commands from setData go through cmdDataQueue, are split into dataqueue and are written one
 * packet per 500 ms by a chain of main-looper messages. With iSpiltData set, notification
 * fragments gather in reqDataQueue and are delivered merged.
 */
package com.vellenia.blelibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import com.vellenia.blelibrary.bleReceiver.BluetoothListenerReceiver;
import com.vellenia.blelibrary.scan.ScanCallback_4_3;
import com.vellenia.blelibrary.scan.ScanCallback_5_0;
import com.vellenia.blelibrary.server.BLECallback;
import com.vellenia.blelibrary.server.BleCallbackInterface;
import com.vellenia.blelibrary.server.MyBluetoothGattCallback;
import com.vellenia.blelibrary.utils.BleManagerUtil;
import com.vellenia.blelibrary.utils.LogUtils;
import com.vellenia.blelibrary.utils.StringHexUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Obtained only through getInstance. It owns the adapter handles, both scan callbacks, the per-MAC
 * connection state and the main-looper handler that orders queued writes and most listener calls.
 */
public class BleManager
{

    /**
     * Created lazily by getInstance; nothing in this class sets it back to null.
     */
    private static BleManager bleManager;

    /**
     * The application context taken in the constructor. It is used for system services, for
     * connectGatt and for the helper singletons.
     */
    private Context mContext;

    private static final String TAG = BleManager.class.getName();

    /**
     * Cached by initialize, which fetches it only while it is still null. The system-wide GATT
     * queries (getConnectedDevices, getConnectionState) go through it.
     */
    private BluetoothManager mBluetoothManager;

    /**
     * Re-read on every initialize call. The scan, stop and connect paths use it directly, so they
     * need initialize to have found an adapter first.
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 扫描返回设备
     */

    private ScanCallback_5_0 scanCallback_5_0;

    /**
     * The legacy callback, used whenever getBluetoothLeScanner() returns null; scanCallback_5_0
     * covers the other case. Both are built in initialize from the listener list and mHandler.
     */
    private ScanCallback_4_3 scanCallback_4_3;

    /**
     * Maps mac to gatt for connections whose services were found. It is written on the main
     * thread only.
     */
    private HashMap<String, BluetoothGatt> peripheralHashMap = new HashMap<>();
    // 获取Gatt是断开情况下自动连接的设备
    private List<BluetoothGatt> autoConnectedGatts = new ArrayList<>();


    /**
     * A gatt is added by onConnectionStateChange and removed again by
     * connectedSuccessCallBack(gatt); cleanNoServiceConnection closes whatever is left. It is a
     * Vector because the GATT callbacks change it directly, not through mHandler.
     */
    public List<BluetoothGatt> serviceFindingGatts= new Vector<>();

    /**
     * 回调接口
     */
    private List<BleCallbackInterface> mList = new CopyOnWriteArrayList<>();

    /**
     * 用于保存日志
     */

    private  HashMap<String,String> logMap= new HashMap<>();

    /**
     * Message codes for mHandler. SEND_COMMAND_WHAT writes the next packet from dataqueue,
     * REQ_COMMAND_WHAT delivers merged notification fragments, and WRITECMD splits the next queued
     * command.
     */
    private static final int SEND_COMMAND_WHAT = 1;

    private static final int REQ_COMMAND_WHAT = 2;

    private static final int WRITECMD=3;

    /**
     * Keys of logMap. Each value is a hex log that grows one line per packet and is emptied only
     * by cleanLogMap.
     */
    public static final String SENDSTRING="sendString";

    public static final String RECIVICESTRING="receiveString";


    /**
     * connectDevice holds this lock across its stopScan, its 500 ms sleep and connectGatt.
     * connectedSuccessCallBack(gatt) takes it before clearing the MAC, so that removal waits for
     * any connect still inside the lock.
     */
    public Object mLock = new Object();

    /**
     * When true, notifications are buffered and merged through REQ_COMMAND_WHAT; when false, each
     * one goes to the listeners as it arrives. The flag is read when the posted runnable runs, not
     * when the notification arrives.
     */
    public boolean iSpiltData=false;

    /**
     * Fragments waiting to be merged, in arrival order. They are added by the posted notify
     * runnable and removed by remakeByte or by the no-gatt branch, all on the main thread.
     */
    private Queue<byte[]> reqDataQueue = new LinkedList<>();
    /**
     * Whole commands queued by setData. Each WRITECMD message polls exactly one, oldest first.
     */
    public Queue<byte[]> cmdDataQueue = new LinkedList<>();
    /**
     * Set to true when a scan starts and back to false by stopScan, whether stopScan is called
     * directly or by the timeout runnable.
     */
    private boolean isScan = false;

    public boolean isScan() {
        return isScan;
    }


    /**
     * Returns the live map, not a copy, so the caller sees later appends and a cleanLogMap.
     */
    public HashMap<String,String> getLogMap()
    {
        return logMap;
    }


    public void cleanLogMap()
    {

        logMap.clear();

    }

    //处理子线程发送过来的事件
    private Handler mHandler = new Handler(Looper.getMainLooper())
    {
        // Runs on the main looper, so these cases and every runnable posted to mHandler execute
        // one at a time, in posting order; the queues and peripheralHashMap are changed here.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what)
            {
                case SEND_COMMAND_WHAT:
                {
                    Bundle data = msg.getData();
                    if(data!=null)
                    {
                        String mac = data.getString("mac");
                        String serviceUUID = data.getString("serviceUUID");
                        String writeUUID = data.getString("characteristicUUID");

                        // Writes one packet and, while dataqueue still holds more, schedules this
                        // same message again for the next packet.
                        sendQueue(mac,serviceUUID,writeUUID);
                    }
                }
                break;
                case REQ_COMMAND_WHAT:
                {
                    Bundle data = msg.getData();
                    if(data!=null)
                    {
                        String mac = data.getString("mac");

                        // Holds the characteristic of the latest fragment only, because each
                        // fragment replaces the pending message. The merged bytes come from
                        // reqDataQueue, not from this bundle.
                        BluetoothGattCharacteristic characteristic = data.getParcelable("uuid");
                        data.getByteArray("data");
                        // If the device disconnected during the 500 ms wait, the disconnect
                        // runnable has already removed its entry, and the branch below runs.
                        BluetoothGatt gatt = peripheralHashMap.get(mac);

                        if(gatt==null)
                        {
                            Log.e(TAG,"连接池中没有找到Gatt==peripheralHashMap.size=="+peripheralHashMap.size());

                            // The connection is gone: its fragments are dropped, so they are not
                            // merged into the next delivered packet.
                            reqDataQueue.clear();
                            for (BleCallbackInterface bci : mList) {
                                if (bci != null) {
                                    bci.noBluetoothGatt();
                                }
                            }

                            return;
                        }


                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {

                                bci.notifyValueCallBack(characteristic,gatt, remakeByte());

                            }
                        }
                    }

                }
                break;
                case WRITECMD:
                {
                    Bundle data = msg.getData();
                    byte[] value = new byte[0];
                    String mac = data.getString("mac");
                    String serviceUUID = data.getString("serviceUUID");
                    String writeUUID = data.getString("characteristicUUID");
                    if(cmdDataQueue!=null) {
                        // Takes the oldest command. setData posts one WRITECMD per queued command,
                        // so each message handles exactly one command.
                        value = cmdDataQueue.poll();
                    }
                    if (dataqueue != null)
                    {
                        // Any packets of an earlier command that have not been written yet are
                        // discarded here before the new command's packets take their place.
                        dataqueue.clear();
                        // splitPacketFor20Byte returns a new queue, so dataqueue now refers to
                        // that queue rather than the cleared one. postMessage then starts the send
                        // chain with no delay.
                        dataqueue = BleManagerUtil.splitPacketFor20Byte(value);
                        postMessage(mac,serviceUUID,writeUUID);
                    }
                }
                break;
            }
        }
    };


    /**
     * Starts the packet chain at once; sendQueue then continues it in 500 ms steps.
     */
    public void postMessage(String mac,String serviceUUID,String writeUUID) {
        sendMessage(mac,serviceUUID,writeUUID,0);
    }

    /**
     * 注册监听
     *
     * @param bleCallbackInterface
     */
    public void registerCallback(BleCallbackInterface bleCallbackInterface) {

        // contains compares with equals, so registering a listener that is already present does
        // nothing.
        if (!mList.contains(bleCallbackInterface)) {

            mList.add(bleCallbackInterface);
        }
    }

    /**
     * 取消注册监听
     *
     * @param bleCallbackInterface
     */
    public void unRegisterCallback(BleCallbackInterface bleCallbackInterface) {

        // Dispatch loops iterate a snapshot of the CopyOnWriteArrayList. A listener may therefore
        // remove itself during a callback; it still receives the event currently being dispatched.
        mList.remove(bleCallbackInterface);
    }


    // 延时停止扫描
    private Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted by the timed scan methods. It passes true so listeners get
            // stopScanCallBack(true) only on a timeout; the public stopScan() reports false.
            stopScan(true);
        }
    };


    /**
     * Returns the live map; changes made through it bypass the main-thread updates done by the
     * GATT callbacks.
     */
    public HashMap<String, BluetoothGatt> getPeripheralHashMap() {
        return peripheralHashMap;
    }

    public void setiSpiltData(boolean iSpiltData) {
        this.iSpiltData = iSpiltData;
    }


    /**
     * Keeps only the application context. It then initializes and gives BluetoothListenerReceiver
     * a callback built from this manager and the same mList.
     */
    private BleManager(Context context) {

        mContext = context.getApplicationContext();

        initialize();

        BluetoothListenerReceiver.addCallback(BleManagerUtil.getBleReceiverCallback(this, mList));
    }


    /**
     * Creates the instance on the first call; the context argument of every later call is ignored.
     */
    public static BleManager getInstance(Context context) {

        if (bleManager == null) {

            bleManager = new BleManager(context);
        }

        return bleManager;
    }

    /**
     * Returns early when the system has no BluetoothManager or no adapter; in that case the scan
     * callbacks are never created.
     */
    public void initialize() {


        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);

            if (mBluetoothManager == null)
            {
                Log.e(TAG, "Unable to initialize BluetoothManager.");

                return;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {

            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");

            return;
        }


        // Both scan callbacks get mList and mHandler, so scan results reach the same listeners as
        // the GATT events.
        scanCallback_5_0 = BleManagerUtil.getScanCallback_5_0(mList, mHandler);

        scanCallback_4_3 = BleManagerUtil.getScanCallback_4_3(mList, mHandler);


    }



    public void stopScan() {
        stopScan(false);
    }

    /**
     * Stops the scan and then notifies every listener, even if no scan was running. isTimeOut
     * separates the stopScanRunnable path (true) from a direct call (false).
     */
    private void stopScan(boolean isTimeOut) {
        isScan = false;
        LogUtils.debug(TAG,"停止搜索--->");
        BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

        // Uses the same test as scanDevice to choose which callback to stop.
        if (bluetoothLeScanner != null) {

            bluetoothLeScanner.stopScan(scanCallback_5_0);

        } else {

            mBluetoothAdapter.stopLeScan(scanCallback_4_3);

        }

        for (BleCallbackInterface bci : mList) {

            if (bci != null) {

                bci.stopScanCallBack(isTimeOut);
            }
        }

    }


    /**
     * 扫描指定设备，到达延时时间后停止扫描
     *
     * @param delayStop      延时时间
     * @param filterDeviceNameArray 设备filterName
     */
    public boolean scanDevice(long delayStop, String... filterDeviceNameArray) {

        // This check is repeated inside the scanDevice called below. Returning false here leaves
        // any earlier stop timer pending.
        if (BleManagerUtil.scanOften(this)) {

            return false;
        }

        Log.d("sjty"," filterName=="+filterDeviceNameArray);
        // A new timed scan replaces the previous timeout, so only the latest delayStop counts.
        // Example: scanDevice(10000, "A") followed 3 s later by scanDevice(5000, "B") stops the
        // scan at 8 s, not at 10 s.
        mHandler.removeCallbacks(stopScanRunnable);

        // If the start fails, no new timeout is posted, and the old one has already been removed
        // above.
        if (!scanDevice(filterDeviceNameArray)) {
            return false;
        }

        mHandler.postDelayed(stopScanRunnable, delayStop);

        return true;

    }

    /**
     * Passes isCallBackAllDevice as true and posts no timeout, so the scan runs until stopScan.
     */
    public boolean scanDevice(String ... filterDeviceNameArray)
    {
        return scanDevice(true,filterDeviceNameArray);
    }

    /**
     * 扫描指定设备
     * <p>
     *     扫描设备之前先停止扫描
     *
     * @param filterDeviceNameArray 设备filterName
     * @param isCallBackAllDevice 是否回调所有扫描到的设备
     */
    public boolean scanDevice(boolean isCallBackAllDevice,final String ... filterDeviceNameArray)
    {

        // Returns false without touching the scan state when Bluetooth is off.
        if (!mBluetoothAdapter.isEnabled())
        {

            return false;
        }


        if (BleManagerUtil.scanOften(this)) {

            return false;
        }

        // Joins the names only for the log line. Example: names A and B give "A,B,".
        String filterName="";
        for (String filter:filterDeviceNameArray)
        {
            filterName=filterName+filter+",";
        }
        Log.d("sjty"," filterName=="+filterName);
        // Stops any running scan first, which also sends every listener stopScanCallBack(false)
        // before the new scan starts.
        stopScan();


        BleManagerUtil.addScanTimeMS();

        isScan = true;


        BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

         if (bluetoothLeScanner != null) {

            scanCallback_5_0.setFilterName(isCallBackAllDevice,filterDeviceNameArray);

            // Passes no ScanFilter, so every advertiser reaches scanCallback_5_0; the names go to
            // the callback through setFilterName instead. Low-latency mode scans at the highest
            // duty cycle.
            bluetoothLeScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback_5_0);

        } else {

            scanCallback_4_3.setFilterName(isCallBackAllDevice,filterDeviceNameArray);

            // Started without UUIDs, the legacy scan reports every device to scanCallback_4_3,
            // which received the names just above.
            mBluetoothAdapter.startLeScan(scanCallback_4_3);

        }

        return true;
    }





    /**
     * Unlike the name-based scan, this does not stop a running scan first, and the system filters
     * by service UUID. With delayStop of 0 or less, no timeout is posted and an earlier posted
     * timeout stays pending.
     */
    public boolean scanDevice(long delayStop, UUID[] uuids)
    {

        if (!mBluetoothAdapter.isEnabled())
        {

            return false;
        }

        if (BleManagerUtil.scanOften(this)) {

            return false;

        }

        isScan = true;



        if (delayStop > 0) {
            mHandler.removeCallbacks(stopScanRunnable);
        }

        BleManagerUtil.addScanTimeMS();

        BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

        if (bluetoothLeScanner != null) {

            List<ScanFilter> scanFilters = new ArrayList<>();

            // One filter per UUID. The scanner reports a device that matches any filter in the
            // list, so advertising one of the UUIDs is enough.
            for (int i = 0; i < uuids.length; i++) {
                ScanFilter scanFilter = new ScanFilter.Builder()
                        .setServiceUuid(new ParcelUuid(uuids[i]))
                        .build();

                scanFilters.add(scanFilter);
            }

            scanCallback_5_0.setFilterName(true);

            bluetoothLeScanner.startScan(scanFilters,
                    new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                    scanCallback_5_0);

        } else {

            scanCallback_4_3.setFilterName(true);

            mBluetoothAdapter.startLeScan(uuids, scanCallback_4_3);

        }


        if (delayStop > 0) {

            mHandler.postDelayed(stopScanRunnable, delayStop);
        }


        return true;

    }


    /**
     * 执行指定uuid扫描不取消扫描
     */
    public boolean scanDevice(UUID[] uuids)
    {

        // A delay of 0 means the scan runs until stopScan is called.
        return scanDevice(0, uuids);
    }


    /**
     * MACs whose connectGatt is in progress. connectDevice adds them, and the success, disconnect
     * and most failure callbacks remove them. It is synchronized because those callbacks change it
     * outside mHandler.
     */
    private Set<String> connectMacSet = Collections.synchronizedSet(new HashSet<String>());


    /**
     * 是否连接中
     *
     * @param mac
     * @return
     */
    public boolean isConnecting(String mac) {

        return connectMacSet.contains(mac);
    }

    /**
     * Returns true only when the mac was present and has now been removed.
     */
    public boolean removeConnecting(String mac) {
        if (connectMacSet.contains(mac)) {
            return connectMacSet.remove(mac);
        }else {
            return false;
        }


    }

    public Set<String> getConnectMacSet() {

        return connectMacSet;
    }

    /**
     * True while any connect is pending, whatever its mac.
     */
    public boolean isConnecting() {

        return !connectMacSet.isEmpty();
    }

    /**
     * 连接设备
     */
    public void connectDevice(String mac) {

        connectDevice(mac, 0);
    }

    /**
     * 通过MAC连接设备
     *
     * @param filterMac
     * @param delay     延时时间
     */
    public void connectDevice(String filterMac, int delay) {

        // A null adapter or a null mac returns silently; no listener is told.
        if (mBluetoothAdapter == null || filterMac == null) {

            return;
        }

        // Cancels a pending scan timeout; the scan itself is stopped below, inside the lock.
        mHandler.removeCallbacks(stopScanRunnable);

        // Prefers a device the system already holds a GATT connection to, and otherwise builds one
        // from the MAC. getRemoteDevice throws IllegalArgumentException for a malformed address.
        BluetoothDevice bluetoothDevice = getAllBluetoothWithSys(filterMac);
        if (bluetoothDevice == null) {
            bluetoothDevice = mBluetoothAdapter.getRemoteDevice(filterMac);
        }
        if(bluetoothDevice==null)
        {


          return;

        }

        LogUtils.debug(TAG, "MobleWarming system devices size11 ====" + serviceFindingGatts.size());

        // The lock makes concurrent connectDevice calls take turns, each waiting 500 ms after
        // stopping the scan before its connectGatt. The sleep blocks the calling thread, including
        // the main thread if called there.
        synchronized (mLock) {

                stopScan();

                try {
                    Thread.sleep(500);
                } catch (Exception ex) {

                }

                // Marked as connecting before connectGatt, so isConnecting(mac) is already true
                // when the first callback can arrive.
                connectMacSet.add(filterMac);

                // autoConnect false makes a direct connection attempt, and TRANSPORT_LE forces LE
                // on dual-mode devices. The returned gatt is not kept here; it reaches
                // peripheralHashMap only through connectedSuccessCallBack.
                bluetoothDevice.connectGatt(mContext, false, getMyBluetoothGattCallback(delay), BluetoothDevice.TRANSPORT_LE);

        }

    }


    /**
     * 获取系统已经连接蓝牙地址
     *
     * @param bluetoothAddress 过滤的设备地址
     * @return
     */
    private BluetoothDevice getAllBluetoothWithSys(String bluetoothAddress) {

        // getInstance returns this same object. The list holds every device the system has
        // connected over GATT, not only this manager's connections.
        List<BluetoothDevice> list = BleManager.getInstance(mContext).getmBluetoothManager().getConnectedDevices(BluetoothProfile.GATT);

        for (BluetoothDevice bluetoothDevice : list) {

            // The comparison is case-sensitive, and getAddress() returns upper-case hex, so a
            // lower-case mac never matches here.
            if (bluetoothAddress.equals(bluetoothDevice.getAddress())) {
                return bluetoothDevice;
            }

        }

        return null;
    }


    /**
     * 是否已连接
     * @param mac
     * @return
     */
    public boolean isConnected(String mac) {
        // True only between connectedSuccessCallBack(gatt) and the main-thread disconnect
        // runnable; isDeviceConnection asks the system instead.
        BluetoothGatt gatt = peripheralHashMap.get(mac);
        if (gatt != null)
        {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 连接回调
     *
     * @return
     */
    private MyBluetoothGattCallback getMyBluetoothGattCallback(int delay) {

        // Each connectDevice gets its own MyBluetoothGattCallback carrying the caller's delay. The
        // anonymous MyGattCallback below is how that callback reports back; most events are
        // re-posted to mHandler so the listeners run on the main thread.
        return new MyBluetoothGattCallback(mContext, delay, new MyBluetoothGattCallback.MyGattCallback() {
            @Override
            public void connectedSuccessCallBack(BluetoothDevice device) {

                // Clears the pending mark only; no listener is told.
                connectMacSet.remove(device.getAddress());
            }

            @Override
            public void connectedSuccessCallBack(final BluetoothGatt peripheral) {

                synchronized (mLock)
                {
                    connectMacSet.remove(peripheral.getDevice().getAddress());
                }
                // Drops the gatt from the service-search list, so cleanNoServiceConnection will
                // not close this working connection.
                if(serviceFindingGatts.contains(peripheral))
                {
                    serviceFindingGatts.remove(peripheral);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        String mac = peripheral.getDevice().getAddress();

                        // Stored before the listeners run, so they already see isConnected(mac) as
                        // true.
                        peripheralHashMap.put(mac, peripheral);

                        for (int i = 0; i < mList.size(); i++) {
                            BleCallbackInterface bleCallbackInterface = mList.get(i);
                            if (bleCallbackInterface != null) {
                                bleCallbackInterface.connectedSuccessCallBack(peripheral);
                            }

                        }

                    }
                });
            }

            @Override
            public void disConnectedCallBack(BluetoothDevice device) {
                connectMacSet.remove(device.getAddress());

                // A disconnect reported for the device, not a gatt, reuses the mac path with a
                // fixed status from BLECallback.
                disConnectedCallBack(device.getAddress(), BLECallback.DISCONNECTEDCALLBACK_STATUS_REVEIVER);
            }

            @Override
            public void disConnectedCallBack(final String mac, final int status) {

                connectMacSet.remove(mac);

                // The map and the bus are changed on the main thread, as on a connect, and before
                // listeners are told. Until this runs, isConnected(mac) still returns true.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        peripheralHashMap.remove(mac);

                        DeviceConnectedBus.getInstance(mContext).removeDevice(mac);

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.disConnectedCallBack(mac, status);
                            }
                        }

                    }
                });


            }

            @Override
            public void notifyValueCallBack(final BluetoothGattCharacteristic characteristic,final BluetoothGatt peripheral, final byte[] bytes) {

                // The hex text is appended to logMap on the callback's own thread, before the hop
                // to the main thread.
                String mes=StringHexUtils.Bytes2HexString(bytes);

                String receivedLog=logMap.get(RECIVICESTRING);

                if(receivedLog==null)
                {
                    logMap.put(RECIVICESTRING,"接收的数据："+mes+"\n");

                }else {
                    logMap.put(RECIVICESTRING, receivedLog + mes + "\n");
                }


                characteristic.getUuid().toString();

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(iSpiltData)
                        {

                            Log.d("sjty","bytes.length=="+bytes.length+"== value=="+ StringHexUtils.Bytes2HexString(bytes));
                            //去掉上一条的延时消息
                            if(mHandler.hasMessages(REQ_COMMAND_WHAT))
                            {
                                mHandler.removeMessages(REQ_COMMAND_WHAT);
                            }

                            if(reqDataQueue!=null)
                            {
                                // Fragments are queued in arrival order, which is the order
                                // remakeByte concatenates them in.
                                reqDataQueue.offer(bytes);
                            }
                            Message message=new Message();
                            message.what=REQ_COMMAND_WHAT;
                            Bundle bundle=new Bundle();
                            bundle.putString("mac",peripheral.getDevice().getAddress());
                            bundle.putByteArray("data",bytes);
                            bundle.putParcelable("uuid",characteristic);
                            message.setData(bundle);
                            // Each fragment restarts a 500 ms timer, so the merge fires only after
                            // 500 ms without a new fragment. Example: fragments of 20, 20 and 7
                            // bytes at 0, 200 and 400 ms leave one message due at 900 ms, carrying
                            // 47 bytes.
                            mHandler.sendMessageDelayed(message,500);
                        }else
                        {

                            // Without splitting, each notification reaches the listeners as its
                            // own array.
                            for (BleCallbackInterface bci : mList) {
                                if (bci != null) {
                                    bci.notifyValueCallBack(characteristic,peripheral, bytes);
                                }
                            }

                        }



                    }
                });
            }

            @Override
            public void writeSuccessCallBack(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {

                // Logs the characteristic's value as it is when the callback runs.
                String mes=StringHexUtils.Bytes2HexString(characteristic.getValue());

                String sentLog=logMap.get(SENDSTRING);

                if(sentLog==null)
                {
                    logMap.put(SENDSTRING,"发送的数据："+mes+"\n");

                }else {
                    logMap.put(SENDSTRING, sentLog + mes + "\n");
                }



                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.writeSuccessCallBack(gatt, characteristic);
                            }
                        }
                    }
                });
            }

            @Override
            public void onDescriptorWrite(final BluetoothGatt gatt,  final BluetoothGattDescriptor descriptor, final int status) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.onDescriptorWrite(gatt ,descriptor ,status);
                            }
                        }

                    }
                });
            }



            @Override
            public void readCharacteristic(final BluetoothGatt gatt,final BluetoothGattCharacteristic characteristic,final int status) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.readCharacteristic(gatt, characteristic,status);
                            }
                        }

                    }
                });

            }

            // This status variant does not write to logMap; only the two-argument form logs sent
            // bytes.
            @Override
            public void writeSuccessCallBack(final BluetoothGatt gatt,final BluetoothGattCharacteristic characteristic,final int status) {


                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.writeSuccessCallBack(gatt, characteristic,status);
                            }
                        }

                    }
                });
            }


            @Override
            public void onConnectionStateChange(BluetoothGatt gatt) {

                // Every gatt reported here stays in serviceFindingGatts until
                // connectedSuccessCallBack(gatt) removes it or cleanNoServiceConnection closes it.
                serviceFindingGatts.add(gatt);

            }

            @Override
            public void onError(final BluetoothGatt gatt) {

                // The failure callbacks clear the connecting mark at once and notify the listeners
                // later on the main thread; peripheralHashMap is not touched.
                connectMacSet.remove(gatt.getDevice().getAddress());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.onError(gatt);
                            }
                        }

                    }
                });
            }

            @Override
            public void onRestartError(final BluetoothGatt gatt) {

                connectMacSet.remove(gatt.getDevice().getAddress());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.onRestartError(gatt);
                            }
                        }

                    }
                });
            }

            @Override
            public void noWriteCharacteristic(final BluetoothGatt gatt) {

                connectMacSet.remove(gatt.getDevice().getAddress());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.noWriteCharacteristic(gatt);
                            }
                        }

                    }
                });
            }

            @Override
            public void noDiscoverServer(final BluetoothGatt gatt) {

                connectMacSet.remove(gatt.getDevice().getAddress());

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.noDiscoverServer(gatt);
                            }
                        }

                    }
                });

            }

            @Override
            public void noBluetoothGatt() {

                // Unlike the other failure callbacks, this one leaves connectMacSet unchanged.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.noBluetoothGatt();
                            }
                        }

                    }
                });
            }

            // This manager takes no action on the four adapter-state events.
            @Override
            public void stateTurningOn() {

            }

            @Override
            public void stateTurningOff() {

            }

            @Override
            public void stateOn() {

            }

            @Override
            public void stateOff() {

            }

            @Override
            public void onMtuChanged(final BluetoothGatt gatt,final int mtu,final  int status) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.onMtuChanged(gatt,mtu,status);
                            }
                        }

                    }
                });
            }

            @Override
            public void onConnectionUpdated(final BluetoothGatt gatt,final int interval, final int latency, final int timeout,final int status) {

               // Unlike the other events, this one is not posted: the listeners run on whatever
               // thread MyBluetoothGattCallback calls it from.
               for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.onConnectionUpdated(gatt,interval,latency,timeout,status);
                            }
                        }


            }

        });
    }


    /**
     * 获取所有已经连接的设备并断开
     *
     * @return
     */

    public List<BluetoothDevice> getAllBluetoothListWithSysAndDisconnect() {

        // close(mac) only finds gatts this manager stored in peripheralHashMap. The returned list
        // still contains every system-connected device.
        List<BluetoothDevice> list = BleManager.getInstance(mContext).getmBluetoothManager().getConnectedDevices(BluetoothProfile.GATT);

        for (BluetoothDevice device : list) {
            close(device.getAddress());
        }

        return list;

    }

    /**
     * Sets the value and queues the write immediately, on the calling thread. The boolean from
     * writeCharacteristic is not passed back.
     */
    public synchronized void writeData(BluetoothGatt gatt, BluetoothGattCharacteristic controlCharacteristic,final byte[] data) {
        controlCharacteristic.setValue(data);
        gatt.writeCharacteristic(controlCharacteristic);
    }




    /**
     * 写指定MAC的数据
     * @param mac           设备MAC
     * @param serviceUUIDs      服务UUID
     * @param characteristicUUIDs       特征值UUID、
     * @param data        写入的数据
     */
    public synchronized void writeData(final String mac, final String serviceUUIDs, final String characteristicUUIDs, final byte[] data) {

        // new Handler() binds to the calling thread's Looper, so the caller's thread needs one,
        // and the write runs on that thread 100 ms later. The synchronized keyword covers only the
        // posting, not the write.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                LogUtils.debug("","writeData---"+mac);

                // An empty or null mac is only logged; the lookup below then finds no stored gatt
                // and reports noBluetoothGatt.
                if (mac == null || mac.equals("")) {

                    Log.e(TAG, "MAC地址为空 peripheralHashMap.size=="+peripheralHashMap.size());
                }


                final BluetoothGatt gatt = peripheralHashMap.get(mac);

                if(gatt==null)
                {
                    Log.e(TAG,"连接池中没有找到Gatt==peripheralHashMap.size=="+peripheralHashMap.size());

                    for (BleCallbackInterface bci : mList) {
                        if (bci != null) {
                            bci.noBluetoothGatt();
                        }
                    }

                    return;
                }

                // UUID.fromString throws IllegalArgumentException for a malformed string, and
                // nothing in this runnable catches it.
                BluetoothGattService writeService = gatt.getService(UUID.fromString(serviceUUIDs));

                if (writeService != null)
                {

                    BluetoothGattCharacteristic controlCharacteristic = writeService.getCharacteristic(UUID.fromString(characteristicUUIDs));

                    if (controlCharacteristic != null)
                    {

                        controlCharacteristic.setValue(data);
                        // A false result, such as while another GATT operation is still pending,
                        // is only logged and not retried.
                        boolean success= gatt.writeCharacteristic(controlCharacteristic);

                        LogUtils.debug(TAG,"sjty writeData---"+success+"----"+StringHexUtils.Bytes2HexString(data));

                    } else {

                        Log.e(TAG, "服务中没有发现写的特性");

                        // A missing characteristic or service marks the connection as unusable.
                        // The gatt leaves the auto-connect list and DeviceConnectedBus, but it
                        // stays in peripheralHashMap and stays open.
                        BleManager.getInstance(mContext).remodeAutoConnectedGatt(gatt);
                        DeviceConnectedBus.getInstance(mContext).removeDevice(gatt.getDevice().getAddress());

                        for (BleCallbackInterface bci : mList) {
                            if (bci != null) {
                                bci.noWriteCharacteristic(gatt);
                            }
                        }
                    }

                } else {
                    Log.e(TAG, "没有发现服务");

                    BleManager.getInstance(mContext).remodeAutoConnectedGatt(gatt);
                    DeviceConnectedBus.getInstance(mContext).removeDevice(gatt.getDevice().getAddress());

                    for (BleCallbackInterface bci : mList) {
                        if (bci != null) {
                            bci.noDiscoverServer(gatt);
                        }
                    }
                }

            }
        }, 100);
    }




    /**
     * A mac with no stored gatt passes null to the helper. This method differs from
     * setCharacteristicNotificationIndicate only in the final flag: true here, false there.
     */
    public void setCharacteristicNotification(String mac, String service, String writeUUID, boolean enabled) {

        BluetoothGatt bluetoothGatt = peripheralHashMap.get(mac);

        BleManagerUtil.setCharacteristicNotificationIndicateForBleManager(bluetoothGatt,service,writeUUID,enabled,this,mList,mContext,true);

    }

    public void setCharacteristicNotificationIndicate(String mac, String service, String writeUUID, boolean enabled) {

        BluetoothGatt bluetoothGatt = peripheralHashMap.get(mac);

        BleManagerUtil.setCharacteristicNotificationIndicateForBleManager(bluetoothGatt,service,writeUUID,enabled,this,mList,mContext,false);

    }


    @Deprecated
    public void close(final String mac)
    {

        // With no entry for mac, bluetoothGatt is null; a call on it throws, and the catch only
        // prints the exception, so no state changes.
        BluetoothGatt bluetoothGatt = peripheralHashMap.get(mac);

        try
        {

            BleManagerUtil.refreshDeviceCache(bluetoothGatt);

            bluetoothGatt.disconnect();

            bluetoothGatt.close();

            BleManagerUtil.refreshDeviceCache(bluetoothGatt);

            peripheralHashMap.remove(mac);

            // Clears the whole auto-connect list, not only this device's gatt, and no listener is
            // notified here.
            autoConnectedGatts.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Deprecated
    public void closeAll()
    {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Iterates the key set of a clone, because close removes entries from
                // peripheralHashMap and iterating the live map would throw
                // ConcurrentModificationException.
                Set<String> keys = ((HashMap<String, BluetoothGatt>) peripheralHashMap.clone()).keySet();

                try {

                    for (String key : keys) {

                        close(key);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    public BluetoothGatt getBluetoothGatt(String mac) {

        return peripheralHashMap.get(mac);


    }

    /**
     * Packets of the command being sent now. Each WRITECMD replaces the whole queue, and each
     * SEND_COMMAND_WHAT drains one packet.
     */
    private Queue<byte[]> dataqueue = new LinkedList<>();


    /**
     * Writes at most one packet per call. writeData waits 100 ms and the next call comes 500 ms
     * later, so a command split into three packets is written about 100, 600 and 1100 ms after
     * WRITECMD.
     */
    private void sendQueue(String mac,String serviceUUIDs, String characteristicUUIDs)
    {
        if(dataqueue!=null)
        {
            if (!dataqueue.isEmpty())
            {

                if(dataqueue.peek()!=null)
                {
                    try {
                        byte[] data = dataqueue.poll();

                        // The try covers only the posting; failures inside writeData's delayed
                        // runnable happen later and are not caught here.
                        writeData(mac,serviceUUIDs, characteristicUUIDs, data);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                if(dataqueue.peek() !=null)
                {
                    //这里设置延迟时间
                    sendMessage(mac,serviceUUIDs, characteristicUUIDs, 500);

                }
            }

        }


    }


    /**
     * Queues the bytes and posts one WRITECMD with no delay. The mac and UUIDs travel in the
     * message, not with the bytes, so each message is paired with whichever command is oldest when
     * it runs.
     */
    public void setData(byte[] data, String mac,String serviceUUIDs, String characteristicUUIDs)
{

    cmdDataQueue.add(data);

            Message message = new Message();
            message.what = WRITECMD;
            Bundle bundle = new Bundle();
            bundle.putString("mac", mac);
            bundle.putString("serviceUUID", serviceUUIDs);
            bundle.putString("characteristicUUID", characteristicUUIDs);
            message.setData(bundle);

            //这里设置延迟时间
            mHandler.sendMessageDelayed(message, 0);

    }


    /**
     * All three strings travel in the Bundle so the main-thread handler can rebuild the call; time
     * is the delay in milliseconds.
     */
    private void sendMessage(String mac,String serviceUUIDs, String characteristicUUIDs, long time) {
        Message message = new Message();
        message.what = SEND_COMMAND_WHAT;
        Bundle bundle = new Bundle();
        bundle.putString("mac", mac);
        bundle.putString("serviceUUID", serviceUUIDs);
        bundle.putString("characteristicUUID", characteristicUUIDs);
        message.setData(bundle);

        //这里设置延迟时间
        mHandler.sendMessageDelayed(message, time);
    }


    // 合并已接收的分包数据，合并后清空队列
    private   byte[] remakeByte()
    {

        // Returns null when no fragment is queued. Otherwise it returns one array of the summed
        // length, with fragments copied in arrival order. Example: 20, 20 and 7 bytes give 47
        // bytes, copied at offsets 0, 20 and 40.
        byte[] dataByte = null;
        if(!reqDataQueue.isEmpty())
        {

        int dataIndex=0;

        int dataLenght=0;

        for (byte[] b: reqDataQueue )
        {
            dataLenght+=b.length;
        }


        Log.d("sjty","dataLenght=="+dataLenght);

        dataByte = new byte[dataLenght];

        for (byte[] b: reqDataQueue )
        {

            Log.d("sjty","dataIndex=="+dataIndex);
            Log.d("sjty","b.length=="+b.length);

            System.arraycopy(b, 0, dataByte, dataIndex, b.length);
            dataIndex+=b.length;

        }

        }

        // Cleared on both paths, so the next merge starts from an empty queue.
        reqDataQueue.clear();

        return dataByte;

    }

    public void addAutoConnectedGatt(BluetoothGatt gatt)
    {

        // The equals check keeps duplicates out of the list.
        if(!(autoConnectedGatts.contains(gatt)))
        {

            autoConnectedGatts.add(gatt);
        }

    }


    public void remodeAutoConnectedGatt(BluetoothGatt gatt)
    {

        if(autoConnectedGatts.contains(gatt))
        {
            autoConnectedGatts.remove(gatt);
        }

    }


    public BluetoothManager getmBluetoothManager() {
        return mBluetoothManager;
    }

    public boolean isDeviceConnection(BluetoothDevice device) {

        // Reads the system's GATT state and ignores peripheralHashMap; a device can be connected
        // here before isConnected(mac) becomes true.
        return mBluetoothManager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothAdapter.STATE_CONNECTED;
    }

    public void cleanNoServiceConnection(){

        // Walks backwards so that remove(i) does not shift entries not yet visited. Each gatt is
        // refreshed and closed, and no listener is told.
        for (int i = serviceFindingGatts.size()-1 ; i >= 0; i--) {
            BluetoothGatt bluetoothGatt = serviceFindingGatts.get(i);
            serviceFindingGatts.remove(i);
            BleManagerUtil.refreshDeviceCache(bluetoothGatt);
            bluetoothGatt.close();
        }

    }


}
