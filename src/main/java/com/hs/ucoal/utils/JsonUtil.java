/*
 * Reads single top-level values from JSON text with org.json and maps whole documents to beans
 * with fastjson. Empty or unparsable text yields a default (false, "", 0 or null) instead of an
 * exception.
 */
package com.hs.ucoal.utils;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * json 解析工具
 */
public class JsonUtil {

    // json 转实体 bean，解析失败返回 null
    public static <T> T getBean(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 没有该 key 返回 false
    public static boolean getJsontoBoolean(String json, String key) {
        JSONObject object = toJSONObject(json);
        // A string "true" also counts, since optBoolean accepts it.
        return object != null && object.optBoolean(key, false);
    }

    // 没有该 key 或为 null 返回 ""，对象和数组返回其 json 文本
    public static String getJsontoString(String json, String key) {
        JSONObject object = toJSONObject(json);
        // isNull is checked first because optString would otherwise return the text "null" for a
        // JSON null.
        if (object == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    // 没有该 key 返回 0
    public static int getJsontoInt(String json, String key) {
        JSONObject object = toJSONObject(json);
        return object == null ? 0 : object.optInt(key, 0);
    }

    private static JSONObject toJSONObject(String json) {
        if (MyUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
