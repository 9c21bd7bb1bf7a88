package com.vellenia.blelibrary.server;

/**
 * 使用Ble服务前提状态
 */
public interface PrerequisiteStatue {
    
    /**
     * 没问题
     */
    int STATUS_OK                 = 0x000;
    
    /**
     * 蓝牙权限
     */
    int STATUS_PERMISSION_BLE     = 0x001;
    
    /**
     * 定位权限
     */
    int STATUS_PERMISSION_LOCATION= 0x002;

    /**
     * 网络定位服务
     */
    int STATUS_SERVER_LOCATION= 0x003;
    /**
     * 蓝牙开关,
     */
    int STATUS_BLE_UNENABLED      = 0x004;
    
    /**
     *
     * Bluetooth LE not supported by this device
     */
    int STATUS_NOT_SUPPORTED      = 0x005;
    /**
     * 未知错误
     */
    int STATUS_UNKOWN             = 0x009;
}
