/*
 * Checks what the three constructors of PddDdkGoodsDetailRequest in this package store. All three
 * keep the goods id list. The two longer forms add the search id and the default pid from
 * PddBaseRequest, and the longest also keeps custom parameters.
 */
package com.zalvilor.utils.pdd.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class PddDdkGoodsDetailRequestTest {

    @Test
    void constructorsCarryGoodsIdsSearchIdPidAndCustomParameters() {
        PddDdkGoodsDetailRequest idsOnly = new PddDdkGoodsDetailRequest("[101,102]");
        assertEquals("[101,102]", idsOnly.getGoodsIdList());
        // Only the one-argument form leaves pid unset.
        assertNull(idsOnly.getPid());

        PddDdkGoodsDetailRequest withSearch = new PddDdkGoodsDetailRequest("[101]", "s1");
        assertEquals("[101]", withSearch.getGoodsIdList());
        assertEquals("s1", withSearch.getSearchId());
        assertEquals(PddBaseRequest.DEFAULT_PID, withSearch.getPid());

        PddDdkGoodsDetailRequest custom = new PddDdkGoodsDetailRequest("[103]", "s2", "{\"uid\":\"7\"}");
        assertEquals("[103]", custom.getGoodsIdList());
        assertEquals("s2", custom.getSearchId());
        assertEquals(PddBaseRequest.DEFAULT_PID, custom.getPid());
        assertEquals("{\"uid\":\"7\"}", custom.getCustomParameters());
        // A null or empty custom-parameters string is stored as null, not as given.
        assertNull(new PddDdkGoodsDetailRequest("[103]", "s2", null).getCustomParameters());
        assertNull(new PddDdkGoodsDetailRequest("[103]", "s2", "").getCustomParameters());
    }
}
