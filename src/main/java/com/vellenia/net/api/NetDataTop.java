/*
 * Talks to the server's top endpoints for a toId. Two JSON posts via postJsonDual differ only in
 * path (addWithHtml and addWithUser), getTopNum reads a count by GET, and rankingUserWithSelf
 * reads a ranking by GET.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

public class NetDataTop extends NetData {
    public void addWithHtml(String toId, AbsRequestBack<JsonElement> absRequestBack) {
        Map<String, String> params = new HashMap<>();
        params.put("toId", toId);
        postJsonDual(getFront() + "/sjtyApi/app/top/addWithHtml", params, null, absRequestBack);
    }

    /**
     * Sends the same single toId body as addWithHtml; only the path differs.
     */
    public void addWithUser(String toId, AbsRequestBack<JsonElement> absRequestBack) {
        Map<String, String> params = new HashMap<>();
        params.put("toId", toId);
        postJsonDual(getFront() + "/sjtyApi/app/top/addWithUser", params, null, absRequestBack);
    }

    public void getTopNum(String toId, AbsRequestBack<JsonElement> absRequestBack) {
        Map<String, String> params = new HashMap<>();
        params.put("toId", toId);
        getDual(getFront() + "/sjtyApi/app/top/getTopNum", params, null, absRequestBack);
    }

    public void rankingUserWithSelf(Integer top, AbsRequestBack<JsonElement> absRequestBack) {
        Map<String, String> params = new HashMap<>();
        // A null top leaves the map empty, so the request carries no top value.
        if (top != null) params.put("top", top.toString());
        getDual(getFront() + "/sjtyApi/app/top/rankingUserWithSelf", params, null, absRequestBack);
    }
}
