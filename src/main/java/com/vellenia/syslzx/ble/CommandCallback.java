package com.vellenia.syslzx.ble;

/**
 * 命令返回值回调接口
 *
 */
public interface CommandCallback {

    /**
     * 异常测量返回标记
     */
    class ReturnResult {
        /**
         * 异常错误说明, 信号干扰(指令1:：01000000)
         */
        public static final int ERR1 = 0x01;
        /**
         * 异常错误说明,收缩压高压(指令1:：02000000)
         */
        public static final int ERR2 = 0x02;
        /**
         * 异常错误说明,收舒张压低压(指令1:：03000000)
         */
        public static final int ERR3 = 0x03;
        /**
         * 异常错误说明,收脉率低(指令1:：04000000)
         */
        public static final int ERR4 = 0x04;
        /**
         * 异常错误说明,充气过度(指令1:: 05000000)
         */
        public static final int ERR5 = 0x05;
        /**
         * 异常错误说明,气泄漏(指令1:: 06000000)
         */
        public static final int ERR6 = 0x06;
        /**
         * 异常错误说明,充气异常(指令1::07000000)
         */
        public static final int ERR7 = 0x07;
    }

    /**
     * 返回命令成功标记
     */
    void SuccessBack();

    /**
     * 实时数据返回标记
     *
     * @param pressure 实时压力值
     */
    void getRealTimeData(int pressure);

    /**
     * 异常测试返回标记
     *
     * @param result 参照{@link ReturnResult}
     */
    void AbnormalTest(int result);

    /**
     * 测量结束返回标记
     *
     * @param highPressure  高压
     * @param lowPressure   低压
     * @param pulseValue    脉率
     * @param ventricleRate 心室率
     */
    void MeasurementEnd(int highPressure, int lowPressure, int pulseValue, int ventricleRate);

    /**
     * 不一定有效的返回
     */
    void ReturnsInvalid();
}
