/*
 * Fetches the music catalogue for the current product: getMusicTypes asks for the type list and
 * GET_LIST for a page of one type. Both are GET requests through getDual carrying the product id
 * and the device's language code.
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
 * 音乐
 *
 */
public class NetDataMusic extends NetData {

    public void getMusicTypes(AbsRequestBack<JsonElement> absRequestBack) {
        Log.v("DESC", "获取音乐类型\nList<MusicTypeName> list = ReBean.getList(backData,MusicTypeName.class)");
        Map<String, String> params = new HashMap<>();
        params.put("productId", NetInterface.getProductId());
        // getLanguage gives only the language part of the default locale, such as "en" or "zh",
        // without the country.
        params.put("langStr", Locale.getDefault().getLanguage());
        getDual(getFront() + "/sjtyApi/app/music/getMusicTypes", params, null, absRequestBack);
    }

    public void GET_LIST(Integer page, Integer limit, String dicTypeKey, AbsRequestBack<JsonElement> absRequestBack) {
        Log.v("DESC", "音乐列表\nPage<MusicFile> list = ReBean.getPage(backData,MusicFile.class)");
        Map<String, String> params = new HashMap<>();
        params.put("productId", NetInterface.getProductId());
        // A null limit or page leaves its key out entirely, while a null dicTypeKey is still put
        // into the map as a null value.
        if (limit != null)
            params.put("limit", limit.toString());
        if (page != null)
            params.put("page", page.toString());
        params.put("langStr", Locale.getDefault().getLanguage());
        params.put("dicTypeKey", dicTypeKey);
        getDual(getFront() + "/sjtyApi/app/music/getList", params, null, absRequestBack);
    }
}
