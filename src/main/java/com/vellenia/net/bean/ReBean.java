/*
 * Models the server envelope {status, data} and offers static helpers that turn a data JsonElement
 * into a String, boolean, bean or list. Each helper treats a missing or JSON-null element as
 * empty.
 */
package com.vellenia.net.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回的数据 {status, data}，以及解析 data 的方法
 * Dates travel as "yyyy-MM-dd HH:mm:ss" in both directions.
 */
public class ReBean {
    /**
     * One shared Gson; beans, lists and CallBackJsonOnject all use it, so every Date field reads
     * and writes in this format.
     */
    private static final Gson dateGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Stays 0 when the response has no status field.
     */
    private int status;

    public static Gson getDateGson() {
        return dateGson;
    }

    public int getStatus() {
        return status;
    }

    private static boolean isNull(JsonElement data) {
        return data == null || data.isJsonNull();
    }

    public static String getString(JsonElement data) {
        if (isNull(data)) return null;
        // Primitives give their raw text without quotes, e.g. "abc" gives abc; objects and arrays
        // give their JSON text.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    public static boolean getBoolean(JsonElement data) {
        // Null gives false; an object or array throws UnsupportedOperationException.
        return !isNull(data) && data.getAsBoolean();
    }

    public static <T> T getBean(JsonElement data, Class<T> clazz) {
        if (isNull(data)) return null;
        return dateGson.fromJson(data, clazz);
    }

    /** Never null: anything but a JSON array gives an empty list. */
    public static <T> List<T> getList(JsonElement data, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (!isNull(data) && data.isJsonArray()) {
            for (JsonElement item : data.getAsJsonArray()) {
                // Elements are converted one by one; a JSON null element adds a null entry.
                list.add(dateGson.fromJson(item, clazz));
            }
        }
        return list;
    }
}
