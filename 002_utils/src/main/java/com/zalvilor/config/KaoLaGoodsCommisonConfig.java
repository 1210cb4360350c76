/*
 * Spring binds the kaola.commission properties, in relaxed forms such as all-rate, to these four
 * BigDecimal rates; any rate left unset stays null.
 */
package com.zalvilor.config;

import java.math.BigDecimal;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 考拉商品返利比例
 */
@Data
@Component
@ConfigurationProperties(prefix = "kaola.commission")
public class KaoLaGoodsCommisonConfig {
    private BigDecimal allRate;                 //服务费收入占比
    private BigDecimal operatorTaxIncomeRate;   //运营商返利占比
    private BigDecimal agentTaxIncomeRate;      //代理返利占比
    private BigDecimal operatorTaxDivRate;      //运营商税率除数
}
