/*
 * Declares the HTTP client for the WSG open API. Spring Cloud OpenFeign builds the implementation,
 * whose base URL is the wsg.url property. It sends each method as a GET with its arguments as
 * query parameters and returns the JSON reply as a raw Map. Every call carries appId, tstamp and a
 * sign that WsgUtils.getSign makes from the other parameters. The sign must therefore be computed
 * over exactly the values then passed to the same call.
 */
package com.zalvilor.config;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 唯闪购开放接口，每个参数按其签名时的名称发送
 */
@FeignClient(name = "wsgGoods", url = "${wsg.url}")
public interface WsgGoodsFeignClient {

    /**
     * Integer and Long arguments go out as their decimal text, which is the same text getSign puts
     * into the signed content.
     */
    @GetMapping("/activity/detail")
    Map<String, Object> activityDetail(@RequestParam("appId") String appId, @RequestParam("sign") String sign,
                                       @RequestParam("tstamp") Long tstamp, @RequestParam("activityId") Integer activityId);

    /**
     * sort, pageNo and pageSize are signed like the other values, so a parameter added here must
     * also be added to the signed map, or the sign stops matching.
     */
    @GetMapping("/activity/productList")
    Map<String, Object> productList(@RequestParam("appId") String appId, @RequestParam("sign") String sign,
                                    @RequestParam("tstamp") Long tstamp, @RequestParam("activityId") Integer activityId,
                                    @RequestParam("sort") Integer sort, @RequestParam("pageNo") Integer pageNo,
                                    @RequestParam("pageSize") Integer pageSize);

    @GetMapping("/product/detail")
    Map<String, Object> detail(@RequestParam("appId") String appId, @RequestParam("sign") String sign,
                               @RequestParam("tstamp") Long tstamp, @RequestParam("activityId") Integer activityId,
                               @RequestParam("productId") Integer productId);

    /**
     * exAgentId is a String here, while WsgGoodsUtils.isRegister takes a Long in
     * WsgGoodsUtilsTest, so the caller turns it into text.
     */
    @GetMapping("/agent/isRegister")
    Map<String, Object> isRegister(@RequestParam("appId") String appId, @RequestParam("sign") String sign,
                                   @RequestParam("tstamp") Long tstamp, @RequestParam("exAgentId") String exAgentId);

    /**
     * shareInfo and shareQrCode name a product within an activity; shareActivityInfo and
     * shareActivityQrCode take the activity alone.
     */
    @GetMapping("/product/shareInfo")
    Map<String, Object> shareInfo(@RequestParam("appId") String appId, @RequestParam("sign") String sign,
                                  @RequestParam("tstamp") Long tstamp, @RequestParam("activityId") Integer activityId,
                                  @RequestParam("productId") Integer productId, @RequestParam("exAgentId") String exAgentId);

    @GetMapping("/product/shareQrCode")
    Map<String, Object> shareQrCode(@RequestParam("appId") String appId, @RequestParam("sign") String sign,
                                    @RequestParam("tstamp") Long tstamp, @RequestParam("activityId") Integer activityId,
                                    @RequestParam("productId") Integer productId, @RequestParam("exAgentId") String exAgentId);

    /**
     * The only call without an activityId; WsgGoodsUtilsTest expects hits from more than one
     * activity.
     */
    @GetMapping("/product/search")
    Map<String, Object> searchGoodsList(@RequestParam("appId") String appId, @RequestParam("sign") String sign,
                                        @RequestParam("tstamp") Long tstamp, @RequestParam("keyword") String keyword,
                                        @RequestParam("pageNo") Integer pageNo, @RequestParam("pageSize") Integer pageSize);

    @GetMapping("/activity/shareQrCode")
    Map<String, Object> shareActivityQrCode(@RequestParam("appId") String appId, @RequestParam("sign") String sign,
                                            @RequestParam("tstamp") Long tstamp, @RequestParam("activityId") Integer activityId,
                                            @RequestParam("exAgentId") String exAgentId);

    @GetMapping("/activity/shareInfo")
    Map<String, Object> shareActivityInfo(@RequestParam("appId") String appId, @RequestParam("sign") String sign,
                                          @RequestParam("tstamp") Long tstamp, @RequestParam("activityId") Integer activityId,
                                          @RequestParam("exAgentId") String exAgentId);
}
