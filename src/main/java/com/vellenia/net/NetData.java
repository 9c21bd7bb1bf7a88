/*
 * Wraps an HTTP helper in request methods that run on a shared thread pool, and turns raw JSON
 * replies into success or error callbacks. Each method hands its work to ThreadPool.execute, which
 * calls an OkhttpUtil method with a callback. The Dual variants, the map-taking putJson and
 * request build a CallBackJsonOnject: it sends transport failures to a localized network-failure
 * text and passes replies to onResponseJson. For addresses under the current base, onResponseJson
 * checks the reply's status with getStatus and netSecc, and on failure calls reqFail, which maps
 * 401 to a re-login callback and other codes to localized texts.
 */
package com.vellenia.net;

import android.content.res.Resources;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.okHttp.CallBackUtil;
import com.vellenia.net.okHttp.OkhttpUtil;
import com.vellenia.net.thread.ThreadPool;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 获取数据
 */
public class NetData extends LocationData {


    /**
     * 获取返回request数据中的数据状态
     */
    protected int getStatus(JsonObject jsonObject){
        // Logs the whole reply each time the status is read; on a failed reply onResponseJson
        // reads it twice, so the body is logged twice.
        Log.v("DESC", "获取返回数据的状态码"+jsonObject.toString());
        // A response without a "status" member, such as a gateway's error body, gives 0, which
        // reqFail reports with the default text.
        return jsonObject.has("status") ? jsonObject.get("status").getAsInt() : 0;
    }

    /**
     * 请求返回码是否表示正确的
     */
    public static boolean netSecc(int status){
        Log.v("DESC", "状态码是否表示成功");
        // Only these three codes count as success; for example 204, 500 or 0 (no status member)
        // all go to reqFail.
        return status == 200 || status == 201|| status == 202 ;
    }

    /**
     * 处理统一的网络返回错误
     */
    protected void reqFail(int status,AbsRequestBack requestBack) {
        Log.v("DESC","统一处理网络返回错误信息\n401时调用重新登录回调\n其他不成功状态码返回对应语言的公共错误提示信息");
        // A 401 triggers only the re-login callback; no error text is sent for it.
        if(status ==401){
            requestBack.requestReLoginBack();
        }
        else {
            // Default text, kept when there is no string resource for the specific code.
            String failText = NetInterface.getContext().getString(R.string.net_failed_204);
            Resources resources = NetInterface.getContext().getResources();
            try {
                // Looks up a string named after the code, e.g. status 500 looks for
                // net_failed_500; getIdentifier returns 0 when no such resource exists,
                // getString(0) then throws, and the catch below keeps the default text.
                int id = resources.getIdentifier("net_failed_"+status, "string", NetInterface.getContext().getPackageName());
                failText = NetInterface.getContext().getString(id);
            }catch (Exception e){
                Log.e("sjty net ", "错误code:"+ status);
            }
            // Every status other than 401 produces exactly one error callback, with either the
            // specific or the default text.
            requestBack.requestErrorBack(failText);
        }
    }

    /**
     * post
     * 默认POST请求,需自行处理（成功，不成功，异常）返回
     */
    protected void post(final String url, final Map<String,String> paramMap, final Map<String,String> headerMap, final CallBackUtil callBackUtil){
        Log.v("DESC", "默认POST请求,需自行处理（成功，不成功，异常）返回");
        // The request is started from a pool thread, not the caller's; an exception thrown while
        // starting it is only printed, and this code does not tell callBackUtil.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OkhttpUtil.okHttpPost(url,paramMap,headerMap,callBackUtil);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * post 字符串参数
     * 默认POST 请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）
     * @param url 请求完成的服务器地址和参数字符串
     * @param paramMap 设置参数键值对
     * @param headerMap 设置请求头参数
     * @param requestBack 请求返回成功回调接口 不需后台交互的返回requestBack 可传null
     */
    protected void postDual(final String url, final Map<String,String> paramMap, final Map<String,String> headerMap, final AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC", "默认POST 请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Goes through post, so this pool task only schedules a second pool task. A
                    // null requestBack passes a null callback, so no result reaches the caller.
                    post(url , paramMap, headerMap,
                            requestBack == null?null:
                            new CallBackUtil.CallBackJsonOnject() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    // A failure with no usable reply gets the fixed net_on_failure
                                    // text, separate from the status-based texts chosen in
                                    // reqFail.
                                    requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                                }

                                @Override
                                public void onResponse(JsonObject response) {
                                    // The url is passed on so that onResponseJson can tell
                                    // addresses under the base from outside ones.
                                    onResponseJson(requestBack, response, url);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * get
     * 默认GET请求,需自行处理（成功，不成功，异常）返回
     * @param url 请求完成的服务器地址和参数字符串
     * @param paramMap 设置参数键值对
     * @param headerMap 设置请求头参数
     * @param callBackUtil 回调接口
     */
    protected void get(final String url, final Map<String,String> paramMap, final Map<String,String> headerMap, final CallBackUtil callBackUtil){
        Log.v("DESC", "默认GET请求,需自行处理（成功，不成功，异常）返回");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same pattern as post: runs on a pool thread, and an exception at start-up is
                    // only printed.
                    OkhttpUtil.okHttpGet(url,paramMap,headerMap,callBackUtil);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * get 字符串参数
     * 默认GET 请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）
     * @param url 请求完成的服务器地址和参数字符串
     * @param paramMap 设置参数键值对
     * @param headerMap 设置请求头参数
     * @param requestBack 请求返回成功回调接口 不需后台交互的返回requestBack 可传null
     */
    protected void getDual(final String url, final Map<String,String> paramMap, final Map<String,String> headerMap, final AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC", "默认GET 请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike postDual, this calls OkhttpUtil directly, so there is one pool hop,
                    // not two.
                    OkhttpUtil.okHttpGet(url , paramMap, headerMap,
                            requestBack == null?null:
                            new CallBackUtil.CallBackJsonOnject() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }

                        @Override
                        public void onResponse(JsonObject response) {
                            onResponseJson(requestBack, response, url);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * post JSON 对象
     * 默认POST 对象（会转为json） 请求,需自行处理（成功，不成功，异常）返回
     * @param url 请求完成的服务器地址和参数字符串
     * @param object 需要的参数对象
     * @param headerMap 设置请求头参数
     * @param callBackUtil 回调接口
     */
    protected void postJson(final String url, final Object object, final Map<String,String> headerMap, final CallBackUtil callBackUtil){
        Log.v("DESC", "默认POST 对象（会转为json） 请求,需自行处理（成功，不成功，异常）返回");
        try{
            // Serialization runs on the caller's thread with the Gson from ReBean.getDateGson; if
            // it throws, no request is sent and the callback is never called. The String overload
            // is then chosen because json is statically a String, so this does not recurse.
            String json = ReBean.getDateGson().toJson(object);
            postJson(url,json,headerMap,callBackUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * post JSON 对象
     * 默认POST 对象（会转为json） 请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）
     * @param url 请求完成的服务器地址和参数字符串
     * @param object 需要的参数对象
     * @param headerMap 设置请求头参数
     * @param requestBack 请求返回成功回调接口 不需后台交互的返回requestBack 可传null
     */
    protected void postJsonDual(final String url, final Object object, final Map<String,String> headerMap, final AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC", "默认POST 对象（会转为json） 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
        try{
            // Same as the overload above: serialize on the caller's thread, then the String-typed
            // json selects the String overload of postJsonDual.
            String json = ReBean.getDateGson().toJson(object);
            postJsonDual(url,json,headerMap,requestBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * post json格式字符串
     * 默认POST json请求,需自行处理（成功，不成功，异常）返回
     * @param url 请求完成的服务器地址和参数字符串
     * @param json 需要的参数json字符串
     * @param headerMap 设置请求头参数
     * @param callBackUtil 回调接口
     */
    protected void postJson(final String url, final String json, final Map<String,String> headerMap, final CallBackUtil callBackUtil){
        Log.v("DESC", "默认POST json请求,需自行处理（成功，不成功，异常）返回");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The json string is handed to okHttpPostJson as it is; this method does not
                    // check that it is valid JSON.
                    OkhttpUtil.okHttpPostJson(url,json,headerMap,callBackUtil);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * post json 字符串
     * 默认POST JSON 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）
     * @param url 请求完成的服务器地址和参数字符串
     * @param json 需要的参数json字符串
     * @param headerMap 设置请求头参数
     * @param requestBack 请求返回成功回调接口 不需后台交互的返回requestBack 可传null
     */
    protected void postJsonDual(final String url, final String json, final Map<String, String> headerMap, final AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "默认POST JSON 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body goes out as given, and the reply takes the same callback path as
                    // postDual and getDual.
                    OkhttpUtil.okHttpPostJson(url, json,headerMap,
                            requestBack == null?null:
                            new CallBackUtil.CallBackJsonOnject() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }

                        @Override
                        public void onResponse(JsonObject response) {
                            onResponseJson(requestBack, response, url);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * put
     * 默认PUT请求,需自行处理（成功，不成功，异常）返回
     * @param url 请求完成的服务器地址和参数字符串
     * @param params 设置参数键值对
     * @param headerMap 设置请求头参数
     * @param callBackUtil 回调接口
     */
    protected void put(final String url, final Map<String,String> params, final Map<String,String> headerMap, final CallBackUtil callBackUtil){
        Log.v("DESC", "默认PUT请求,需自行处理（成功，不成功，异常）返回");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the params map via okHttpPut; the result, success or failure, goes
                    // straight to callBackUtil with no status handling.
                    OkhttpUtil.okHttpPut(url,params,headerMap,callBackUtil);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * put
     * 默认PUT请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）
     * @param url 请求完成的服务器地址和参数字符串
     * @param params 设置参数键值对
     * @param headerMap 设置请求头参数
     * @param requestBack 请求返回成功回调接口 不需后台交互的返回requestBack 可传 null
     */
    protected void putJson(final String url, final Map<String,String> params, final Map<String,String> headerMap, final AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC", "默认PUT请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the params map via okHttpPut; the String-body putJson passes a raw
                    // CallBackUtil, while putJsonDual is the String-body form with status
                    // handling.
                    OkhttpUtil.okHttpPut(url, params ,headerMap,
                            requestBack==null?null:
                            new CallBackUtil.CallBackJsonOnject() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            if(requestBack != null)
                                requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }

                        @Override
                        public void onResponse(JsonObject response) {
                            onResponseJson(requestBack, response, url);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * put JSON格式字符串
     * 默认PUT JSON格式字符串 请求,需自行处理（成功，不成功，异常）返回
     * @param url 请求完成的服务器地址和参数字符串
     * @param json 需要的参数json字符串
     * @param headerMap 设置请求头参数
     * @param callBackUtil 回调接口
     */
    protected void putJson(final String url, final String json, final Map<String, String> headerMap, final CallBackUtil callBackUtil) {
        Log.v("DESC", "默认PUT JSON格式字符串 请求,需自行处理（成功，不成功，异常）返回");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The String argument selects okHttpPut's String-body overload, unlike the map
                    // overload used by put.
                    OkhttpUtil.okHttpPut(url, json,headerMap,callBackUtil);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * put json 字符串
     * 默认PUT JSON 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）
     * @param url 请求完成的服务器地址和参数字符串
     * @param json 需要的参数json字符串
     * @param headerMap 设置请求头参数
     * @param requestBack 请求返回成功回调接口 不需后台交互的返回requestBack 可传null
     */
    protected void putJsonDual(final String url, final String json, final Map<String, String> headerMap, final AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "默认PUT JSON 字符串请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The String-body counterpart of the map-taking putJson, with the same
                    // callback and status handling.
                    OkhttpUtil.okHttpPut(url, json,headerMap,
                            requestBack == null?null: new CallBackUtil.CallBackJsonOnject() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            if(requestBack != null)
                                requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }

                        @Override
                        public void onResponse(JsonObject response) {
                            onResponseJson(requestBack, response, url);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * request
     * 默认请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）
     * @param methodType 请求类型
     * @param url 请求完成的服务器地址和参数字符串
     * @param json 请求体字符串
     * @param uploadFile 上传的文件
     * @param uploadListFile 上传多个文件，存放在一个List
     * @param filrKey 流文件参数的key
     * @param fileMap 上传的多文件
     * @param fileType 上传文件类型
     * @param paramMap 设置请求参数
     * @param headerMap 设置请求头参数
     * @param requestBack 请求返回成功回调接口 不需后台交互的返回requestBack 可传null
     */
    public void request(final String methodType, final String url, final String json, final File uploadFile, final List<File> uploadListFile, final String filrKey, final Map<String,File> fileMap,
                        final String fileType, final Map<String,String> paramMap, final Map<String,String> headerMap, final AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC", "默认请求,已处理返回状态,只需关系异常和正常返回的业务数据（可调用ReBean getBean getList getPage getStringDate等解析数据）");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every argument is passed unchanged to okHttpRequest; this method adds only
                    // the pool hop and the standard callback with status handling.
                    OkhttpUtil.okHttpRequest(methodType,url, json, uploadFile, uploadListFile, filrKey,fileMap, fileType, paramMap, headerMap,
                            requestBack == null?null: new CallBackUtil.CallBackJsonOnject() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            if(requestBack != null)
                                requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }

                        @Override
                        public void onResponse(JsonObject response) {
                            onResponseJson(requestBack, response, url);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 处理统一的网络返回情况和回调
     */
    protected void onResponseJson(AbsRequestBack<JsonElement> requestBack, JsonObject response,String url){
        // 返回项目地址时，统一判断请求状态和错误处理，非项目地址直接返回整个响应
        if(requestBack != null) {
            // getFront is read when the reply arrives, so a setFront between send and reply
            // changes which branch runs. For example, with base B, B + "sjtyApi/app/login"
            // returning status 200 passes its data member on, and the same address returning 401
            // calls requestReLoginBack.
            if(url.startsWith(getFront())) {
                if(netSecc(getStatus(response))){
                    // Only the "data" member is passed on; Gson's get returns null when it is
                    // absent, so a success without data delivers null.
                    requestBack.requestSuccessBack(response.get("data"));
                }
                else{
                    // The status is read again here, not reused from the netSecc check, so it is
                    // parsed and logged a second time.
                    reqFail(getStatus(response), requestBack);
                }
            }
            else{
                // Addresses outside the base get the whole reply object, with no status check.
                requestBack.requestSuccessBack(response);
            }
        }
    }


}
