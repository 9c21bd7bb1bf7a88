/*
 * Wraps system lookups: two requests form-post a latitude and longitude to the city and district
 * paths, and two GETs with no arguments ask for web base URLs. Each passes absRequestBack straight
 * on to the NetData helpers.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统信息
 */
public class NetDataSysInfo extends NetData {

    public void getCity(double lat, double lng, AbsRequestBack<JsonElement> absRequestBack) {
        Map<String, String> params = new HashMap<>();
        // String concatenation uses Double.toString, so 31.5 becomes "31.5", but magnitudes below
        // 0.001 come out in E notation, such as "1.0E-4".
        params.put("lat", "" + lat);
        params.put("lng", "" + lng);
        postDual(getFront() + "/sjtyApi/app/getCityByLatLng", params, null, absRequestBack);
    }

    public void getDistrictByLatLng(double lat, double lng, AbsRequestBack<JsonElement> absRequestBack) {
        Map<String, String> params = new HashMap<>();
        params.put("lat", "" + lat);
        params.put("lng", "" + lng);
        postDual(getFront() + "/sjtyApi/app/getDistrictByLatLng", params, null, absRequestBack);
    }

    public void getWebBaseUrl(AbsRequestBack<JsonElement> absRequestBack) {
        // No parameters are built here; params is passed as null.
        getDual(getFront() + "/sjtyApi/app/getWebBaseUrl", null, null, absRequestBack);
    }

    public void getWebFileBaseUrl(AbsRequestBack<JsonElement> absRequestBack) {
        getDual(getFront() + "/sjtyApi/app/getWebFileBaseUrl", null, null, absRequestBack);
    }
}
