/*
 * Parses JSON strings into typed objects with Gson, either with a shared instance that reads dates
 * as "yyyy-MM-dd HH:mm:ss" or with a fresh default instance.
 */
package com.calmevel.android.swellpro.http.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson工具类
 */

public class GsonUtils {

    private static Gson gson = null;

    /**
     * 获取带日期格式的Gson实例
     */

    private static Gson getGson() {
        // Built on the first call and reused on every later one.
        if (gson == null) {
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
        return gson;
    }

    /**
     * 使用带日期格式的Gson把json字符串解析为实体类对象，解析失败时返回null
     */

    public static <T> T fromJson2(String json, Class<T> c) {
        T t = null;
        try {
            // Any exception, including malformed JSON, is swallowed, so callers must check the
            // result for null.
            t = getGson().fromJson(json, c);
        } catch (Exception exc) {
            // 解析失败时返回null
        }
        return t;
    }


    /**
     * 使用默认Gson把json字符串解析为实体类对象
     */

    public static <T> T fromJsonDefault(String json, Class<T> c) {
        // Unlike fromJson2, parse errors propagate to the caller and dates use Gson's default
        // handling.
        return new Gson().fromJson(json, c);
    }

}
