/*
 * Contract shared by the per-platform commission calculators, plus epoch-millisecond cutover
 * instants that the implementations compare with System.currentTimeMillis() to switch between
 * coefficient sets.
 */
package com.zalvilor.commission;

import com.zalvilor.utils.DateUtils;

import java.math.BigDecimal;

public interface ICommissionStrategy {
    /**
     * Interface fields are implicitly public static final, so each instant is parsed once, when
     * the interface is initialized.
     */
    Long rateChangeTimeOld = DateUtils.toDate("2020-08-01 00:00:00").getTime();
    Long rateChangeTime = DateUtils.toDate("2020-10-01 00:00:00").getTime();
    Long JD_SN_VOP_RATECHANGETIME = DateUtils.toDate("2020-11-01 00:00:00").getTime();
    Long JD_SN_VOP_RATECHANGETIME_2021_01_01 = DateUtils.toDate("2020-12-28 00:00:00").getTime();
    Long JD_SN_VOP_RATECHANGETIME_2021_05_20 = DateUtils.toDate("2021-05-17 00:00:00").getTime();


    /**
     *
     * @param price 价格
     * @param commissionShare  单位：%
     * @param role 用户角色
     * @param sourceType 商品来源类型
     * @return 佣金，保留两位小数
     */
    BigDecimal calcCommission(Double price, Double commissionShare, Integer role, Integer sourceType);
    /**
     * Takes the same inputs as calcCommission; each implementation applies its own separate
     * coefficient table and also floors the result to two decimals.
     */
    BigDecimal calcShareCommission(Double price, Double commissionShare, Integer role, Integer sourceType);
}
