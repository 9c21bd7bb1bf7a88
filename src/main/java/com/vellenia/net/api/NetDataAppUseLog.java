/*
 * Posts usage-log beans as JSON and fetches a usage ranking through a GET query map, with paths
 * prefixed by getFront(). The ranking request adds only the filters it is given, with a default
 * for top.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.bean.AppUsedLog;
import com.vellenia.net.util.JavaBeanUtil;
import com.vellenia.net.util.StrUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 操作日志
 */
public class NetDataAppUseLog extends NetData {

    // 新建 操作日志
    public void add(AppUsedLog info, AbsRequestBack<JsonElement> requestBack) {
        try {
            // The bean returned by setNullValue replaces info; if that call throws, the original
            // bean is posted unchanged.
            info = JavaBeanUtil.setNullValue(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postJsonDual(getFront() + "/sjtyApi/app/appUsedLog/add", info, null, requestBack);
    }

    /**
     * 获取排名，默认前10
     * startTime    endTime  格式为2018-05-12
     */
    public void ranking(Integer top, String startTime, String endTime, String country, String province, String city, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "获取排名，默认前10\n" +
                "startTime endTime 格式为2018-05-12");
        Map<String, String> map = new HashMap<>();
        // A null top becomes "10", so the ranking defaults to the first ten entries.
        if (top == null) {
            map.put("top", "10");
        } else {
            map.put("top", top.toString());
        }
        // Filters for which StrUtil.isBlank is true are left out of the query, for example a city
        // of "".
        if (!StrUtil.isBlank(startTime)) {
            map.put("startTime", startTime);
        }
        if (!StrUtil.isBlank(endTime)) {
            map.put("endTime", endTime);
        }
        if (!StrUtil.isBlank(country)) {
            map.put("country", country);
        }
        if (!StrUtil.isBlank(province)) {
            map.put("province", province);
        }
        if (!StrUtil.isBlank(city)) {
            map.put("city", city);
        }
        getDual(getFront() + "/sjtyApi/app/appUsedLog/ranking", map, null, requestBack);
    }
}
