/*
 * Lombok @Data holder for one WSG activity with its spec and category counts, coupons and brand
 * tags. Every scalar field, counts and prices included, is a String, so values keep the exact text
 * received, such as "89.50".
 */
package com.zalvilor.pojo;

import java.util.List;

import lombok.Data;

/**
 * 唯闪购活动
 */
@Data
public class WsgActivityVO {
    private String activityId;              //活动id
    private String brandId;                 //品牌id
    private String categoryName;            //类目名称
    /**
     * WsgGoodsUtilsTest expects "3" here, while WsgServer sends this count under productNum.
     */
    private String goodsNum;                //商品个数
    private String brandName;               //品牌名称
    private String brandLogo;               //品牌logo
    private String deliverInstructions;     //各平台配送
    private String startTime;               //开始时间
    private String endTime;                 //结束时间
    private String introduce;               //品牌简介
    private List<String> deliverAddresses;  //覆盖城市
    private List<String> serviceTag;        //服务标签
    private List<String> productImgList;    //活动图片
    private String lowPrice;                //最低价格
    /**
     * No field has an initializer, so unset fields stay null; the empty lists a bare activity
     * shows in WsgGoodsUtilsTest are not set by this class.
     */
    private Summaries summaries;
    private List<Coupon> couponList;
    private List<BrandTag> brandTagList;

    @Data
    public class Summaries {
        private List<Specs> specs;
        private List<Categories> categories;
    }

    @Data
    public class Specs {
        private String specName;
        private String spuCount;
    }

    @Data
    public class Categories {
        private String frontCategoryId;
        private String frontCategoryName;
        private String productCount;
        private List<Specs> specs;
    }

    @Data
    public class Coupon {
        private String amount;       //优惠金额
        private String fullAmount;   //满减门槛
    }

    @Data
    public class BrandTag {
        private String tagType;
        private String tagName;
    }
}
