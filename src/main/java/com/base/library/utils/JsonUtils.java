package com.base.library.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * JSON reading through fastjson.
 */
public class JsonUtils {
    private static final JsonUtils instance = new JsonUtils();

    public static JsonUtils getInstance() {
        return instance;
    }

    /** The JSON text read as the given type, null for null or empty text. */
    public <T> T fromJson(String json, TypeReference<T> type) {
        return JSON.parseObject(json, type);
    }
}
