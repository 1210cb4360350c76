package com.zalvilor.utils.wsg;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.util.DigestUtils;

/**
 * 唯闪购签名
 */
public class WsgUtils {
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * key=value pairs in ascending key order joined with &amp;, then the app secret, as upper-case
     * MD5 hex. A null value throws.
     */
    public static String getSign(Map<String, Object> params) {
        String content = new TreeMap<>(params).entrySet().stream()
                .map(entry -> entry.getKey() + "=" + entry.getValue().toString())
                .collect(Collectors.joining("&"));
        return DigestUtils.md5DigestAsHex((content + APP_SECRET).getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
