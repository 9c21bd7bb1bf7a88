/*
 * Controls a BLE device from a fixed list of model names. getDeviceName matches names, execute
 * sends fixed hex commands, and analysisData turns incoming notification bytes into hex text and
 * dispatches on its first six characters. Decoded frames become CommandCallback calls for live
 * pressure, an error code or a final set of four readings, so a caller sets the callback before
 * starting a measurement.
 */
package com.vellenia.syslzx.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.util.Log;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.interfaces.AnalyticDataInterface;
import com.vellenia.blelibrary.utils.StringHexUtils;

public class SysDevice extends BaseDevice {

    /**
     * 上一个已经连接的设备Mac地址
     */
    public static String currMac;

    /**
     * 设备名匹配
     */
    public static final String[] DEVICE_NAME = {
            "222BT", "212BT",
            "111BT", "114BT",
            "121BT", "W1681BT", "W202BT",
            "211BT", "B1681BT", "B1683BT", "125BT",
    };


    /**
     * 判断该设备是否在指定目录中
     *
     * @param deviceName 设备名
     * @return 设备名在指定目录中,返回str, 不在返回null
     */
    public static String getDeviceName(String deviceName) {
        if (deviceName == null) {
            return null;
        }
        // The first entry in array order found anywhere in the upper-cased name wins, so "bp
        // 212bt" returns "212BT"; a null or unmatched name returns null.
        for (String deviceStr : DEVICE_NAME) {
            if (deviceName.toUpperCase().indexOf(deviceStr) >= 0) {
                return deviceStr;
            }
        }
        return null;
    }

    /**
     * 构造器
     *
     * @param context 上下文
     * @param gatt    连接gatt
     */
    public SysDevice(Context context, BluetoothGatt gatt) {
        super(context, gatt);
        isSjtyDevice = false;
    }


    /**
     * Sends through the base sendCommand with a parser that logs the raw notification text and
     * returns it unchanged, listening on getNotifyUUID with an empty top string.
     */
    public void execute(String cmd, AnalyticDataInterface.ReturnDataInterface returnDataInterface) {
        sendCommand(cmd, returnDataInterface, new AnalyticDataInterface() {
            @Override
            public Object analyticData(String str) {
                Log.d("", "-------------" + str);
                return str;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }

            @Override
            public String getTopString() {
                return "";
            }
        });
    }

    /**
     * 开始测量
     */
    public void startMeasure() {
        // Each fixed command string goes out with a null return handler.
        execute("BEB001c036", null);
    }

    /**
     * 停止测量
     */
    public void stopMeasure() {
        execute("BEB001c168", null);
    }

    /**
     * 握手
     */
    public void handshake() {
        execute("BEB001c28A", null);
    }

    /**
     * 断开连接
     */
    public void breakBle() {

        execute("AAF4000000000000000000", null);
    }

    @Override
    public void analysisData(String uuid, byte[] value, BluetoothGatt mBluetoothGatt) {
        super.analysisData(uuid, value, mBluetoothGatt);
        String dataStr = StringHexUtils.Bytes2HexString(value);
        // Fewer than six hex characters (three bytes) cannot hold the tag, so the frame is logged
        // and dropped.
        if (dataStr.length() < 6) {
            Log.e("TAG", "analysisData 异常数据 :" + dataStr);
            return;
        }
        String cmdTag = dataStr.substring(0, 6);
        if (commandCallback != null) {
            // For live pressure, hex characters 8 to 11 (bytes 4 and 5) form one 16-bit value, so
            // the frame must be at least six bytes long.
            if ("D0C204".equalsIgnoreCase(cmdTag)) {
                int pressure = StringHexUtils.sixteenStr2Ten(dataStr.substring(8, 12));
                commandCallback.getRealTimeData(pressure);
            } else if ("D0C205".equalsIgnoreCase(cmdTag)) {
                // Bytes 4 to 7 pick the outcome, and the seven error patterns win whatever byte 3
                // holds. Only when none of them match and byte 3 is CC is the frame read as a
                // final result; any other D0C205 frame is ignored.
                String endcmd = dataStr.substring(8, 16);
                if ("01000000".equalsIgnoreCase(endcmd)) {
                    //异常测量返回1是信号干扰
                    commandCallback.AbnormalTest(CommandCallback.ReturnResult.ERR1);
                } else if ("02000000".equalsIgnoreCase(endcmd)) {
                    //异常测量返回2是收缩压高压
                    commandCallback.AbnormalTest(CommandCallback.ReturnResult.ERR2);
                } else if ("03000000".equalsIgnoreCase(endcmd)) {
                    //异常测量返回3是收舒张压低压
                    commandCallback.AbnormalTest(CommandCallback.ReturnResult.ERR3);
                } else if ("04000000".equalsIgnoreCase(endcmd)) {
                    //异常测量返回4是收脉率低
                    commandCallback.AbnormalTest(CommandCallback.ReturnResult.ERR4);
                } else if ("05000000".equalsIgnoreCase(endcmd)) {
                    //异常测量返回5是充气过度
                    commandCallback.AbnormalTest(CommandCallback.ReturnResult.ERR5);
                } else if ("06000000".equalsIgnoreCase(endcmd)) {
                    //异常测量返回6是气泄漏
                    commandCallback.AbnormalTest(CommandCallback.ReturnResult.ERR6);
                } else if ("07000000".equalsIgnoreCase(endcmd)) {
                    //异常测量返回7充气异常
                    commandCallback.AbnormalTest(CommandCallback.ReturnResult.ERR7);
                } else if ("D0C205CC".equalsIgnoreCase(dataStr.substring(0, 8))) {
                    // Each reading is one byte, so a frame starting D0C205CC78504800 yields "78",
                    // "50", "48" and "00" for high, low, pulse and ventricle rate.
                    int highValue = StringHexUtils.sixteenStr2Ten(dataStr.substring(8, 10));
                    int lowValue = StringHexUtils.sixteenStr2Ten(dataStr.substring(10, 12));
                    int pulseValue = StringHexUtils.sixteenStr2Ten(dataStr.substring(12, 14));
                    int ventricleRate = StringHexUtils.sixteenStr2Ten(dataStr.substring(14, 16));
                    commandCallback.MeasurementEnd(highValue, lowValue, pulseValue, ventricleRate);
                }
            }
        }
    }


    @Override
    public String getNotifyUUID() {
        // Notify and write both use the FFF6 characteristic under the FFF0 service, each written
        // as a 16-bit id on the Bluetooth base UUID.
        return "0000FFF6-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getServiceUUID() {
        return "0000FFF0-0000-1000-8000-00805F9B34FB";
    }

    @Override
    public String getWriteUUID() {
        return "0000FFF6-0000-1000-8000-00805F9B34FB";
    }

    /**
     * Null until setCommandCallback runs, and analysisData reports nothing while it is null; a
     * later call replaces it.
     */
    private CommandCallback commandCallback;

    public void setCommandCallback(CommandCallback commandCallback) {
        this.commandCallback = commandCallback;
    }
}
