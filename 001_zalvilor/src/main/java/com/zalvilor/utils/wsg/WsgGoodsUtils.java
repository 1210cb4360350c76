/*
 * Wraps a remote goods service reached through a Feign client. Each public method builds a
 * parameter map holding the app id and a seconds timestamp, signs it with WsgUtils.getSign, and
 * passes the same values plus the sign to the matching client method. A response is used only when
 * it carries a result and code "00". Activity data goes through getWsgActivityVO and goods through
 * getWsgGoodsVo, while the share and registration methods copy a few result fields into a plain
 * map. Exceptions inside the try blocks are printed. The method then returns null, an empty list
 * or a partly filled map instead of throwing.
 */
package com.zalvilor.utils.wsg;

import com.alibaba.fastjson.JSONObject;
import com.zalvilor.config.WsgGoodsFeignClient;
import com.zalvilor.enums.GoodsSourceTypeEnums;
import com.zalvilor.pojo.GoodsVO;
import com.zalvilor.pojo.WsgActivityVO;
import com.zalvilor.utils.JsonUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WsgGoodsUtils {
    private static Logger logger = LoggerFactory.getLogger(WsgGoodsUtils.class);
    /**
     * The Feign client for every remote endpoint used here. Each call receives the same appId,
     * sign and tstamp that went into the signed map.
     */
    @Autowired
    private WsgGoodsFeignClient wsgGoodsFeignClient;

    /**
     * 活动详情
     */
    public WsgActivityVO getWsgActivityDetail(Integer activityId){
        // The signed map holds the same keys and values that are passed to the client call, so a
        // parameter change must be made in both places.
        Map<String, Object> params = new HashMap<>();
        WsgActivityVO wsgActivityVO = null;
        try {
            String appId = "YOUR_APP_ID";
            // The timestamp is in whole seconds. For example, 1700000000123 ms divided by 1000
            // gives 1700000000.
            Long tstamp = System.currentTimeMillis() / 1000;
            params.put("appId", appId);
            params.put("tstamp", tstamp);
            params.put("activityId", activityId);
            String sign = WsgUtils.getSign(params);
            Map<String, Object> resultMap = wsgGoodsFeignClient.activityDetail(appId,sign,tstamp,activityId);
            // Success needs a non-null response with result and code both present and code's
            // string form equal to "00". Anything else is logged and the method returns null.
            if(null != resultMap && null != resultMap.get("result") && null!=resultMap.get("code") &&resultMap.get("code").toString().equals("00")) {
                // The result is written out and parsed again, so any map type the client produced
                // becomes a fastjson JSONObject for the mapper.
                JSONObject result = JSONObject.parseObject(JSONObject.toJSONString(resultMap.get("result")));
                wsgActivityVO = getWsgActivityVO(result);
            }else{
                logger.error("唯闪购活动详情接口错误:"+ JsonUtils.objectToJson(resultMap));
            }
        } catch (Exception e) {
            // Exceptions from signing, the call or the mapping are only printed. The method then
            // returns null, the same as for a rejected response.
            e.printStackTrace();
        }
        return wsgActivityVO;
    }

    /**
     * 活动商品列表
     */
    public List<GoodsVO> getActivityGoodsList(Integer activityId, Integer sort, Integer pageNo, Integer pageSize){
        // Starts empty, so callers get an empty list rather than null on error or when the page
        // has no goods.
        List<GoodsVO> goodsVOList=new ArrayList<>();
        try {
            Map<String, Object> params = new HashMap<>();
            String appId = "YOUR_APP_ID";
            Long tstamp = System.currentTimeMillis() / 1000;
            params.put("appId", appId);
            params.put("tstamp", tstamp);
            params.put("activityId", activityId);
            params.put("sort", sort);
            params.put("pageNo", pageNo);
            params.put("pageSize", pageSize);
            String sign = WsgUtils.getSign(params);
            Map<String, Object> resultMap = wsgGoodsFeignClient.productList(appId,sign,tstamp,activityId,sort,pageNo,pageSize);
            if(null != resultMap && null != resultMap.get("result") && null!=resultMap.get("code") &&resultMap.get("code").toString().equals("00")) {
                Map map = (Map) resultMap.get("result");
                // The list is skipped when it is missing or its string form is "" or "[]". The
                // returned list then stays empty.
                if(null!=map && null!=map.get("list") && !map.get("list").toString().equals("") && !map.get("list").toString().equals("[]")) {
                    // Each element is turned into JSON and mapped on its own, and the output keeps
                    // the response order. If one element throws during mapping, the loop stops and
                    // only the goods added before it are returned.
                    List<Map> list = (List<Map>) map.get("list");
                    for (Map goodsMap : list) {
                        JSONObject result = JSONObject.parseObject(JSONObject.toJSONString(goodsMap));
                        GoodsVO goodsVO=getWsgGoodsVo(result);
                        goodsVOList.add(goodsVO);
                    }
                }
            }else{
                logger.error("唯闪购活动详情接口错误:"+ JsonUtils.objectToJson(resultMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsVOList;
    }

    /**
     * 商品详情
     */
    public GoodsVO getGoodsDetail(Integer activityId,Integer goodsId){
        GoodsVO goodsVO=null;
        try {
            Map<String, Object> params = new HashMap<>();
            String appId = "YOUR_APP_ID";
            Long tstamp = System.currentTimeMillis() / 1000;
            params.put("appId", appId);
            params.put("tstamp", tstamp);
            params.put("activityId", activityId);
            // The goods id is sent to the remote side under the key productId, both in the signed
            // map and in the call.
            params.put("productId", goodsId);
            String sign = WsgUtils.getSign(params);
            Map<String, Object> resultMap = wsgGoodsFeignClient.detail(appId,sign,tstamp,activityId,goodsId);
            if(null != resultMap && null != resultMap.get("result") && null!=resultMap.get("code") &&resultMap.get("code").toString().equals("00")) {
                JSONObject result=JSONObject.parseObject(JSONObject.toJSONString(resultMap.get("result")));
                // Uses the same mapper as the list methods, so a single goods item and listed
                // goods are built alike.
                goodsVO=getWsgGoodsVo(result);
            }else{
                logger.error("唯闪购商品详情接口错误:"+ JsonUtils.objectToJson(resultMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsVO;
    }

    /**
     * 活动详情封装
     *
     */
    private static WsgActivityVO getWsgActivityVO(JSONObject item){
        // Missing scalar fields become "" (productNum becomes "0"), and missing list fields become
        // empty lists. Callers therefore get no nulls for these fields.
        WsgActivityVO wsgActivityVO=new WsgActivityVO();
        // 活动id
        wsgActivityVO.setActivityId(null == item.get("activityId") ? "" : item.getString("activityId"));
        // 品牌id
        wsgActivityVO.setBrandId(null == item.get("brandId") ? "" : item.getString("brandId"));
        // 类目名称
        wsgActivityVO.setCategoryName(null == item.get("categoryName") ? "" : item.getString("categoryName"));
        // 商品个数
        wsgActivityVO.setGoodsNum(null == item.get("productNum") ? "0" : item.getString("productNum"));
        // 品牌名称
        wsgActivityVO.setBrandName(null == item.get("brandName") ? "" : item.getString("brandName"));
        // 品牌logo
        wsgActivityVO.setBrandLogo(null == item.get("brandLogo") ? "" : item.getString("brandLogo"));
        // 各平台配送
        wsgActivityVO.setDeliverInstructions(null == item.get("deliverInstructions") ? "" : item.getString("deliverInstructions"));
        // 开始时间
        wsgActivityVO.setStartTime(null == item.get("startTime") ? "" : item.getString("startTime"));
        // 结束时间
        wsgActivityVO.setEndTime(null == item.get("endTime") ? "" : item.getString("endTime"));
        // 品牌简介
        wsgActivityVO.setIntroduce(null == item.get("introduce") ? "" : item.getString("introduce"));
        // 覆盖城市
        wsgActivityVO.setDeliverAddresses(null == item.get("deliverAddresses") ? new ArrayList<>() : (List<String>) item.getObject("deliverAddresses", List.class));
        // 服务标签
        wsgActivityVO.setServiceTag(null == item.get("serviceTag") ? new ArrayList<>() : (List<String>) item.getObject("serviceTag", List.class));
        // 活动图片
        wsgActivityVO.setProductImgList(null == item.get("productImgList") ? new ArrayList<>() : (List<String>) item.getObject("productImgList", List.class));
        // 最低价格
        wsgActivityVO.setLowPrice(null == item.get("lowPrice") ? "" : item.getString("lowPrice"));
        // Summaries, Specs, Categories, Coupon and BrandTag are inner classes, so each is created
        // through the wsgActivityVO instance.
        WsgActivityVO.Summaries summaries = wsgActivityVO.new Summaries();
        List<WsgActivityVO.Specs> specsList = new ArrayList<>();
        List<WsgActivityVO.Categories> categoriesList = new ArrayList<>();
        if (null != item.get("summaries")) {
            // summaries is cast to JSONObject and its lists to List. This matches what fastjson
            // produces for nested objects and arrays after the parse done in the caller. Any other
            // type throws ClassCastException, which the caller's catch absorbs.
            JSONObject jsonObject = (JSONObject) item.get("summaries");
            if (null != jsonObject.get("specs")) {
                List<Map> specsMapList = (List<Map>) jsonObject.get("specs");
                // In the top-level specs, a missing name or count becomes "". In each category's
                // specs below, it becomes "0".
                if (null != specsMapList && specsMapList.size() > 0) {
                    for (Map map : specsMapList) {
                        WsgActivityVO.Specs spec = wsgActivityVO.new Specs();
                        spec.setSpecName(null == map.get("specName") ? "" : map.get("specName").toString());
                        spec.setSpuCount(null == map.get("spuCount") ? "" : map.get("spuCount").toString());
                        specsList.add(spec);
                    }
                }
            }
            if (null != jsonObject.get("categories")) {
                // Each category element is read as a JSONObject. Its id, name and product count
                // are stored as strings, and a missing value becomes "".
                List<JSONObject> categoriesMapList = (List<JSONObject>) jsonObject.get("categories");
                if (null != categoriesMapList && categoriesMapList.size() > 0) {
                    for (JSONObject object : categoriesMapList) {
                        WsgActivityVO.Categories categories = wsgActivityVO.new Categories();
                        categories.setFrontCategoryId(null == object.get("frontCategoryId") ? "" : object.get("frontCategoryId").toString());
                        categories.setFrontCategoryName(null == object.get("frontCategoryName") ? "" : object.get("frontCategoryName").toString());
                        categories.setProductCount(null == object.get("productCount") ? "" : object.get("productCount").toString());
                        // Every category gets a specs list, which is empty when the category has
                        // no specs.
                        List<WsgActivityVO.Specs> categoriesSpecsList = new ArrayList<>();
                        if (null != object.get("specs")) {
                            List<Map> specsMapList = (List<Map>) object.get("specs");
                            if (null != specsMapList && specsMapList.size() > 0) {
                                for (Map map : specsMapList) {
                                    WsgActivityVO.Specs specs = wsgActivityVO.new Specs();
                                    specs.setSpecName(null == map.get("specName") ? "0" : map.get("specName").toString());
                                    specs.setSpuCount(null == map.get("spuCount") ? "0" : map.get("spuCount").toString());
                                    categoriesSpecsList.add(specs);
                                }
                            }
                        }
                        categories.setSpecs(categoriesSpecsList);
                        categoriesList.add(categories);
                    }
                }
            }
        }
        // Summaries is set in every case, with empty specs and categories when the response has no
        // summaries.
        summaries.setSpecs(specsList);
        summaries.setCategories(categoriesList);
        wsgActivityVO.setSummaries(summaries);
        // A missing coupon amount or fullAmount becomes "0". For example, {amount: 5} yields
        // amount "5" and fullAmount "0".
        List<WsgActivityVO.Coupon> couponList = new ArrayList<>();
        if (null != item.get("couponList")) {
            List<Map> couponMapList = (List<Map>) item.get("couponList");
            if (null != couponMapList && couponMapList.size() > 0) {
                for (Map map : couponMapList) {
                    WsgActivityVO.Coupon coupon = wsgActivityVO.new Coupon();
                    coupon.setAmount(null == map.get("amount") ? "0" : map.get("amount").toString());
                    coupon.setFullAmount(null == map.get("fullAmount") ? "0" : map.get("fullAmount").toString());
                    couponList.add(coupon);
                }
            }
        }
        wsgActivityVO.setCouponList(couponList);
        // Brand tags are copied in response order, and a missing tagType or tagName becomes "".
        List<WsgActivityVO.BrandTag> brandTagList = new ArrayList<>();
        if (null != item.get("brandTagList")) {
            List<Map> brandTagMapList = (List<Map>) item.get("brandTagList");
            if (null != brandTagMapList && brandTagMapList.size() > 0) {
                for (Map map : brandTagMapList) {
                    WsgActivityVO.BrandTag brandTag = wsgActivityVO.new BrandTag();
                    brandTag.setTagType(null == map.get("tagType") ? "" : map.get("tagType").toString());
                    brandTag.setTagName(null == map.get("tagName") ? "" : map.get("tagName").toString());
                    brandTagList.add(brandTag);
                }
            }
        }
        wsgActivityVO.setBrandTagList(brandTagList);
        return wsgActivityVO;
    }

    /**
     * goodsItem封装
     *
     */
    private static GoodsVO getWsgGoodsVo(JSONObject item){
        // Maps one goods JSON object to a GoodsVO. It serves the detail, activity-list and search
        // methods, whose payloads may name the title differently.
        GoodsVO goodsVO = new GoodsVO();
        //商品来源
        goodsVO.setSourceType(GoodsSourceTypeEnums.WSG_GOODS.getCode());
        //商品id
        goodsVO.setGoodsId(item.getString("productId"));
        //标题
        String title = "";
        // productName is checked second, so it wins when both keys exist. For example, name "A"
        // with productName "B" gives "B". With neither key the title is "".
        if(item.get("name") != null){
            title = item.getString("name");
        }
        if(item.get("productName") != null){
            title = item.getString("productName");
        }
        goodsVO.setAliasTitle(title);
        //佣金
        goodsVO.setCommissionAmount(null == item.get("commissionAmount") ? new BigDecimal(0) : item.getBigDecimal("commissionAmount"));
        //材质
        goodsVO.setMaterialQuality(null == item.get("materialQuality") ? "" : item.getString("materialQuality"));
        //活动id
        goodsVO.setActivityId(item.getString("activityId"));
        //各平台配送
        goodsVO.setGoodsDesc(null == item.get("deliverInstructions") ? "" : item.getString("deliverInstructions"));
        //活动价
        goodsVO.setPrice(item.getBigDecimal("price"));
        //吊牌价
        goodsVO.setOrgPrice(item.getBigDecimal("markedPrice"));
        //品牌名称
        goodsVO.setBrandName(item.getString("brandName"));
        //无优惠券
        goodsVO.setHasCoupon(false);
        //折扣
        goodsVO.setDiscount(null == item.get("discountRatio") ? new BigDecimal(0) : item.getBigDecimal("discountRatio"));
        //销量
        String saleNum=null == item.get("saleNum") ? "0" : item.getString("saleNum");
        // saleNum must be an integer string. For example, "120" gives 120L, while a non-numeric
        // value throws NumberFormatException, which ends up in the calling method's catch.
        goodsVO.setSales(Long.valueOf(saleNum));
        //图片
        if(item.get("imageUrl")!=null) {
            List<String> image=new ArrayList<>();
            // imageUrl may arrive as an array or a single string. If its string form contains "[",
            // the value is cast to a list. Otherwise it is wrapped in a one-element list.
            if (item.get("imageUrl").toString().contains("[")) {
                image = (List<String>) item.get("imageUrl");
            } else {
                image.add(item.get("imageUrl").toString());
            }
            //头图
            goodsVO.setHeadPicList(image);
        }
        // picList is the same list object as headPicList. Both stay null when imageUrl is absent.
        goodsVO.setPicList(goodsVO.getHeadPicList());
        // pic falls back to the first head image only when it is not already set and the list is
        // non-empty. For example, ["a.jpg","b.jpg"] gives pic "a.jpg".
        if (null == goodsVO.getPic() && null != goodsVO.getHeadPicList() && goodsVO.getHeadPicList().size() > 0) {
            goodsVO.setPic(goodsVO.getHeadPicList().get(0));
        }
        // compareTo > -1 means the price is at least the coupon price. For example, 30.00 minus 5
        // gives 25.00 after HALF_UP scaling to two places.
        if (goodsVO.isHasCoupon() && goodsVO.getPrice().compareTo(goodsVO.getCouponPrice()) > -1) {
            goodsVO.setPrice(goodsVO.getPrice().subtract(goodsVO.getCouponPrice()).setScale(2, RoundingMode.HALF_UP));
        }
        return goodsVO;
    }

    /**
     * 用户是否注册
     */
    public Map isRegister(Long userId){
        // The result map is created before the call and filled with defaults on a rejected
        // response: isAuth "2", empty path and empty appid. An exception thrown before any put
        // leaves it empty.
        Map map = new HashMap();
        try {
            Map<String, Object> params = new HashMap<>();
            String appId = "YOUR_APP_ID";
            Long tstamp = System.currentTimeMillis()/1000;
            params.put("appId", appId);
            params.put("tstamp", tstamp);
            // The user id is sent as the string exAgentId, both in the signed map and in the call.
            params.put("exAgentId", userId.toString());
            String sign = WsgUtils.getSign(params);
            Map<String, Object> resultMap= wsgGoodsFeignClient.isRegister(appId,sign,tstamp,userId.toString());
            if(null != resultMap && null != resultMap.get("result") && null!=resultMap.get("code") &&resultMap.get("code").toString().equals("00")) {
                Map userMap=(Map) resultMap.get("result");
                // A missing regStatus is reported as "2", the same value used for a rejected
                // response. Present values are passed through without conversion.
                map.put("isAuth",null==userMap.get("regStatus") ? "2" : userMap.get("regStatus"));
                map.put("path",null==userMap.get("regPath") ? "" : userMap.get("regPath"));
                map.put("appid",null==userMap.get("wxMiniAppId") ? "" : userMap.get("wxMiniAppId"));
            }else{
                map.put("isAuth","2");
                map.put("path","");
                map.put("appid","");
                logger.error("唯闪购检测注册接口错误:"+ JsonUtils.objectToJson(resultMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 商品推广链接
     */
    public Map shareInfo(Long userId,Integer activityId,Integer goodsId){
        // Returns null on any failure. On success it returns a map with path and appid, each ""
        // when the result lacks the field.
        Map map=null;
        try {
            Map<String, Object> params = new HashMap<>();
            String appId = "YOUR_APP_ID";
            Long tstamp = System.currentTimeMillis()/1000;
            params.put("appId", appId);
            params.put("tstamp", tstamp);
            params.put("activityId", activityId);
            params.put("productId", goodsId);
            params.put("exAgentId", userId.toString());
            String sign = WsgUtils.getSign(params);
            Map<String, Object> resultMap =wsgGoodsFeignClient.shareInfo(appId,sign,tstamp,activityId,goodsId,userId.toString());
            if(null != resultMap && null != resultMap.get("result") && null!=resultMap.get("code") &&resultMap.get("code").toString().equals("00")) {
                Map userMap=(Map) resultMap.get("result");
                map=new HashMap();
                map.put("path",null==userMap.get("productPath") ? "" : userMap.get("productPath"));
                map.put("appid",null==userMap.get("wxMiniAppId") ? "" : userMap.get("wxMiniAppId"));
            }else{
                logger.error("唯闪购商品推广链接生成接口错误:"+ JsonUtils.objectToJson(resultMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 商品推广二维码
     */
    public Map shareQrCode(Long userId,Integer activityId,Integer goodsId){
        // Returns null on failure. On success the QR image URL comes back under shareUrl and the
        // mini-program app id under appid.
        Map map=null;
        try {
            Map<String, Object> params = new HashMap<>();
            String appId = "YOUR_APP_ID";
            Long tstamp = System.currentTimeMillis()/1000;
            params.put("appId", appId);
            params.put("tstamp", tstamp);
            params.put("activityId", activityId);
            params.put("productId", goodsId);
            params.put("exAgentId", userId.toString());
            String sign = WsgUtils.getSign(params);
            Map<String, Object> resultMap =wsgGoodsFeignClient.shareQrCode(appId,sign,tstamp,activityId,goodsId,userId.toString());
            if(null != resultMap && null != resultMap.get("result") && null!=resultMap.get("code") &&resultMap.get("code").toString().equals("00")) {
                Map userMap=(Map) resultMap.get("result");
                map=new HashMap();
                map.put("shareUrl",null==userMap.get("qrcodeImageUrl") ? "" : userMap.get("qrcodeImageUrl"));
                map.put("appid",null==userMap.get("wxMiniAppId") ? "" : userMap.get("wxMiniAppId"));
            }else{
                logger.error("唯闪购商品推广二维码生成接口错误:"+ JsonUtils.objectToJson(resultMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 搜索商品
     */
    public List<GoodsVO> searchGoods(String keyword,Integer pageIndex,Integer pageSize){
        List<GoodsVO> goodsVOList=new ArrayList<>();
        try {
            Map<String, Object> params = new HashMap<>();
            String appId = "YOUR_APP_ID";
            Long tstamp = System.currentTimeMillis()/1000;
            params.put("appId", appId);
            params.put("tstamp", tstamp);
            params.put("keyword", keyword);
            // The caller's pageIndex is sent to the remote side as pageNo.
            params.put("pageNo", pageIndex);
            params.put("pageSize", pageSize);
            String sign = WsgUtils.getSign(params);
            Map<String, Object> resultMap = wsgGoodsFeignClient.searchGoodsList(appId,sign,tstamp,keyword,pageIndex,pageSize);
            if(null != resultMap && null != resultMap.get("result") && null!=resultMap.get("code") &&resultMap.get("code").toString().equals("00")) {
                Map map=(Map) resultMap.get("result");
                // Goods are read from productList here, not from list as in getActivityGoodsList.
                // The same empty and "[]" checks apply.
                if(null!=map && null!=map.get("productList") && !map.get("productList").toString().equals("") && !map.get("productList").toString().equals("[]")){
                    List<Map> list=(List<Map>) map.get("productList");
                    for(Map goodsMap:list){
                        JSONObject result=JSONObject.parseObject(JSONObject.toJSONString(goodsMap));
                        GoodsVO goodsVO=getWsgGoodsVo(result);
                        goodsVOList.add(goodsVO);
                    }
                }
            }else{
                logger.error("唯闪购搜索商品接口错误:"+ JsonUtils.objectToJson(resultMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return goodsVOList;
    }

    /**
     * 赚补贴
     */
    public Map earnSubsidies(Long userId,Integer activityId){
        Map map= null;
        try {
            Map<String, Object> params = new HashMap<>();
            String appId = "YOUR_APP_ID";
            Long tstamp = System.currentTimeMillis()/1000;
            params.put("appId", appId);
            params.put("tstamp", tstamp);
            params.put("activityId", activityId);
            params.put("exAgentId", userId.toString());
            String sign = WsgUtils.getSign(params);
            // Requests an activity-level QR code with no productId. Its activityQrcodeImageUrl is
            // returned under shareUrl, the key shareQrCode also uses.
            Map<String, Object> resultMap = wsgGoodsFeignClient.shareActivityQrCode(appId,sign,tstamp,activityId,userId.toString());
            if(null != resultMap && null != resultMap.get("result") && null!=resultMap.get("code") &&resultMap.get("code").toString().equals("00")) {
                Map userMap=(Map) resultMap.get("result");
                map=new HashMap();
                map.put("shareUrl",null==userMap.get("activityQrcodeImageUrl") ? "" : userMap.get("activityQrcodeImageUrl"));
                map.put("appid",null==userMap.get("wxMiniAppId") ? "" : userMap.get("wxMiniAppId"));
            }else{
                logger.error("唯闪购商品推广二维码生成接口错误:"+ JsonUtils.objectToJson(resultMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 活动推广链接
     */
    public Map getShareUrl(Long userId, Integer activityId){
        Map map= null;
        try {
            Map<String, Object> params = new HashMap<>();
            String appId = "YOUR_APP_ID";
            Long tstamp = System.currentTimeMillis()/1000;
            params.put("appId", appId);
            params.put("tstamp", tstamp);
            params.put("activityId", activityId);
            params.put("exAgentId", userId.toString());
            String sign = WsgUtils.getSign(params);
            // Activity-level counterpart of shareInfo. activityPath is returned under path and
            // wxMiniAppId under appid, and null is returned on failure.
            Map<String, Object> resultMap =wsgGoodsFeignClient.shareActivityInfo(appId,sign,tstamp,activityId,userId.toString());
            if(null != resultMap && null != resultMap.get("result") && null!=resultMap.get("code") &&resultMap.get("code").toString().equals("00")) {
                Map userMap=(Map) resultMap.get("result");
                map=new HashMap();
                map.put("path",null==userMap.get("activityPath") ? "" : userMap.get("activityPath"));
                map.put("appid",null==userMap.get("wxMiniAppId") ? "" : userMap.get("wxMiniAppId"));
            }else{
                logger.error("唯闪购活动推广链接生成接口错误:"+ JsonUtils.objectToJson(resultMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

}
