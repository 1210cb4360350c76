/*
 * Fixed set of goods sources, each holding an integer code from 1 to 5 in declaration order, read
 * through getCode.
 */
package com.zalvilor.utils.smt.enums;

/**
 * 商品来源
 */
public enum GoodsSourceType {
    JD_GOODS(1),
    PDD_GOODS(2),
    SN_GOODS(3),
    VIP_GOODS(4),
    KL_GOODS(5);

    private final int code;

    GoodsSourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
