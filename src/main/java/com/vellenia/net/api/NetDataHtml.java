/*
 * Fetches the product's web content (operation manual, about page, privacy policy, user agreement
 * and FAQ) and builds a tips page URL. Each fetch sends productId and the device language as lang
 * by GET, some with an optional extra value, and hands the result to the caller unchanged.
 */
package com.vellenia.net.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**网页相关*/
public class NetDataHtml extends NetData {


    /**
     * @param requestBack 请求Html
     * 用户手册 */
    public void getProcedures(AbsRequestBack<JsonElement> requestBack){
        // Passes null, so the optional prama1 parameter is left out.
        getProcedures(null,requestBack);
    }

    /** @param requestBack 请求Html
     * @param param 可选参数，为空时不传
     * 操作手册 */
    public void getProcedures(String param,AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","操作手册");
        final Map<String,String> map = new HashMap<>();
        map.put("productId",NetInterface.getProductId());
        // Only the language code is sent, for example en for an English locale, without the
        // country part.
        map.put("lang", Locale.getDefault().getLanguage());
        // TextUtils.isEmpty skips both null and empty strings; any other value is sent under the
        // key prama1.
        if (!TextUtils.isEmpty(param))map.put("prama1",param);
        getDual(getFront()+"/sjtyApi/app/html/getProcedures", map,null,requestBack);
    }

    /**
     * @param requestBack 请求Html
     * 关于我们 */
    public void getAboutUs(AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","关于我们");
        final Map<String,String> map = new HashMap<>();
        map.put("productId",NetInterface.getProductId());
        map.put("lang", Locale.getDefault().getLanguage());
        getDual(getFront()+"/sjtyApi/app/html/getAboutUs", map,null,requestBack);
    }

    /**
     * @param requestBack 请求Html
     * 隐私政策 */
    public void getPrivacyPolicy(AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC", "隐私政策");
        final Map<String,String> map = new HashMap<>();
        map.put("productId",NetInterface.getProductId());
        map.put("lang", Locale.getDefault().getLanguage());
        getDual(getFront()+"/sjtyApi/app/html/getPrivacyPolicy", map,null,requestBack);
    }

    /**
     * @param requestBack 请求Html
     * 用户协议 */
    public void getProtocol(AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","用户协议");
        final Map<String,String> map = new HashMap<>();
        map.put("productId",NetInterface.getProductId());
        map.put("lang", Locale.getDefault().getLanguage());
        getDual(getFront()+"/sjtyApi/app/html/getProtocol", map,null,requestBack);
    }
    /**
     * Static, so it needs no instance; it builds a URL string rather than making a request.
     */
    public static String getWebTips(){
        // The query uses the key langu rather than lang, and it ends with the current time in
        // milliseconds, so two calls made a millisecond apart give different URLs.
        return getTIPS_WEB_VIEW_URL()+"?productId="+ NetInterface.getProductId()+"&langu="+Locale.getDefault().getLanguage()+"&_="+System.currentTimeMillis();
    }

    /**常见问题*/
    public void getQA(String param,AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","常见问题");
        final Map<String,String> map = new HashMap<>();
        map.put("productId",NetInterface.getProductId());
        map.put("lang", Locale.getDefault().getLanguage());
        // Follows the same optional prama1 rule as getProcedures.
        if (!TextUtils.isEmpty(param))map.put("prama1",param);
        getDual(getFront()+"/sjtyApi/app/html/getQa", map,null,requestBack);
    }
}
