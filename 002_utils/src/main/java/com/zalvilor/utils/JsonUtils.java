/*
 * Serializes any object to JSON text with fastjson's default settings.
 */
package com.zalvilor.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON工具类
 */
public class JsonUtils {

    public static String objectToJson(Object object) {
        return JSON.toJSONString(object);
    }
}
