/*
 * Wraps the crash text and the current product id in an AppCrash bean and posts it as JSON to the
 * crash endpoint; the result goes to requestBack.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.bean.AppCrash;

/**
 * 异常日志
 */
public class NetDataAppCrash extends NetData {

    // 新建
    public void add(String content, AbsRequestBack<JsonElement> requestBack) {
        AppCrash info = new AppCrash();
        //产品id
        info.setProductId(NetInterface.getProductId());
        //异常日志内容
        info.setContent(content);
        postJsonDual(getFront() + "/sjtyApi/app/crash/add", info, null, requestBack);
    }


}
