package com.garnovia.dianfuxueyuan.untils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formatting for lists, orders and request fields. */
public class DateChange {

    /** Millis to "yyyy-MM-dd HH:mm", for times shown in lists. */
    public static String longToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** Millis to "yyyy-MM-dd HH:mm:ss" (order times and the startTime request field). */
    public static String longToDate2(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** Seconds of a video position to "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String generateTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** Seconds of a lesson's duration, shown like generateTime. */
    public static String getSubjectTime(Integer seconds) {
        return generateTime(seconds);
    }
}
