/*
 * Formats millisecond timestamps into fixed patterns in the device's default time zone.
 */
package com.pelrilix.yys.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化；getDayTimeN 的参数为毫秒
 */
public class DateUtil {

    public static final String sdf8 = "yyyy-MM-dd HH:mm:ss";

    public static String getDayTime2(long time) {
        return format(time, "yyyy.MM.dd");
    }

    public static String getDayTime4(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String getDayTime5(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 日期和时间以一个空格分开
     */
    public static String getDayTime6(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * seconds 为秒
     */
    public static String stamp2string(long seconds, String pattern) {
        // Converts seconds to milliseconds first; for example, 60 becomes 60000.
        return format(seconds * 1000L, pattern);
    }

    private static String format(long time, String pattern) {
        // A fresh formatter on each call means no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
