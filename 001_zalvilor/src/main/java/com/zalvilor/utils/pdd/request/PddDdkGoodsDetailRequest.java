/*
 * Builds goods-detail requests by filling the inherited SDK request's fields. The two longer
 * constructors also set a search id and the PID returned by getDefaultPId().
 */
package com.zalvilor.utils.pdd.request;

import org.springframework.util.StringUtils;

public class PddDdkGoodsDetailRequest extends com.pdd.pop.sdk.http.api.pop.request.PddDdkGoodsDetailRequest implements PddBaseRequest {

    /**
     * Sets only the goods id list. No search id or PID is assigned.
     */
    public PddDdkGoodsDetailRequest(String goods_id_list) {
        setGoodsIdList(goods_id_list);
    }

    public PddDdkGoodsDetailRequest(String goods_id_list, String search_id) {
        setGoodsIdList(goods_id_list);

        setSearchId(search_id);
        setPid(getDefaultPId());
    }

    public PddDdkGoodsDetailRequest(String goods_id_list, String search_id, String goods_custom_parameters) {
        setGoodsIdList(goods_id_list);

        setSearchId(search_id);
        // Custom parameters are set only when the string is neither null nor empty.
        if (!StringUtils.isEmpty(goods_custom_parameters)) {
            setCustomParameters(goods_custom_parameters);
        }
        setPid(getDefaultPId());
    }
}
