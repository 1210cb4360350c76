/*
 * Lets every PDD request share one default promotion pid through a default method.
 */
package com.zalvilor.utils.pdd.request;

/**
 * 拼多多请求的公共部分
 */
public interface PddBaseRequest {
    String DEFAULT_PID = "YOUR_PID";

    /**
     * @return 默认推广位pid
     */
    default String getDefaultPId() {
        return DEFAULT_PID;
    }
}
