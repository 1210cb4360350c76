/*
 * Starts the Spring Boot application; @EnableFeignClients has Spring create beans for Feign
 * interfaces under com.zalvilor, such as WsgGoodsFeignClient.
 */
package com.zalvilor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * 后端启动类
 */
@SpringBootApplication
@EnableFeignClients
public class ZalvilorApplication {

    public static void main(String[] args) {
        SpringApplication.run(ZalvilorApplication.class, args);
    }
}
