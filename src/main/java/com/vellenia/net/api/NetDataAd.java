/*
 * Requests ads from two endpoints. Each method builds a string query map and sends it with the
 * inherited getDual, using a path prefixed by getFront(). Optional arguments are left out of the
 * map when null, and the product id comes from NetInterface, so NetInterface.init must have run
 * beforehand. The response is delivered to the AbsRequestBack the caller passes in.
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
 * 广告
 */
public class NetDataAd extends NetData {

    /**
     * 最近一周的广告(根据地理位置位置),可不登录
     * @param lastId app已获取的最新的id
     * @param type    广告类型（0启动页，1通知，2应用内,3推送）
     * List<AdPutProduct> list = ReBean.getList(backData,AdPutProduct.class)
     */
    public void getLastWeek(String lastId, Integer type, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "最近一周的广告(根据地理位置位置),可不登录\n" +
                "lastId app已获取的最新的id\n" +
                "type 广告类型（0启动页，1通知，2应用内,3推送）\n" +
                "List<AdPutProduct> list = ReBean.getList(backData,AdPutProduct.class)");
        Map<String, String> map = new HashMap<>();
        // A null lastId is omitted from the query instead of being sent as the text "null".
        if (lastId != null) {
            map.put("lastId", lastId);
        }
        if (type != null) {
            // Concatenation turns the Integer into text, for example 2 becomes "2".
            map.put("type", type + "");
        }
        // The same product id is sent under both keys.
        map.put("productId", NetInterface.getProductId());
        map.put("putProductId", NetInterface.getProductId());
        getDual(getFront() + "/sjtyApi/app/adPutProduct/getLastWeek", map, null, requestBack);
    }

    /**
     * 分页获取广告 (根据地理位置位置),可不登录
     * @param page   页码
     * @param limit  分页条数
     * @param type 广告类型（0启动页，1通知，2应用内,3推送）
     * Page<AdPutProduct> list = ReBean.getPage(backData,AdPutProduct.class)
     */
    public void page(Integer page, Integer limit, Integer type, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "分页获取广告 (根据地理位置位置),可不登录\n" +
                "type 广告类型（0启动页，1通知，2应用内,3推送）\n" +
                "Page<AdPutProduct> list = ReBean.getPage(backData,AdPutProduct.class)");
        Map<String, String> map = new HashMap<>();
        // page and limit are omitted when null; otherwise 1 becomes "1".
        if (page != null) {
            map.put("page", page.toString());
        }
        if (limit != null) {
            map.put("limit", limit.toString());
        }
        if (type != null) {
            map.put("type", type + "");
        }
        // Unlike getLastWeek, only putProductId is sent here.
        map.put("putProductId", NetInterface.getProductId());
        getDual(getFront() + "/sjtyApi/app/adPutProduct/page", map, null, requestBack);
    }


}
