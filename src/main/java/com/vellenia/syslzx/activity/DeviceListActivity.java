/*
 * Lists cuffs to connect and disconnect. The list starts with the cuffs DeviceConnectedBus holds
 * and then grows from the scan and connect callbacks of a BleCallbackHelper, which is registered
 * for the screen's life. Each row reads its connected state from the bus whenever it is drawn. A
 * tap opens a dialog whose action depends on that state, and the userDisconnect and
 * connectAfterDisconnect fields carry the user's choice to the disconnect callback, which then
 * connects another cuff or stops the scan.
 */
package com.vellenia.syslzx.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.blelibrary.BleManager;
import com.vellenia.blelibrary.DeviceConnectedBus;
import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.server.BleCallbackHelper;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.ble.SysDevice;
import com.vellenia.syslzx.databinding.ActivityDeviceListBinding;
import com.vellenia.syslzx.databinding.ItemListDeviceBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理: the connected cuff and the cuffs heard while this screen is open. A tap disconnects the
 * connected one, or connects another; MainActivity's callback wraps a new connection in a
 * SysDevice as usual.
 */
public class DeviceListActivity extends AppCompatActivity {
    private ActivityDeviceListBinding binding;
    /**
     * One entry per address, in the order heard; nothing is removed while the screen is open.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private MyAdapter myAdapter;

    /**
     * Set when the user asks for a disconnect; the device to connect once it is done, if any.
     */
    private boolean userDisconnect;
    /**
     * The cuff to connect once the current one has dropped. In the disconnect callback it takes
     * precedence over userDisconnect.
     */
    private BluetoothDevice connectAfterDisconnect;

    BleCallbackHelper callbackHelper = new BleCallbackHelper() {
        @Override
        public void scanDeviceCallBack(BluetoothDevice device) {
            super.scanDeviceCallBack(device);
            // Only devices whose name SysDevice recognizes are listed, so other Bluetooth devices
            // the scan hears stay out.
            if (SysDevice.getDeviceName(device.getName()) != null) {
                addDevice(device);
            }
        }

        @Override
        public void connectedSuccessCallBack(BluetoothGatt gatt) {
            super.connectedSuccessCallBack(gatt);
            // A connection made elsewhere, such as by MainActivity's reconnect, also adds the cuff
            // and redraws its state.
            addDevice(gatt.getDevice());
        }

        @Override
        public void disConnectedCallBack(String mac, int status) {
            super.disConnectedCallBack(mac, status);
            // MainActivity has just started scanning again to reconnect; a disconnect the user
            // asked for stops that, and a switch connects the chosen cuff instead.
            if (connectAfterDisconnect != null) {
                BleManager.getInstance(getApplicationContext()).connectDevice(connectAfterDisconnect.getAddress());
            } else if (userDisconnect) {
                BleManager.getInstance(getApplicationContext()).stopScan();
            }
            // Both flags are cleared after any disconnect, so each request is used once and a
            // later drop the user did not ask for leaves the reconnect scan running.
            userDisconnect = false;
            connectAfterDisconnect = null;
            // Redrawing shows the dropped cuff as not connected.
            myAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleLayout.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleLayout.titleText.setText(R.string.device_manager);

        myAdapter = new MyAdapter();
        binding.listview.setAdapter(myAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deviceClick(devices.get(position));
            }
        });

        DeviceConnectedBus deviceConnectedBus = DeviceConnectedBus.getInstance(this);
        // Seeding from the bus lists the connected cuff before any callback arrives; a device
        // without a GATT is skipped.
        for (BaseDevice baseDevice : deviceConnectedBus.getAllConnectDevice()) {
            if (baseDevice.getBluetoothGatt() != null) {
                addDevice(baseDevice.getBluetoothGatt().getDevice());
            }
        }
        BleManager.getInstance(this).registerCallback(callbackHelper);
        // While a cuff is connected no scan runs, since MainActivity connects every cuff it hears.
        if (deviceConnectedBus.getSize() == 0) {
            BleManager.getInstance(this).scanDevice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops callbacks from reaching this finished screen's list and adapter.
        BleManager.getInstance(this).unRegisterCallback(callbackHelper);
    }

    private void addDevice(BluetoothDevice device) {
        for (BluetoothDevice d : devices) {
            if (d.getAddress().equals(device.getAddress())) {
                // A known address is not added again, but the redraw still refreshes its connected
                // label.
                myAdapter.notifyDataSetChanged();
                return;
            }
        }
        devices.add(device);
        myAdapter.notifyDataSetChanged();
    }

    private boolean isConnected(BluetoothDevice device) {
        // Connection is judged by looking the address up in the bus, not by the object stored in
        // devices.
        return DeviceConnectedBus.getInstance(this).getDevice(device.getAddress()) != null;
    }

    private void deviceClick(final BluetoothDevice device) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getName(device))
                .setNegativeButton(android.R.string.cancel, null);
        // getOnlyDevice gives the one connected cuff, if any; a non-null result with an
        // unconnected tapped device selects the switch branch.
        final BaseDevice connected = DeviceConnectedBus.getInstance(this).getOnlyDevice();
        if (isConnected(device)) {
            builder.setPositiveButton(R.string.start_break_ble_conn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    userDisconnect = true;
                    // The device is looked up again at click time because the connection may
                    // change while the dialog is open; disconnect ignores a null.
                    disconnect(DeviceConnectedBus.getInstance(DeviceListActivity.this).getDevice(device.getAddress()));
                }
            });
        } else if (connected != null) {
            builder.setMessage(R.string.conn_other_tip)
                    .setPositiveButton(R.string.conn_other, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            connectAfterDisconnect = device;
                            // Only the old cuff is dropped here. The new one is connected from
                            // disConnectedCallBack once the drop is reported.
                            disconnect(connected);
                        }
                    });
        } else {
            builder.setPositiveButton(R.string.star_ble_conn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The result arrives through connectedSuccessCallBack, which lists the cuff
                    // and redraws it.
                    BleManager.getInstance(getApplicationContext()).connectDevice(device.getAddress());
                }
            });
        }
        builder.show();
    }

    /**
     * Only disconnects: the disconnect callback then clears the bus, MeasureFragment and
     * SysDevice.currMac as for any lost connection.
     */
    private void disconnect(BaseDevice baseDevice) {
        if (baseDevice != null && baseDevice.getBluetoothGatt() != null) {
            baseDevice.getBluetoothGatt().disconnect();
        }
    }

    private String getName(BluetoothDevice device) {
        // Falls back to the MAC address when the device reports no name.
        return device.getName() != null ? device.getName() : device.getAddress();
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound rather than inflated again.
            ItemListDeviceBinding itemBinding = convertView == null
                    ? ItemListDeviceBinding.inflate(getLayoutInflater(), parent, false)
                    : ItemListDeviceBinding.bind(convertView);
            BluetoothDevice device = devices.get(position);
            itemBinding.nameTv.setText(getName(device));
            boolean conned = isConnected(device);
            itemBinding.connTv.setText(conned ? R.string.conned : R.string.un_conned);
            itemBinding.connTv.setTextColor(getColor(conned ? R.color.purple_500 : R.color.device_unconn));
            return itemBinding.getRoot();
        }
    }
}
