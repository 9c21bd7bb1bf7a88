/*
 * Runs the same two music queries as the logged-in variant, but against the unlogin paths: the
 * type list, and a page of music for a dicTypeKey. Each is sent by getDual with the product id and
 * the default locale's language code.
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
 * 音乐未登录
 *
 */
public class NetDataMusicUnLogin extends NetData {

    public void getMusicTypes(AbsRequestBack<JsonElement> absRequestBack) {
        Log.v("DESC", "获取音乐类型\nList<MusicTypeName> list = ReBean.getList(backData,MusicTypeName.class)");
        Map<String, String> params = new HashMap<>();
        params.put("productId", NetInterface.getProductId());
        params.put("langStr", Locale.getDefault().getLanguage());
        // Parameters match the logged-in getMusicTypes; only the unlogin path segment differs.
        getDual(getFront() + "/sjtyApi/app/music/unlogin/getMusicTypes", params, null, absRequestBack);
    }

    public void GET_LIST(Integer page, Integer limit, String dicTypeKey, AbsRequestBack<JsonElement> absRequestBack) {
        Log.v("DESC", "音乐列表\nPage<MusicFile> list = ReBean.getPage(backData,MusicFile.class)");
        Map<String, String> params = new HashMap<>();
        params.put("productId", NetInterface.getProductId());
        // limit and page are optional and dropped when null; productId, langStr and dicTypeKey are
        // always set.
        if (limit != null)
            params.put("limit", limit.toString());
        if (page != null)
            params.put("page", page.toString());
        params.put("langStr", Locale.getDefault().getLanguage());
        params.put("dicTypeKey", dicTypeKey);
        getDual(getFront() + "/sjtyApi/app/music/unlogin/getList", params, null, absRequestBack);
    }
}
