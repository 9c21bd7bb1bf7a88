/*
 * Submits feedback text and fetches the current user's own feedback list through NetData's request
 * helpers.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

/**意见反馈*/
public class NetDataFeedback extends NetData {
    /**
     * 添加反馈意见
     */
    public void  add(String context,  AbsRequestBack<JsonElement> requestBack){
        final Map<String,String> map = new HashMap<>();
        // A null context is left out of the JSON body entirely rather than sent as null.
        if (context!=null)map.put("context",context);
        postJsonDual(getFront()+"/sjtyApi/app/feedback/add",map,null,requestBack);
    }

    /**
     * @param requestBack 请求List<Feedback>
     *获取自己所有的意见反馈  */
    public void getList(AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","获取自己所有的意见反馈\nList<Feedback> list = ReBean.getList(backData,Feedback.class)");
        // No parameters are sent; the caller maps the result to a Feedback list.
        getDual(getFront()+"/sjtyApi/app/feedback/getList", null,null,requestBack);
    }
}
