/*
 * Sends blood-pressure requests to the backend under getFront(): a time-ranged list, the newest
 * reading and adding a reading. Each call is asynchronous and reports through the given
 * AbsRequestBack.
 */
package com.vellenia.syslzx.net;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.bean.ReBean;
import com.vellenia.syslzx.net.bean.BloodPressure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NetDataBlood extends NetData {
    /**
     * 获取自己列表
     */
    public void getSelfListByTime(Date start, Date end, final AbsRequestBack<JsonElement> requestBack) {
        Map<String, String> tmpMap = new HashMap<>();
        // A null bound is left out of the query, so the range is open on that side; with both null
        // no parameters are sent.
        if (start != null) {
            tmpMap.put("startTime", sdf.format(start));
        }
        if (end != null) {
            tmpMap.put("endTime", sdf.format(end));
        }

        getDual(getFront() + "sjtyApi/app/bloodHeart/list", tmpMap, null, requestBack);
    }

    /**
     * 获最新血压
     */
    public void getFisrt(final AbsRequestBack<JsonElement> requestBack) {
        getDual(getFront() + "sjtyApi/app/bloodHeart/first", null, null, requestBack);
    }

    /**
     * 增加血压
     */
    public void add(BloodPressure bloodPressure, final AbsRequestBack<JsonElement> requestBack) {
        // The body is JSON from ReBean's date-aware Gson, so date fields follow its format rather
        // than plain Gson's.
        postJsonDual(getFront() + "sjtyApi/app/bloodHeart/add", ReBean.getDateGson().toJson(bloodPressure), null, requestBack);
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
