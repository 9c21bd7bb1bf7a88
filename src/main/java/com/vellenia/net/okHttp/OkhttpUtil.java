/*
 * Builds an OkHttp request from a method, URL, optional files, JSON, form parameters and headers,
 * and runs it on the calling thread. The shared client is created lazily. The result goes to
 * CallBackUtil, whose onSeccess parses and closes the response, or to onError for I/O failures.
 * The convenience methods fill fixed positions of okHttpRequest's long parameter list.
 */
package com.vellenia.net.okHttp;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 请求
 * Each call runs synchronously on the calling thread (callers are on ThreadPool) through a client
 * that carries SessionCodeInterceptor; callBack may be null.
 */
public class OkhttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on first use by getOkHttpClient; all requests share its connection pool.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Synchronized so pool threads that call it at the same time still create only one client.
     */
    private static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new SessionCodeInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    /** 表单 POST */
    public static void okHttpPost(String url, Map<String, String> paramsMap, Map<String, String> headerMap, CallBackUtil callBack) {
        okHttpRequest("POST", url, null, null, null, null, null, null, paramsMap, headerMap, callBack);
    }

    /** GET，参数拼在地址后 */
    public static void okHttpGet(String url, Map<String, String> paramsMap, Map<String, String> headerMap, CallBackUtil callBack) {
        okHttpRequest("GET", url, null, null, null, null, null, null, paramsMap, headerMap, callBack);
    }

    /** JSON POST */
    public static void okHttpPostJson(String url, String json, Map<String, String> headerMap, CallBackUtil callBack) {
        okHttpRequest("POST", url, json, null, null, null, null, null, null, headerMap, callBack);
    }

    /** JSON PUT */
    public static void okHttpPut(String url, String json, Map<String, String> headerMap, CallBackUtil callBack) {
        okHttpRequest("PUT", url, json, null, null, null, null, null, null, headerMap, callBack);
    }

    /** 表单 PUT */
    public static void okHttpPut(String url, Map<String, String> paramsMap, Map<String, String> headerMap, CallBackUtil callBack) {
        okHttpRequest("PUT", url, null, null, null, null, null, null, paramsMap, headerMap, callBack);
    }

    /**
     * Files make a multipart body (params as form fields), else json a JSON body, else params a
     * form body, or the query of a GET.
     */
    public static void okHttpRequest(String methodType, String url, String json, File file, List<File> fileList, String fileKey,
                                     Map<String, File> fileMap, String fileType, Map<String, String> paramsMap,
                                     Map<String, String> headerMap, CallBackUtil callBack) {
        RequestBody body = null;
        // Precedence is files, then JSON, then params; the first that applies decides the body,
        // and the rest are ignored (params still become form fields beside files).
        if (file != null || fileList != null || fileMap != null) {
            // A null fileType sends parts without a content type; one type covers every file in
            // the request.
            MediaType type = fileType == null ? null : MediaType.parse(fileType);
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    // Null values are skipped here, in the form body and in the query, because
                    // OkHttp does not accept them.
                    if (entry.getValue() != null) multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            if (file != null) {
                // fileKey names the single file and every fileList entry, so three list files make
                // three parts under one field name.
                multipart.addFormDataPart(fileKey, file.getName(), RequestBody.create(type, file));
            }
            if (fileList != null) {
                for (File item : fileList) {
                    multipart.addFormDataPart(fileKey, item.getName(), RequestBody.create(type, item));
                }
            }
            if (fileMap != null) {
                for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                    // Here each map key is the part's field name.
                    multipart.addFormDataPart(entry.getKey(), entry.getValue().getName(), RequestBody.create(type, entry.getValue()));
                }
            }
            body = multipart.build();
        } else if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (!"GET".equals(methodType)) {
            FormBody.Builder form = new FormBody.Builder();
            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    if (entry.getValue() != null) form.add(entry.getKey(), entry.getValue());
                }
            }
            body = form.build();
        } else if (paramsMap != null) {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry.getValue() != null) urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            url = urlBuilder.build().toString();
        }

        // OkHttp rejects a body on GET, so files or JSON must not be combined with GET.
        Request.Builder builder = new Request.Builder().url(url).method(methodType, body);
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // addHeader appends, so a header set here does not replace one of the same name.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Call call = getOkHttpClient().newCall(builder.build());
        Response response;
        try {
            // Blocks the calling thread until the response headers arrive or a timeout hits.
            response = call.execute();
        } catch (IOException e) {
            // Only IOException is reported; with no callback the failure is silently dropped.
            if (callBack != null) callBack.onError(call, e);
            return;
        }
        if (callBack != null) {
            callBack.onSeccess(call, response);
        } else {
            // Closed when nobody will read it, so its connection is released.
            response.close();
        }
    }
}
