/*
 * Assigns each goods source a fixed int code, read by getCode; no constant here has code 5.
 */
package com.zalvilor.enums;

/**
 * 商品来源，与GoodsSourceType同名的编码相同
 */
public enum GoodsSourceTypeEnums {
    JD_GOODS(1),
    PDD_GOODS(2),
    SN_GOODS(3),
    VIP_GOODS(4),
    WSG_GOODS(6);

    private final int code;

    GoodsSourceTypeEnums(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
