/*
 * Tests the sign content, the HMAC check and the timestamp window of ZalvilorSignUtils. The
 * expected contents join five header values (appId, platforms, appInfo, sigVersion, timeStamp)
 * with no separators. Their order rotates one step per version from v1.0 to v1.4, and the other
 * values follow in key order.
 */
package com.zalvilor.utils.secret;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ZalvilorSignUtilsTest {

    private static Map<String, String> params(String sigVersion) {
        // Copied into a HashMap because Map.of is immutable, and both put and getSignContent
        // change the map.
        Map<String, String> params = new HashMap<>(Map.of("appId", "app1", "platforms", "ios", "appInfo", "info",
                "timeStamp", "1700000000000", "b", "B", "a", "A"));
        params.put("sigVersion", sigVersion);
        return params;
    }

    @Test
    void signContentOrdersTheHeaderBySigVersionAndTheRestByKey() throws Exception {
        assertEquals("app1iosinfov1.01700000000000AB", ZalvilorSignUtils.getSignContent(params("v1.0")));
        assertEquals("iosinfov1.11700000000000app1AB", ZalvilorSignUtils.getSignContent(params("v1.1")));
        assertEquals("infov1.21700000000000app1iosAB", ZalvilorSignUtils.getSignContent(params("v1.2")));
        assertEquals("v1.31700000000000app1iosinfoAB", ZalvilorSignUtils.getSignContent(params("v1.3")));
        assertEquals("1700000000000app1iosinfov1.4AB", ZalvilorSignUtils.getSignContent(params("v1.4")));
        // any other version takes the v1.0 order
        assertEquals("app1iosinfov91700000000000AB", ZalvilorSignUtils.getSignContent(params("v9")));
        Map<String, String> params = params("v1.0");
        ZalvilorSignUtils.getSignContent(params);
        // getSignContent removes the five header keys from the map it is given, so the caller's
        // map keeps only the rest.
        assertEquals(Map.of("a", "A", "b", "B"), params);
    }

    @Test
    void signVerifyComparesTheHmacSha1OfTheContent() throws Exception {
        // HMAC-SHA1 of "app1iosinfov1.01700000000000AB" under "secret", in Base64
        assertTrue(ZalvilorSignUtils.getSignVeryfy(params("v1.0"), "lAtbe6N9P5Bf8oce35s3f++N3/3=", "secret"));
        // The same content and sign fail under another key.
        assertFalse(ZalvilorSignUtils.getSignVeryfy(params("v1.0"), "lAtbe6N9P5Bf8oce35s3f++N3/3=", "other"));
    }

    @Test
    void checkTimeStampTakesFreshThirteenDigitStamps() {
        long now = System.currentTimeMillis();
        // With a window of 5, a stamp one minute old passes and one ten minutes old fails.
        assertTrue(ZalvilorSignUtils.checkTimeStamp(String.valueOf(now - 60_000), 5));
        assertFalse(ZalvilorSignUtils.checkTimeStamp(String.valueOf(now - 10 * 60_000), 5));
        // A seconds value has only ten digits and is rejected.
        assertFalse(ZalvilorSignUtils.checkTimeStamp(String.valueOf(now / 1000), 5));
        assertFalse(ZalvilorSignUtils.checkTimeStamp("", 5));
    }
}
