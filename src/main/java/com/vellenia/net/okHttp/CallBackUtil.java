package com.vellenia.net.okHttp;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.vellenia.net.NetInterface;
import com.vellenia.net.bean.ReBean;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkhttpUtil 的回调
 * The response is read on the request's thread; onResponse and onFailure then run on the main
 * thread (NetInterface.handler), since callers touch views from them.
 */
public abstract class CallBackUtil<T> {

    public abstract T onParseResponse(Call call, Response response) throws Exception;

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    void onSeccess(final Call call, Response response) {
        final T result;
        try {
            // Parsing runs on the request thread. The response is closed in finally whatever the
            // outcome, so parsers must read the body here.
            result = onParseResponse(call, response);
        } catch (Exception e) {
            // A parse failure goes to onFailure, like a network error.
            onError(call, e);
            return;
        } finally {
            response.close();
        }
        post(new Runnable() {
            @Override
            public void run() {
                onResponse(result);
            }
        });
    }

    void onError(final Call call, final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    private static void post(Runnable runnable) {
        Handler handler = NetInterface.handler;
        // Without a handler, callbacks run on the calling thread.
        if (handler == null) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** Hands over the Response, its body already read into memory. */
    public static abstract class CallBackDefault extends CallBackUtil<Response> {
        @Override
        public Response onParseResponse(Call call, Response response) throws Exception {
            MediaType contentType = response.body().contentType();
            // The body is copied into memory so the Response stays readable after onSeccess closes
            // it.
            byte[] bytes = response.body().bytes();
            return response.newBuilder().body(ResponseBody.create(contentType, bytes)).build();
        }
    }

    /** Hands over the body parsed as a JSON object; a body that is not one goes to onFailure. */
    public static abstract class CallBackJsonOnject extends CallBackUtil<JsonObject> {
        @Override
        public JsonObject onParseResponse(Call call, Response response) throws Exception {
            JsonObject jsonObject = ReBean.getDateGson().fromJson(response.body().string(), JsonObject.class);
            // Gson gives null for an empty body and throws on malformed JSON; both end in
            // onFailure.
            if (jsonObject == null) {
                throw new Exception("empty response");
            }
            return jsonObject;
        }
    }
}
