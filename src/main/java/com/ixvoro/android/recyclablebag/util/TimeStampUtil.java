/*
 * Converts between millisecond time stamps and text, using a date-and-time pattern one way and a
 * date-only pattern the other way. Each call builds its own formatter in the device's default time
 * zone.
 */
package com.ixvoro.android.recyclablebag.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Millisecond time stamps to text and back.
 */
public class TimeStampUtil {

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private TimeStampUtil() {
    }

    /** 时间戳转为 yyyy-MM-dd HH:mm:ss */
    public static String format(long stamp) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).format(new Date(stamp));
    }

    /** yyyy-MM-dd 转为当天零点的时间戳，无法解析时为 0 */
    public static long dateToStamp(String date) {
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
