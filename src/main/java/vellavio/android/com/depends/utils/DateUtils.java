package vellavio.android.com.depends.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of comments and live broadcasts. The server sends times as "yyyy-MM-dd HH:mm:ss"; a time
 * that does not parse is shown as it came.
 */
public class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long ago, as {@link #relativeTime} with a week's days.
     */
    public static String transRelativeTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return relativeTime(date, 7);
    }

    /**
     * How long ago: "刚刚", "5分钟前", "3小时前", "2天前" (under the given days), then (and for a
     * time still to come) "yyyy-MM-dd".
     */
    public static String relativeTime(Date date, int days) {
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 0) {
            return format(date, "yyyy-MM-dd");
        } else if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < days * DAY) {
            return diff / DAY + "天前";
        }
        return format(date, "yyyy-MM-dd");
    }

    /**
     * Time of a live-room message: "HH:mm" today, "MM-dd HH:mm" earlier in the year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String setData(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        if (dayOffset(date) == 0) {
            return format(date, "HH:mm");
        } else if (sameYear(date)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * Start of a coming broadcast: "今天 HH:mm", "明天 HH:mm", "后天 HH:mm", else "MM-dd HH:mm"
     * (with the year when it is not this year's).
     */
    public static String IsTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        switch (dayOffset(date)) {
            case 0:
                return "今天 " + format(date, "HH:mm");
            case 1:
                return "明天 " + format(date, "HH:mm");
            case 2:
                return "后天 " + format(date, "HH:mm");
            default:
                return format(date, sameYear(date) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
        }
    }

    /**
     * The server's time in the given pattern.
     */
    public static String strToStrByFormat(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, pattern);
    }

    /**
     * The server's time as a Date, or null when it is empty or not in the server's format.
     */
    public static Date parse(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Calendar days from today to the date: 0 today, 1 tomorrow, -1 yesterday.
     */
    private static int dayOffset(Date date) {
        Calendar today = startOfDay(new Date());
        Calendar day = startOfDay(date);
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (double) DAY);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static boolean sameYear(Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }
}
