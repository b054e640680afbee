/*
 * Formats a count of seconds as a countdown clock, and leaves out the hour field when it is zero.
 */
package com.ixsalix.blindbox.utils;

import java.util.Locale;

/**
 * 时间工具
 */
public class DateUtils {

    /**
     * 秒数转倒计时文字，如 "14:59"，超过一小时为 "01:14:59"
     */
    public static String timeConversion(long seconds) {
        long hour = seconds / 3600;
        // Worked example: 4499 seconds is 1 hour; 4499 % 3600 = 899, and 899 / 60 = 14 minutes;
        // 4499 % 60 = 59 seconds.
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }
}
