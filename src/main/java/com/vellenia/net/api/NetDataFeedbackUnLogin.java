/*
 * Submits feedback without a login, sending the text, product id and contact details as a JSON
 * body.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.bean.Feedback;

import java.util.HashMap;
import java.util.Map;

/**意见反馈*/
public class NetDataFeedbackUnLogin extends NetData {

    /**
     * 添加反馈意见
     */
    public void  add(Feedback feedback, AbsRequestBack<JsonElement> requestBack){
        final Map<String,String> map = new HashMap<>();
        // Each of the three fields is added only when non-null; productId is sent in its string
        // form.
        if (feedback.getContext()!=null)map.put("context",feedback.getContext());if (feedback.getProductId()!=null)map.put("productId",feedback.getProductId()+"");if (feedback.getContacts()!=null)map.put("contacts",feedback.getContacts());
        postJsonDual(getFront()+"/sjtyApi/app/feedback/unlogin/add",map,null,requestBack);
    }

}
