/*
 * Asks for the latest app version of the current product, always sending the platform as "android"
 * and adding the device type only when one is given. It relies on NetInterface.init having set the
 * product id.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新
 */
public class NetDataAppVersion extends NetData {

    // 获取最新的版本
    public void lastVersion(Integer deviceType, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "获取最新的版本\n" +
                "deviceType 默认0，手机1，平板2，手表3，电视4");
        Map<String, String> map = new HashMap<>();
        //产品id
        map.put("productId", NetInterface.getProductId());
        map.put("devicePlatform", "android");
        // A null deviceType is omitted from the query; the method's log text gives 0 as the
        // default.
        if (deviceType != null) {
            map.put("deviceType", deviceType + "");
        }
        getDual(getFront() + "/sjtyApi/app/appVersion/lastVersion", map, null, requestBack);
    }


}
