/*
 * Single-method callback that receives a UUID string when notification handling finishes.
 */
package com.vellenia.blelibrary.base.interfaces;

/**
 * @Description: 读取数据是否解析完成
 */
public interface NotificationFilsh {
    void  notificationFilsh(String uuid);
}
