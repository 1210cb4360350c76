/*
 * Signs text with HmacSHA1 and returns the result as Base64; ZalvilorSignUtilsTest checks
 * signatures of this form.
 */
package com.zalvilor.utils.secret;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HmacSHA1签名
 */
public class HMAC_SHA1 {
    private static final String ALGORITHM = "HmacSHA1";

    /**
     * @return HmacSHA1 of data under key, both as UTF-8, in Base64
     */
    public static String getSignature(String data, String key) throws Exception {
        // Gets a fresh Mac on each call, since one Mac instance must not be shared between
        // threads.
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
