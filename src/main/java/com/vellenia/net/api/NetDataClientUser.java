/*
 * Wraps the signed-in user's profile endpoints: reading and updating the profile, setting
 * location, changing the password, deleting the account and uploading an avatar. Each method
 * builds its parameters and passes them, with the caller's callback, to request helpers inherited
 * from NetData.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.thread.ThreadPool;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** 客户用户信息*/
public class NetDataClientUser extends NetData{


    /**
     * @param requestBack 请求JsonObject
     * 获取当前用户信息 */
    public void getUserInfo( AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","获取当前用户信息\nClientUser clientUser = ReBean.getBean(backData,ClientUser.class)");
        // No query parameters are sent; the result arrives as a raw JsonElement for the caller to
        // map to ClientUser.
        getDual(GET_SELF_INFO, null, null,requestBack);
    }

    /**
     * @param requestBack 请求JsonObject
     * 根据经纬度获取城市名称修改用户信息并返回城市名称
     * */
    public void setLngLat( Double lat, Double lng, AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","设置经纬度,根据经纬度获取城市名称修改用户信息并返回城市名称");
        final Map<String,String> map = new HashMap<>();
        // lat and lng must be non-null, since toString is called on them; their decimal strings
        // are sent as form fields.
        map.put("lat",lat.toString());
        map.put("lng",lng.toString());
        postDual(getFront()+"/sjtyApi/app/clientUser/setLngLat",map,null,requestBack);
    }

    /** 修改用户信息 */
    public void putUserInfo(final ClientUser clientUser ,final  AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","修改用户信息");
        // Serialization and putJsonDual run on a pool thread; the callbacks come back on the main
        // thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                putJsonDual(PUT_USER_INFO_URL, ReBean.getDateGson().toJson(clientUser),null,requestBack);
            }
        });
    }

    /**修改密码*/
    public void updatePwd(String newPwd,  AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","修改密码（需要先登录）");
        final Map<String,String> map = new HashMap<>();
        map.put("newPwd",newPwd);
        postDual(getFront()+"/sjtyApi/app/clientUser/updatePwd",map,null,requestBack);
    }

    /** 删除当前账号 */
    public void deleteAccount( AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","修改密码（需要先登录）");
        final Map<String,String> map = new HashMap<>();
        // An empty map is passed rather than null, so the request carries no fields of its own.
        postDual(getFront()+"/sjtyApi/app/clientUser/deleteSelf",map,null,requestBack);
    }

    public void putHead(String path, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","上传头像");
        File file = new File(path);
        Map<String, File> fileMap = new HashMap<>();
        fileMap.put("file",file);
        Map<String, String> params = new HashMap<>();
        params.put("productId",NetInterface.getProductId());
        String type = "image/jpeg; charset=utf-8";
        // PUT upload: the image is keyed as file and declared image/jpeg, with productId sent as
        // an ordinary parameter.
        request("PUT", PUT_USER_IMG, null, null, null, null,fileMap, type, params, null, requestBack);
    }
}
