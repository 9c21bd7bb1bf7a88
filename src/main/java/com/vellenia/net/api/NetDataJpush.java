/*
 * Reports a device's push registration: add posts registrationId and a tag of the form
 * productId_region, with spaces in the region turned into underscores, through postJsonDual.
 * formatTagByCity builds that same tag from a city without sending anything.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.util.StrUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 极光推送
 *
 */
public class NetDataJpush extends NetData {

    /**
     * 添加对象
     *
     * @param registrationId sdk从激光获取
     * @param tag            无产品id前缀时自动加上前缀
     */
    public void add(String registrationId, String tag, AbsRequestBack<JsonElement> absRequestBack) {
        Log.v("DESC", "极光推送信息上报服务器\n" +
                "添加对象（registrationId:sdk从激光获取， tag：产品id串_地区 (其中地区字符串中如果有空格需要用_代替，极光后台在tag有空格时会发送不出去)， alias：暂无）\n" +
                "服务器根据tag中的地区进行推送，由于多个app全部统一推送，所以需要用产品id来区分不同app，app端在调用极光推送的设置tag时需要按此格式设定。\n" +
                "并且APP要调用极光SDK中addTags方法提交tag的内容(其中地区字符串中如果有空格需要用_代替，极光后台在tag有空格时会发送不出去)");

        // A blank tag ends the call early, so no request is made and absRequestBack is never
        // called.
        if (StrUtil.isBlank(tag)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("registrationId", registrationId);
        // A tag that already starts with the product id is sent as is, spaces included; otherwise,
        // with product id P1, "New York" becomes "P1_New_York".
        if (tag.startsWith(NetInterface.getProductId())) {
            params.put("tag", tag);
        } else {
            params.put("tag", NetInterface.getProductId() + "_" + tag.replace(" ", "_"));
        }

        postJsonDual(getFront() + "/sjtyApi/app/jpush/add", params, null, absRequestBack);
    }

    public static String formatTagByCity(String city) {
        Log.v("DESC", "city格式化为tag");
        // A blank city gives null, not a bare prefix.
        if (StrUtil.isBlank(city)) {
            return null;
        }
        return NetInterface.getProductId() + "_" + city.replace(" ", "_");
    }
}
