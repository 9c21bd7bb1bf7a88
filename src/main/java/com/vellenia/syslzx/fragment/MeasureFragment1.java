/*
 * Runs a blood-pressure measurement screen driven by a Bluetooth cuff. A connection listener looks
 * up the connected SysDevice from DeviceConnectedBus and attaches the command callback. That
 * callback moves live pressure into the gauge, and when a measurement ends it stores the reading,
 * redraws it through showValue and hands it to NetUtil on a background thread. The start button's
 * label doubles as the measurement state: a click starts or stops depending on that text.
 * showValue shows the last reading in mmHg or kPa according to the inherited mmgh flag.
 */
package com.vellenia.syslzx.fragment;

import android.bluetooth.BluetoothGatt;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellenia.blelibrary.BleManager;
import com.vellenia.blelibrary.DeviceConnectedBus;
import com.vellenia.blelibrary.server.BleCallbackHelper;
import com.vellenia.net.loadImage.AsyncImageLoader;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.ble.CommandCallback;
import com.vellenia.syslzx.ble.SysDevice;
import com.vellenia.syslzx.databinding.FragmentMeasure1Binding;
import com.vellenia.syslzx.net.bean.BloodPressure;
import com.vellenia.syslzx.utils.NetUtil;
import com.vellenia.syslzx.utils.UnitUtil;

public class MeasureFragment1 extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private FragmentMeasure1Binding binding;

    SysDevice sysDevice;
    private AsyncImageLoader asyncImageLoader;

    CommandCallback callback = new CommandCallback() {
        @Override
        public void getRealTimeData(int pressureValue) {
            // Each live pressure sample updates the gauge, switches the button to its stop label
            // and blanks the result fields, so the previous reading disappears as soon as the cuff
            // reports pressure.
            binding.measureShow.setValue(pressureValue);
            binding.startMeasureBtn.setText(R.string.stop_measure);
            resetValue();
        }

        @Override
        public void MeasurementEnd(final int SBP, final int DBP, int HeartRate, int status) {
            binding.measureShow.setValue(null);
            final BloodPressure bloodPressure = new BloodPressure();
            // Adding 0f turns the int into a float, so 120 becomes 120.0f.
            bloodPressure.setHighValue( SBP + 0f);
            bloodPressure.setLowValue( DBP + 0f);
            bloodPressure.setRate( HeartRate + 0f);
            setLastBloodPressure(bloodPressure);
            binding.startMeasureBtn.setText(R.string.start_measure);
            // NetUtil.addBloodPressure runs on its own thread, so the callback returns without
            // waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NetUtil.addBloodPressure(bloodPressure);
                }
            }).start();
        }

        @Override
        public void AbnormalTest(int result) {
            binding.startMeasureBtn.setText(R.string.start_measure);
            binding.measureShow.setValue(null);
        }

        @Override
        public void ReturnsInvalid() {

        }

        @Override
        public void SuccessBack() {

        }
    };
    /**
     * Registered in onCreate until onDestroy; every connection state change ends in setSysDevice
     * so the icon and button follow the link.
     */
    BleCallbackHelper callbackHelper = new BleCallbackHelper() {

        @Override
        public void connectedSuccessCallBack(BluetoothGatt gatt) {
            super.connectedSuccessCallBack(gatt);
            // The device is read from the bus 200 ms after the connect callback, posted through
            // the button so it runs on the view's thread.
            binding.startMeasureBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sysDevice = (SysDevice) DeviceConnectedBus.getInstance(getActivity()).getDevice(SysDevice.currMac);
                    setSysDevice();
                }
            }, 200);
        }

        @Override
        public void disConnectedCallBack(String mac, int code) {
            super.disConnectedCallBack(mac, code);
            sysDevice = null;
            setSysDevice();
        }

        @Override
        public void onRestartError(BluetoothGatt gatt) {
            super.onRestartError(gatt);
            sysDevice = null;
            setSysDevice();
        }

        @Override
        public void onError(BluetoothGatt gatt) {
            super.onError(gatt);
            sysDevice = null;
            setSysDevice();
        }
    };

    /**
     * The Bluetooth icon is selected and the start button enabled only while a device is held. The
     * command callback is attached only when that device is non-null.
     */
    private void setSysDevice() {
        binding.bleIv.setSelected(sysDevice != null);
        binding.startMeasureBtn.setEnabled(sysDevice != null);
        if (sysDevice != null) {
            sysDevice.setCommandCallback(callback);
        }
    }

    BloodPressure lastBloodPressure;

    private void setLastBloodPressure(BloodPressure bloodPressure) {
        this.lastBloodPressure = bloodPressure;
        showValue();
    }

    @Override
    protected void showValue() {
        // The titles always follow the unit flag, but the values change only once a reading
        // exists. Before the first measurement the value fields keep whatever text they had.
        if (mmgh) {
            binding.hightTitleTv.setText(R.string.high_p);
            binding.lowTitleTv.setText(R.string.low_p);
            if (lastBloodPressure != null) {
                binding.hightTv.setText("" + lastBloodPressure.getHighValue().intValue());
                binding.lowTv.setText("" + lastBloodPressure.getLowValue().intValue());
                binding.heartTv.setText("" + lastBloodPressure.getRate().intValue());
            }
        } else {
            binding.hightTitleTv.setText(R.string.high_p_kpa);
            binding.lowTitleTv.setText(R.string.low_p_kpa);
            if (lastBloodPressure != null) {
                // Pressures are passed to UnitUtil.toKpa as whole mmHg, after intValue drops any
                // fraction.
                binding.hightTv.setText(UnitUtil.toKpa(lastBloodPressure.getHighValue().intValue()));
                binding.lowTv.setText(UnitUtil.toKpa(lastBloodPressure.getLowValue().intValue()));
                // heart rate is not a pressure and keeps its own unit
                binding.heartTv.setText("" + lastBloodPressure.getRate().intValue());
            }
        }
    }

    /**
     * The two strings travel in the argument Bundle and are read back in onCreate.
     */
    public static MeasureFragment1 newInstance(String param1, String param2) {
        MeasureFragment1 fragment = new MeasureFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registered here, before onCreateView, so connection changes are heard for the fragment's
        // whole life.
        BleManager.getInstance(getActivity()).registerCallback(callbackHelper);
    }

    @Override
    public void onDestroy() {
        BleManager.getInstance(getActivity()).unRegisterCallback(callbackHelper);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMeasure1Binding.inflate(inflater);
        asyncImageLoader = new AsyncImageLoader(getActivity());
        showValue();
        // A cuff connected before this fragment existed is taken from the bus.
        sysDevice = (SysDevice) DeviceConnectedBus.getInstance(getActivity()).getDevice(SysDevice.currMac);
        setSysDevice();
        binding.startMeasureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label equal to start_measure means idle, so a click starts a measurement. Any
                // other label, normally stop_measure, stops the running one.
                if (binding.startMeasureBtn.getText().toString().equals(getString(R.string.start_measure))) {
                    startMeasure();
                } else {
                    stopMeasure();
                }
            }
        });
        return binding.getRoot();
    }

    private void resetValue() {
        binding.hightTv.setText("- -");
        binding.lowTv.setText("- -");
        binding.heartTv.setText("- -");
    }

    /**
     * The gauge is cleared and the label reset 500 ms later, whether or not a device was present
     * to receive the stop command.
     */
    private void stopMeasure() {
        if (sysDevice != null) {
            sysDevice.stopMeasure();
        }
        binding.startMeasureBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.measureShow.setValue(null);
                binding.startMeasureBtn.setText(R.string.start_measure);
            }
        }, 500);
    }

    /**
     * Without a device nothing happens. With one, the button ignores clicks for 2 * 1000 = 2000 ms
     * after the start command, so a quick second tap cannot stop the measurement at once.
     */
    private void startMeasure() {
        if(sysDevice != null){
            resetValue();
            binding.startMeasureBtn.setClickable(false);
            binding.startMeasureBtn.setSelected(false);
            binding.startMeasureBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.startMeasureBtn.setClickable(true);
                    binding.startMeasureBtn.setSelected(true);
                }
            }, 2*1000);
            sysDevice.startMeasure();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The portrait is fetched again on every resume. asyncImageLoader already exists because
        // onCreateView runs before onResume.
        asyncImageLoader.downloadImage(App.clientUser.getPortrait(), new AsyncImageLoader.ImageCallback() {
            @Override
            public void onImageLoaded(Bitmap image, String imageUrl) {
                binding.headIv.setImageBitmap(image);
            }
        });
    }
}
