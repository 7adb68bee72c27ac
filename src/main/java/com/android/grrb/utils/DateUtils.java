package com.android.grrb.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The times the lists show. The beans hold the server's times as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * The server's time as a Date, or null when it is empty or not in the server's format.
     */
    public static Date getDate(String time) {
        return vellavio.android.com.depends.utils.DateUtils.parse(time);
    }

    /**
     * How long ago: "刚刚", "5分钟前", "3小时前", "2天前" (under 30 days), then (and for a time still
     * to come) "yyyy-MM-dd".
     * Empty for no date.
     */
    public static String format_1(Date date) {
        return date == null ? "" : vellavio.android.com.depends.utils.DateUtils.relativeTime(date, 30);
    }

    /**
     * The list time: "刚刚", "5分钟前", "3小时前" within the day, "昨天 HH:mm", "MM-dd" in this year,
     * else "yyyy-MM-dd". A time that does not parse is shown as it came.
     */
    public static String format_normal(String time) {
        Date date = getDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        } else if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff >= 0 && diff < DAY && isSameDay(date, 0)) {
            return diff / HOUR + "小时前";
        } else if (isSameDay(date, -1)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * "MM-dd HH:mm". A time that does not parse is shown as it came.
     */
    public static String setDate_MD_HM(String time) {
        return getFormatTime4(time, "MM-dd HH:mm");
    }

    /**
     * The server's time in the given pattern. A time that does not parse is shown as it came.
     */
    public static String getFormatTime4(String time, String pattern) {
        return vellavio.android.com.depends.utils.DateUtils.strToStrByFormat(time, pattern);
    }

    /**
     * Whether the date falls on today plus the given number of days.
     */
    private static boolean isSameDay(Date date, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return day.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
