/*
 * Every call builds a new non-lenient SimpleDateFormat in the default time zone, so no formatter
 * is shared between threads and out-of-range fields such as month 13 are rejected. Parse failures
 * are rethrown as IllegalArgumentException.
 */
package com.galmedex.mlabel.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text in the format the date element writes ("yyyy-MM-dd HH:mm:ss"), and back.
 */
public class TimeUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        return format;
    }

    /**
     * 时间文字转时间戳(毫秒)
     */
    public static Long dateToStamp(String text) {
        try {
            // Seconds are the finest field, so a stamp turned into text by getTime comes back
            // without its milliseconds, e.g. one ending in 500 ms returns 500 ms lower.
            return format(FORMAT).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 时间戳(毫秒)转成与 dateToStamp 相同格式的文字
     */
    public static String getTime(long timeMillis) {
        return format(FORMAT).format(new Date(timeMillis));
    }

    public static String stampToDate(long timeMillis) {
        return getTime(timeMillis);
    }

    /**
     * 文字是否为该格式的日期
     */
    public static boolean isValidDate(String text) {
        if (text == null) {
            return false;
        }
        // 整段文字都须是日期
        ParsePosition position = new ParsePosition(0);
        // parse with a ParsePosition returns null instead of throwing; checking the index also
        // rejects trailing text, e.g. a valid date followed by " x".
        return format(FORMAT).parse(text, position) != null && position.getIndex() == text.length();
    }

    /**
     * "yyyy-MM-dd" 的日期
     */
    public static Date getFutureDate(String day) {
        try {
            return format("yyyy-MM-dd").parse(day);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
