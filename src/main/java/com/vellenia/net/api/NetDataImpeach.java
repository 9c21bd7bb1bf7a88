/*
 * Files reports and lists the current user's own reports through NetData's request helpers.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.util.StrUtil;

import java.util.HashMap;
import java.util.Map;

/**举报 */
public class NetDataImpeach extends NetData {
    /**
     * 添加举报
     * @param number 经销商id，为空时不传
     */
    public void  add(String context,String number,  AbsRequestBack<JsonElement> requestBack){
        final Map<String,String> map = new HashMap<>();
        // context is always put, even when null, while distributorId is added only when
        // StrUtil.isBlank says number is not blank.
        map.put("context",context);if (!StrUtil.isBlank(number))map.put("distributorId",number);
        postJsonDual(getFront()+"/sjtyApi/app/impeach/add",map,null,requestBack);
    }

    /**
     * @param requestBack 请求List<Impeach>
     *获取自己所有的举报  */
    public void getList(AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","获取自己所有的举报\nList<Impeach> list = ReBean.getList(backData,Impeach.class)");
        // No parameters are sent; the caller maps the result to an Impeach list.
        getDual(getFront()+"/sjtyApi/app/impeach/getList", null,null,requestBack);
    }

}
