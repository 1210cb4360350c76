/*
 * Computes the rebate for a Kaola product from its commission rate and selling price, using rates
 * read from the injected KaoLaGoodsCommisonConfig. getEarnSum normalises the rate and picks the
 * operator or agent formula by user level, and both formulas truncate to two decimals.
 */
package com.zalvilor.utils.smt;

import com.zalvilor.config.KaoLaGoodsCommisonConfig;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 计算考拉商品返利
 */
@Service
public class CommissionKaoLaService {
    @Autowired
    private KaoLaGoodsCommisonConfig config;

    /**
     * 计算考拉的实际返利，实际返利保留2位小数
     *
     * @param commision   商品的佣金比例
     * @param sprice      实际售价
     * @param levelIdCode 用户类型，1为运营商
     * @return
     */
    public Double getEarnSum(BigDecimal commision, BigDecimal sprice, Integer levelIdCode) {
        // A null rate yields 0 before any other argument is looked at.
        if (commision == null) return 0d;
        //大于等于1时视为百分比
        if (commision.compareTo(BigDecimal.ONE) >= 0) {
            // 20 becomes 0.20, but exactly 1 becomes 0.01, so a full rate has to be passed as 100.
            commision = commision.multiply(BigDecimal.valueOf(0.01));
        }

        BigDecimal earnCommission;
        // Level 1 uses the operator formula and any other value uses the agent one; a null level
        // throws when it is unboxed here.
        if (levelIdCode == 1) {
            //运营商返利
            BigDecimal userRate = config.getOperatorTaxIncomeRate();
            earnCommission = calOperatorEarnSum(sprice, commision, userRate);
        } else {
            //代理返利
            BigDecimal userRate = config.getAgentTaxIncomeRate();
            earnCommission = calAgentEarnSum(sprice, commision, userRate);
        }
        return earnCommission.doubleValue();
    }


    //运营商返利=实际售价*返利比例*服务费收入占比*运营商返利占比/运营商税率除数
    private BigDecimal calOperatorEarnSum(BigDecimal sprice, BigDecimal commision, BigDecimal userRate) {
        BigDecimal allRate = config.getAllRate();
        // Truncates toward zero: with price 100, rate 0.2, allRate 0.9, userRate 0.5 and divisor
        // 1.06 this is 9.0/1.06 = 8.490… → 8.49, where the agent formula would give 9.00.
        return sprice.multiply(commision).multiply(allRate).multiply(userRate).
                divide(config.getOperatorTaxDivRate(), 2, BigDecimal.ROUND_DOWN).
                setScale(2, BigDecimal.ROUND_DOWN);

    }

    //代理返利=实际售价*返利比例*服务费收入占比*代理返利占比
    private BigDecimal calAgentEarnSum(BigDecimal sprice, BigDecimal commision, BigDecimal userRate) {
        BigDecimal allRate = config.getAllRate();
        return sprice.multiply(commision).multiply(allRate).multiply(userRate).
                setScale(2, BigDecimal.ROUND_DOWN);
    }
}
