package com.vellenia.blelibrary.base.interfaces;

/**
 * Turns data received from the device into a T; notifiUuId names the notify characteristic whose
 * data this parser handles.
 */
public interface AnalyticDataInterface<T> {
    /**
     * 蓝牙连接完成成功后
     * 需要自己配置蓝牙的基础通信命令
     * 关于串口数据的处理方式
     * @param data
     *
     * @return 解析后的数据
     */
    T analyticData(String data);

    /**
     * 获取当前通信的对象通知的UUid,主要处理指定 外设通知数据的处理
     *
     * @return
     */
    String notifiUuId();


    /**
     * 设备启动实时数据传输时， 数据回调接口
     */
    interface RealTimeDataInterface<M> {

        /**
         * 实时数据走此回调接口返回数据
         * @param data 实时数据
         */
        void returnValue(M data);
    }

    /**
     * 读写调用的数据接口
     */
    interface ReturnDataInterface<T>{

        /**
         * 传输完成
         */
        void  receiveComplete();

        /**
         * 返回接收数据
         * @param value
         */
        void returnValue(T value);

    }

    String getTopString();
}
