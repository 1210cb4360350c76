package com.zalvilor.pojo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 商品
 */
@Data
public class GoodsVO {
    private Integer sourceType;         //商品来源
    private String goodsId;             //商品id
    private String aliasTitle;          //标题
    private BigDecimal commissionAmount; //佣金
    private String materialQuality;     //材质
    private String activityId;          //活动id
    private String goodsDesc;           //描述
    private BigDecimal price;           //活动价
    private BigDecimal orgPrice;        //吊牌价
    private String brandName;           //品牌名称
    private boolean hasCoupon;          //是否有优惠券
    private BigDecimal couponPrice;     //优惠券金额
    private BigDecimal discount;        //折扣
    private Long sales;                 //销量
    private List<String> headPicList;   //头图
    private List<String> picList;       //图片
    private String pic;                 //主图
}
