/*
 * Sends a toId to the server's see endpoints: addWithHtml posts it as JSON via postJsonDual, and
 * getSeeNum queries the same toId by GET via getDual. Both build a one-entry map and pass null as
 * the third argument.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

public class NetDataSee extends NetData {

    public void addWithHtml(String toId, AbsRequestBack<JsonElement> absRequestBack) {
        Map<String, String> params = new HashMap<>();
        params.put("toId", toId);
        postJsonDual(getFront() + "/sjtyApi/app/see/addWithHtml", params, null, absRequestBack);
    }

    public void getSeeNum(String toId, AbsRequestBack<JsonElement> absRequestBack) {
        Map<String, String> params = new HashMap<>();
        params.put("toId", toId);
        getDual(getFront() + "/sjtyApi/app/see/getSeeNum", params, null, absRequestBack);
    }
}
