/*
 * Turns a yyyy-MM-dd HH:mm:ss string into a Date; the same text gives different instants on
 * servers in different zones.
 */
package com.zalvilor.utils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {
    private static final DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the system time zone.
     */
    public static Date toDate(String dateTime) {
        // Null text throws NullPointerException, and malformed text throws DateTimeParseException.
        return Date.from(LocalDateTime.parse(dateTime, DATE_TIME_FORMAT).atZone(ZoneId.systemDefault()).toInstant());
    }
}
