package com.vellenia.net.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

/**
 * 服务返回的数据: {"status":200,"msg":"...","data":...}
 */
public class ReBean {
    private static final Gson dateGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Gson 日期格式为 yyyy-MM-dd HH:mm:ss
     */
    public static Gson getDateGson() {
        return dateGson;
    }

    /**
     * 数据为 true 或 "true" 时为 true, 没有数据时为 false
     */
    public static boolean getBoolean(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return false;
        }
        return data.getAsBoolean();
    }

    /**
     * 数据为字符串时返回其内容, 其他数据返回 JSON 文本, 没有数据时为 null
     */
    public static String getString(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive()) {
            return data.getAsString();
        }
        return data.toString();
    }
}
