/*
 * Asks the server for the newest OTA version by GET. The four-argument overload passes a null
 * productId to the five-argument one, which then substitutes the app's own product id.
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
 * OTA
 *
 */
public class NetDataOta extends NetData {

    public void lastVersion(String productSub, String versionNo, Boolean queryPublish, AbsRequestBack<JsonElement> absRequestBack) {
        Log.v("DESC","获取最新的Ota版本");
        lastVersion(null, productSub, versionNo, queryPublish, absRequestBack);
    }

    public void lastVersion(String productId, String productSub, String versionNo, Boolean queryPublish, AbsRequestBack<JsonElement> absRequestBack) {
        Log.v("DESC","获取最新的Ota版本");
        Map<String, String> params = new HashMap<>();
        // An explicit productId lets a caller query another product; null falls back to
        // NetInterface.getProductId().
        params.put("productId", productId == null ? NetInterface.getProductId() : productId);
        params.put("productSub", productSub);
        params.put("versionNo", versionNo);
        // Boolean.toString sends "true" or "false"; a null queryPublish omits the key.
        if (queryPublish != null)
            params.put("queryPublish", queryPublish.toString());
        getDual(getFront() + "/sjtyApi/app/ota/last", params, null, absRequestBack);
    }
}
