package com.zalvilor.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 商品配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "smt.goods")
public class SmtGoodsConfig {
    /**
     * 拼多多返利比例变更时间，yyyy-MM-dd HH:mm:ss
     */
    private String pddCommissonTime;
}
