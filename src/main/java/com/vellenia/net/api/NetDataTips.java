/*
 * Loads tips for the current product by GET with the product id. getTipsTypes fetches the
 * categories, and GET_TIPS_LIST fetches a page of tips for one type relative to
 * cutTimeYYYYMMddHHmmss, with newOrOld passed through unchanged.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 小贴士
 *
 */
public class NetDataTips extends NetData {

    public void getTipsTypes(AbsRequestBack<JsonElement> absRequestBack) {
        Log.v("DESC", "小贴士类型\nList<TipsType> list = ReBean.getList(backData,TipsType.class)");
        Map<String, String> params = new HashMap<>();
        params.put("productId", NetInterface.getProductId());
        // The language goes out under the key languStr, not langStr as in the music requests.
        params.put("languStr", Locale.getDefault().getLanguage());
        getDual(getFront() + "/sjtyApi/app/tips/getTipsTypes", params, null, absRequestBack);
    }

    public void GET_TIPS_LIST(Integer limit, String tipsTypeId, String cutTimeYYYYMMddHHmmss, String newOrOld, boolean needSeeAndTop, AbsRequestBack<JsonElement> absRequestBack) {
        Log.v("DESC", "小贴士列表\nPage<Tips> list = ReBean.getPage(backData,Tips.class)");
        Map<String, String> params = new HashMap<>();
        // A null limit defaults to 10 rather than being omitted, unlike the music list.
        if (limit == null)
            params.put("limit", "10");
        else
            params.put("limit", "" + limit);
        params.put("productId", NetInterface.getProductId());
        // tipsTypeId, the cut time and newOrOld are put even when null.
        params.put("tipsTypeId", tipsTypeId);
        params.put("cutTimeYYYYMMddHHmmss", cutTimeYYYYMMddHHmmss);
        params.put("newOrOld", newOrOld);
        // The boolean is sent as "1" or "0".
        params.put("needSeeAndTop", needSeeAndTop ? "1" : "0");
        getDual(getFront() + "/sjtyApi/app/tips/getTipsList", params, null, absRequestBack);
    }
}
