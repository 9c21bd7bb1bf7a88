/*
 * Adds headers to OkHttp requests whose URL begins with the front address from LocationData, then
 * reads the JSON status of their responses. The response text is read once. Its status is taken
 * through Gson, or from the raw text if that parse fails. A 401 status clears the stored session.
 * Each such response is rebuilt around the text that was read, and all other requests pass through
 * untouched.
 */
package com.vellenia.net.okHttp;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.vellenia.net.LocationData;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.util.ContextUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.net.util.StrUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SessionCodeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.v("DESC", "Net 网络请求拦截器\n" +
                "仅拦截app.example\n" +
                "仅处理session和统一的header、返回结果401移除session" +
                "需要在需要添加拦截的请求的OkHttpClient.addInterceptor(new SessionCodeInterceptor())");

        Request request = chain.request();
        String baseUrl = LocationData.getFront();
        // One prefix test drives both header injection and response inspection, so both apply to
        // the same requests.
        boolean isBase = request.url().toString().startsWith(baseUrl);
        if (isBase) {
            //添加默认参数
            Request.Builder newBuilder = request.newBuilder();
            //添加ID ，客户端类型，客户端版本号
            newBuilder.addHeader("productId", NetInterface.getProductId());
            newBuilder.addHeader("clientType", "android");
            newBuilder.addHeader("version", ContextUtil.getAppVersion());

            //添加SessionID
            String session = SessionUtil.getCookie();
            // Cookie is sent only when a stored session exists, so signed-out calls carry no
            // Cookie header.
            if (!StrUtil.isBlank(session)) {
                newBuilder.addHeader("Cookie", session);
            }

            request = newBuilder.build();
        }
        Response response = chain.proceed(request);
        if (isBase) {
            ResponseBody body = response.body();
            // string() consumes the body, so from here on only json holds the content and the
            // response must be rebuilt before it is returned.
            String json = body.string();

            JsonObject jsonObject = null;
            // Stays 0 when the parsed object is null or has no status, so such a body falls through
            // to the netSecc check.
            int statusCode = 0;
            try {
                jsonObject = ReBean.getDateGson().fromJson(json, JsonObject.class);
                if (jsonObject != null && jsonObject.has("status")) {
                    statusCode = jsonObject.get("status").getAsInt();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Log.w("网络请求返回数据结构异常", json);
                try {
                    // Takes the text between "status": and the next comma; for {"status":
                    // 401,"msg":"x"} that is " 401", which is trimmed and parsed to 401.
                    statusCode = Integer.valueOf(
                            json.substring(json.indexOf("\"status\":") + 9, json.indexOf(",", json.indexOf("\"status\":"))).trim());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    MediaType contentType = response.body().contentType();
                    // If the raw slice also fails, the body is restored without any status
                    // handling.
                    return response.newBuilder().body(ResponseBody.create(contentType, json)).build();
                }
            }

            // Dropping the session means later requests go out with no Cookie header.
            if (statusCode == 401) { //session失效
                SessionUtil.remove();
            } else if (!NetData.netSecc(statusCode)) {
                Log.e("请求数据", "请求数据异常：" + json);
            }

            MediaType contentType = response.body().contentType();
            return response.newBuilder().body(ResponseBody.create(contentType, json)).build();
        } else {
            return response;
        }
    }
}
