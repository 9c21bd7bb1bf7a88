/*
 * Shows a blood pressure cuff's live and latest readings and lets the user start or stop a
 * measurement. Connection events from BleCallbackHelper set or clear sysDevice, and setSysDevice
 * then refreshes the device panel and attaches the CommandCallback. That callback streams live
 * pressure samples and, when a measurement ends, builds a BloodPressure and shifts it into
 * lastBloodPressure and last2BloodPressure. It then redraws the fields through showValue and
 * uploads the reading on a separate thread. The two newest stored records are also loaded from
 * DataLoadUtil.allDatas, first in onCreateView and then whenever the shared list changes. The BLE
 * listener is registered in onCreate, the data listener in onCreateView, and both are removed in
 * onDestroy.
 */
package com.vellenia.syslzx.fragment;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vellenia.blelibrary.BleManager;
import com.vellenia.blelibrary.DeviceConnectedBus;
import com.vellenia.blelibrary.server.BleCallbackHelper;
import com.vellenia.net.loadImage.AsyncImageLoader;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.activity.AddBloodActivity;
import com.vellenia.syslzx.activity.MainActivity;
import com.vellenia.syslzx.ble.CommandCallback;
import com.vellenia.syslzx.ble.SysDevice;
import com.vellenia.syslzx.databinding.FragmentMeasureBinding;
import com.vellenia.syslzx.net.bean.BloodPressure;
import com.vellenia.syslzx.utils.DataLoadUtil;
import com.vellenia.syslzx.utils.NetUtil;
import com.vellenia.syslzx.utils.UnitUtil;
import com.vellenia.ui.util.CPResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 血压测量
 */
public class MeasureFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onCreateView and written by every callback and helper below.
     */
    private FragmentMeasureBinding binding;
    private AsyncImageLoader asyncImageLoader;

    private String mParam1;
    private String mParam2;

    /**
     * Connected cuff, or null when there is none. It is looked up in DeviceConnectedBus by
     * SysDevice.currMac when the view is created and after a connect, and cleared on disconnect or
     * error. setSysDevice is called after each change so that the button's enabled state and the
     * command callback follow it.
     */
    SysDevice sysDevice;

    /**
     * Newest and previous readings, which showValue compares to draw the trend arrows and
     * differences. They are filled either from entries 0 and 1 of DataLoadUtil.allDatas or by
     * shifting in a fresh measurement.
     */
    BloodPressure lastBloodPressure;
    BloodPressure last2BloodPressure;
    /**
     * Built in onCreateView from a localized pattern resource.
     */
    SimpleDateFormat sdf;
    /**
     * Indexed by the level that BloodPressure.getHighLevelValue or getLowLevelValue returns.
     * colors is built in onCreateView with five entries, so a level must be 0..4 and must also be
     * inside the string array.
     */
    String[] bloodLevelArr;

    int[] colors;

    /**
     * Handed to the device in setSysDevice; its methods drive the measurement display.
     */
    CommandCallback callback = new CommandCallback() {
        // 返回实时测量数据
        @Override
        public void getRealTimeData(int pressureValue) {
            // Each sample overwrites the live value and keeps the button on the stop text, so the
            // next tap stops the measurement. resetValue blanks the summary fields on every
            // sample.
            binding.measureValue.setText("" + pressureValue);
            binding.startMeasureBtn.setText(R.string.stop_measure);
            resetValue();
        }

        // 返回测量结果
        @Override
        public void MeasurementEnd(int highPressure, int lowTension, int heartRate, int heartAnomaly) {
            Log.e("TAG", "MeasurementEnd: ");
            // Clearing the live value leaves only the final result on screen.
            binding.measureValue.setText("");

            BloodPressure bloodPressure = new BloodPressure();
            bloodPressure.setHighValue((float) highPressure);
            bloodPressure.setLowValue((float) lowTension);
            bloodPressure.setRate((float) heartRate);
            // The new reading becomes lastBloodPressure and the old one moves to
            // last2BloodPressure. showValue stamps it with the current time, since a fresh object
            // has no create time. Example: a previous 130/85 followed by a new 120/80 shows down
            // arrows with 10 and 5.
            setLastBloodPressure(bloodPressure);
            binding.measureShow.setValue(BloodPressure.getLevelViewValue(bloodPressure));

            // Only a heartAnomaly of 1 swaps the date line for the anomaly message; any other
            // value leaves what showValue set.
            if (heartAnomaly == 1) {
                binding.dateTv.setVisibility(View.INVISIBLE);
                binding.errTv.setVisibility(View.VISIBLE);
                binding.errTv.setText(R.string.heart_anomaly);
            }

            // Restoring the start text makes the next tap call startMeasure.
            binding.startMeasureBtn.setText(R.string.start_measure);
            // The upload runs on a new thread, so the callback does not wait for it, and no result
            // comes back to this fragment.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    NetUtil.addBloodPressure(bloodPressure);
                }
            }).start();
        }

        // 返回异常情况
        @Override
        public void AbnormalTest(int result) {
            Log.e("TAG", "AbnormalTest: " + result);
            // The live value and gauge are cleared and the error line replaces the date. Codes
            // other than ERR1..ERR7 fall through to the err_0 message.
            binding.measureValue.setText("");
            binding.startMeasureBtn.setText(R.string.start_measure);
            binding.measureShow.setValue(null);
            binding.dateTv.setVisibility(View.INVISIBLE);
            binding.errTv.setVisibility(View.VISIBLE);
            switch (result) {
                default:
                    binding.errTv.setText(R.string.err_0);
                    break;
                case CommandCallback.ReturnResult.ERR1:
                    binding.errTv.setText(R.string.err1);
                    break;
                case CommandCallback.ReturnResult.ERR2:
                    binding.errTv.setText(R.string.err2);
                    break;
                case CommandCallback.ReturnResult.ERR3:
                    binding.errTv.setText(R.string.err3);
                    break;
                case CommandCallback.ReturnResult.ERR4:
                    binding.errTv.setText(R.string.err4);
                    break;
                case CommandCallback.ReturnResult.ERR5:
                    binding.errTv.setText(R.string.err5);
                    break;
                case CommandCallback.ReturnResult.ERR6:
                    binding.errTv.setText(R.string.err6);
                    break;
                case CommandCallback.ReturnResult.ERR7:
                    binding.errTv.setText(R.string.err7);
                    break;
            }
        }

        // 返回设置成功
        @Override
        public void SuccessBack() {
        }

        // 返回重复设置
        @Override
        public void ReturnsInvalid() {
        }
    };

    /**
     * Registered with BleManager in onCreate. A connect sets sysDevice; a disconnect, a restart
     * error or an error clears it and blanks the display.
     */
    BleCallbackHelper callbackHelper = new BleCallbackHelper() {
        @Override
        public void connectedSuccessCallBack(final BluetoothGatt gatt) {
            super.connectedSuccessCallBack(gatt);
            // The lookup runs 200 ms later on the button's message queue. If the device is not in
            // DeviceConnectedBus under SysDevice.currMac by then, sysDevice stays null and the
            // button stays disabled.
            binding.startMeasureBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sysDevice = (SysDevice) DeviceConnectedBus.getInstance(getActivity()).
                            getDevice(SysDevice.currMac);
                    setSysDevice();
                }
            }, 200);
        }

        @Override
        public void disConnectedCallBack(String mac, int status) {
            super.disConnectedCallBack(mac, status);
            // Cleared before setSysDevice so that it disables the button and shows the unconnected
            // panel.
            sysDevice = null;
            resetValue();
            setSysDevice();
        }

        @Override
        public void onRestartError(BluetoothGatt gatt) {
            super.onRestartError(gatt);
            sysDevice = null;
            resetValue();
            setSysDevice();
        }

        @Override
        public void onError(BluetoothGatt gatt) {
            super.onError(gatt);
            sysDevice = null;
            resetValue();
            setSysDevice();
        }
    };

    /**
     * Enables the start button only when there is a device, hands it the command callback, and
     * shows its name, connected status and image. The image resource name is "device_selected_"
     * plus the lowercased result of SysDevice.getDeviceName. If that lookup or decode throws, the
     * device_selected_111bt mipmap is used instead. Any other exception is caught and ignored,
     * leaving the views as far as they got.
     */
    private void setSysDevice() {
        binding.startMeasureBtn.setEnabled(sysDevice != null);
        try {
            if (sysDevice != null) {
                sysDevice.setCommandCallback(callback);
                binding.bleNameTv.setText(sysDevice.getBluetoothGatt().getDevice().getName());
                binding.bleStatusTv.setText(R.string.ble_status_conned);
                try {
                    binding.bleDeviceIv.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            CPResourceUtil.getMipmapId(getActivity(), "device_selected_" +
                                    SysDevice.getDeviceName(sysDevice.getBluetoothGatt().getDevice().getName()).toLowerCase())));
                } catch (Exception e) {
                    binding.bleDeviceIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.device_selected_111bt));
                }
            } else {
                binding.bleNameTv.setText("");
                binding.bleStatusTv.setText(R.string.ble_status_unconned);
                binding.bleDeviceIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.device));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shifts the history one step, so only the two newest readings are kept.
     */
    private void setLastBloodPressure(BloodPressure bloodPressure) {
        Log.e("TAG", "setLastBloodPressure: ");
        //保存最新的血压值
        last2BloodPressure = lastBloodPressure;
        lastBloodPressure = bloodPressure;
        showValue();
    }

    @Override
    protected void showValue() {
        // Only a GONE error line is swapped for the date line. A VISIBLE or INVISIBLE errTv, as
        // set by AbnormalTest, the anomaly branch or resetValue, is left as it is, so an error
        // message survives a redraw.
        if (binding.errTv.getVisibility() == View.GONE) {
            binding.dateTv.setVisibility(View.VISIBLE);
            binding.errTv.setVisibility(View.INVISIBLE);
        }
        // Readings without a create time, such as fresh measurements, are stamped with the current
        // time so the date line always has a value.
        if (lastBloodPressure != null && lastBloodPressure.getCreateTime() == null)
            lastBloodPressure.setCreateTime(new Date());
        // When the inherited mmgh flag is set, the high_p and low_p titles and whole values are
        // shown; otherwise the kPa titles and UnitUtil.toKpa strings are used. Heart rate is shown
        // as a whole number in both cases.
        if (mmgh) {
            binding.hightTitleTv.setText(R.string.high_p);
            binding.lowTitleTv.setText(R.string.low_p);
            if (lastBloodPressure != null) {
                binding.hightTv.setText("" + lastBloodPressure.getHighValue().intValue());
                binding.lowTv.setText("" + lastBloodPressure.getLowValue().intValue());
                binding.heartTv.setText("" + lastBloodPressure.getRate().intValue());
                binding.dateTv.setText(sdf.format(lastBloodPressure.getCreateTime()));
            } else {
                binding.dateTv.setText(sdf.format(new Date()));
            }
        } else {
            binding.hightTitleTv.setText(R.string.high_p_kpa);
            binding.lowTitleTv.setText(R.string.low_p_kpa);
            if (lastBloodPressure != null) {
                binding.hightTv.setText(UnitUtil.toKpa(lastBloodPressure.getHighValue().intValue()));
                binding.lowTv.setText(UnitUtil.toKpa(lastBloodPressure.getLowValue().intValue()));
                binding.heartTv.setText("" + lastBloodPressure.getRate().intValue());
                binding.dateTv.setText(sdf.format(lastBloodPressure.getCreateTime()));
            } else {
                binding.dateTv.setText(sdf.format(new Date()));
            }
        }

        // The level index picks both the text and the color from the parallel arrays, separately
        // for the high and the low value.
        if (lastBloodPressure != null) {
            binding.measureShow.setValue(BloodPressure.getLevelViewValue(lastBloodPressure));
            int level = BloodPressure.getHighLevelValue(lastBloodPressure.getHighValue().intValue());
            binding.hightDecideTv.setText(bloodLevelArr[level]);
            binding.hightDecideTv.setTextColor(colors[level]);
            level = BloodPressure.getLowLevelValue(lastBloodPressure.getLowValue().intValue());
            binding.lowDecideTv.setText(bloodLevelArr[level]);
            binding.lowDecideTv.setTextColor(colors[level]);
            // The arrows compare the previous reading with the newest one. Example: a previous
            // high of 130 and a newest of 122 show a down arrow and 8, while equal values hide the
            // arrow and show 0. Each Float is truncated to int before subtracting.
            if (last2BloodPressure != null) {
                //显示升降情况
                if (last2BloodPressure.getHighValue() > lastBloodPressure.getHighValue()) {
                    binding.hightDecideIv.setVisibility(View.VISIBLE);
                    binding.hightDecideIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.arr_down));
                    binding.hightDecideValueTv.setText("" + (last2BloodPressure.getHighValue().intValue() - lastBloodPressure.getHighValue().intValue()));
                } else if (last2BloodPressure.getHighValue() < lastBloodPressure.getHighValue()) {
                    binding.hightDecideIv.setVisibility(View.VISIBLE);
                    binding.hightDecideIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.arr_up));
                    binding.hightDecideValueTv.setText("" + (lastBloodPressure.getHighValue().intValue() - last2BloodPressure.getHighValue().intValue()));
                } else {
                    binding.hightDecideIv.setVisibility(View.INVISIBLE);
                    binding.hightDecideValueTv.setText("0");
                }
                if (last2BloodPressure.getLowValue() > lastBloodPressure.getLowValue()) {
                    binding.lowDecideIv.setVisibility(View.VISIBLE);
                    binding.lowDecideIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.arr_down));
                    binding.lowDecideValueTv.setText("" + (last2BloodPressure.getLowValue().intValue() - lastBloodPressure.getLowValue().intValue()));
                } else if (last2BloodPressure.getLowValue() < lastBloodPressure.getLowValue()) {
                    binding.lowDecideIv.setVisibility(View.VISIBLE);
                    binding.lowDecideIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.arr_up));
                    binding.lowDecideValueTv.setText("" + (lastBloodPressure.getLowValue().intValue() - last2BloodPressure.getLowValue().intValue()));
                } else {
                    binding.lowDecideIv.setVisibility(View.INVISIBLE);
                    binding.lowDecideValueTv.setText("0");
                }
            } else {
                // With only one reading, the trend fields show dashes.
                binding.hightDecideIv.setVisibility(View.INVISIBLE);
                binding.hightDecideValueTv.setText("-");
                binding.lowDecideIv.setVisibility(View.INVISIBLE);
                binding.lowDecideValueTv.setText("-");
            }
        }
    }

    public MeasureFragment() {
        // Required empty public constructor
    }

    public static MeasureFragment newInstance(String param1, String param2) {
        MeasureFragment fragment = new MeasureFragment();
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
        // Registered once per fragment instance in onCreate, until onDestroy; callbacks may arrive
        // while the view is being created.
        BleManager.getInstance(getActivity()).registerCallback(callbackHelper);
    }

    @Override
    public void onDestroy() {
        // Both listeners are removed here, although the data callback was added in onCreateView
        // rather than onCreate.
        BleManager.getInstance(getActivity()).unRegisterCallback(callbackHelper);
        DataLoadUtil.removeDataLoadCallback(dataLoadCallback);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This setup must come before setSysDevice and showValue, which read sdf, bloodLevelArr
        // and colors.
        sdf = new SimpleDateFormat(getString(R.string.mmddhhmme));
        binding = FragmentMeasureBinding.inflate(inflater);
        asyncImageLoader = new AsyncImageLoader(getActivity());
        bloodLevelArr = getResources().getStringArray(R.array.blood_level);
        colors = new int[]{getActivity().getColor(R.color.bp_1_low), getActivity().getColor(R.color.bp_2_normal),
                getActivity().getColor(R.color.bp_3_low_err), getActivity().getColor(R.color.bp_4_min_err),
                getActivity().getColor(R.color.bp_5_high_err),};
        // A cuff connected before this fragment existed is taken from the bus.
        sysDevice = (SysDevice) DeviceConnectedBus.getInstance(getActivity()).getDevice(SysDevice.currMac);
        setSysDevice();
        showValue();
        // The button's current text decides the action: the start text starts a measurement and
        // anything else stops it. The text set by the callbacks therefore stands for the
        // measurement state.
        binding.startMeasureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.startMeasureBtn.getText().toString().equals(getString(R.string.start_measure))) {
                    startMeasure();
                } else {
                    stopMeasure();
                }
            }
        });
        binding.editIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddBloodActivity.class));
            }
        });
        binding.deviceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).deviceLLClick();
            }
        });

        // The data-load callback reloads the newest two records whenever the shared list changes.
        DataLoadUtil.addDataLoadCallback(dataLoadCallback);
        // Fills the fields from records that are already loaded, without waiting for a change
        // notification.
        loadLastData();
        return binding.getRoot();
    }

    DataLoadUtil.DataLoadCallback dataLoadCallback = new DataLoadUtil.DataLoadCallback() {
        @Override
        public void allDatasChange(List<BloodPressure> datas) {
            loadLastData();
        }
    };

    /**
     * Takes entries 0 and 1 of DataLoadUtil.allDatas as the newest and previous readings. An empty
     * list changes nothing, and with one entry last2BloodPressure keeps its earlier value.
     * Exceptions from showValue are caught and ignored.
     */
    private void loadLastData() {
        if (DataLoadUtil.allDatas.size() > 0) {
            lastBloodPressure = DataLoadUtil.allDatas.get(0);
            if (DataLoadUtil.allDatas.size() > 1) {
                last2BloodPressure = DataLoadUtil.allDatas.get(1);
            }
            try {
                showValue();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Blanks the gauge and result fields to placeholders and shows the current time.
     * lastBloodPressure and last2BloodPressure are left untouched, so a later showValue brings the
     * values back.
     */
    private void resetValue() {
        binding.measureShow.setValue(null);
        binding.dateTv.setVisibility(View.VISIBLE);
        binding.errTv.setVisibility(View.INVISIBLE);
        binding.dateTv.setText(sdf.format(new Date()));
        binding.hightTv.setText("- -");
        binding.lowTv.setText("- -");
        binding.heartTv.setText("- -");
        binding.hightDecideTv.setText("--");
        binding.lowDecideTv.setText("--");
        // A fixed color replaces the level colors while no result is shown.
        binding.hightDecideTv.setTextColor(Color.parseColor("#6F6F6F"));
        binding.lowDecideTv.setTextColor(Color.parseColor("#6F6F6F"));
        binding.hightDecideIv.setVisibility(View.INVISIBLE);
        binding.hightDecideValueTv.setText("-");
        binding.lowDecideIv.setVisibility(View.INVISIBLE);
        binding.lowDecideValueTv.setText("-");
    }

    /**
     * Sends the stop command only if a device is connected. After 500 ms it clears the live value
     * and gauge and restores the start text, and it does this even without a device.
     */
    private void stopMeasure() {
        if (sysDevice != null)
            sysDevice.stopMeasure();
        binding.startMeasureBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.measureValue.setText("");
                binding.measureShow.setValue(null);
                binding.startMeasureBtn.setText(R.string.start_measure);
            }
        }, 500);
    }

    /**
     * Without a device only the date changes. With one, the button is made unclickable and
     * unselected, so taps in the next 2000 ms are ignored, and the start command is sent.
     */
    private void startMeasure() {
        binding.dateTv.setText(sdf.format(new Date()));
        if (sysDevice != null) {
            resetValue();
            Toast.makeText(getActivity(), R.string.start_measure_waiting, Toast.LENGTH_SHORT).show();
            binding.startMeasureBtn.setClickable(false);
            binding.startMeasureBtn.setSelected(false);
            binding.startMeasureBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.startMeasureBtn.setClickable(true);
                    binding.startMeasureBtn.setSelected(true);
                }
            }, 2000);
            sysDevice.startMeasure();
        }
    }
}
