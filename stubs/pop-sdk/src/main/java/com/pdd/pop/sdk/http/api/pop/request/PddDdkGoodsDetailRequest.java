package com.pdd.pop.sdk.http.api.pop.request;

import lombok.Getter;
import lombok.Setter;

/**
 * Stand-in for the PDD open-platform SDK's goods-detail request (pdd.ddk.goods.detail), which
 * Maven Central does not serve: only the fields that the project sets, held for sending.
 */
@Getter
@Setter
public class PddDdkGoodsDetailRequest {
    private String goodsIdList;
    private String searchId;
    private String pid;
    private String customParameters;
}
