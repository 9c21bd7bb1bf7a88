/*
 * Reports a device's first use to the server by posting its MAC address as the mac form field
 * through the inherited postDual helper.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

/**设备*/
public class NetDataDevice extends NetData {


    /**第一次使用设备*/
    public void fisrtUsed(String mac, AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","第一次使用设备");
        final Map<String,String> map = new HashMap<>();
        map.put("mac",mac);
        postDual(getFront()+"/sjtyApi/app/distributorMac/fisrtUsed",map,null,requestBack);
    }

}
