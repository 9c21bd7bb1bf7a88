/*
 * Checks the state of the running app's product by posting its product id to checkState through
 * postDual, under the key id rather than productId.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * 查产品相关信息
 *
 */
public class NetDataProduct extends NetData {
    public void checkState(AbsRequestBack<JsonElement> absRequestBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", NetInterface.getProductId());
        postDual(getFront() + "/sjtyApi/app/product/checkState", params, null, absRequestBack);
    }
}
