/*
 * Lists the otaFactory entries for a given productId through getDual, and reports one entry by id
 * as finished with addFinish through postDual.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

/**
 * OTA厂
 */
public class NetDataOtaFactory extends NetData {
    public void getOtaFactoryList(String productId, AbsRequestBack<JsonElement> absRequestBack) {
        Map<String, String> params = new HashMap<>();
        // Unlike most requests here, productId comes from the caller and is not filled in from
        // NetInterface.
        params.put("productId", productId);
        getDual(getFront() + "/sjtyApi/app/otaFactory/getOtaFactoryList", params, null, absRequestBack);
    }

    public void addFinish(String id, int times, AbsRequestBack<JsonElement> absRequestBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // times is sent as its decimal text, so 3 goes out as "3".
        params.put("times", times+"");
        postDual(getFront() + "/sjtyApi/app/otaFactory/addFinish", params, null, absRequestBack);
    }
}
