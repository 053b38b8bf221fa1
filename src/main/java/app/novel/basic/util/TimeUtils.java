package app.novel.basic.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates and durations as the app shows them, in the device's time zone.
 */
public final class TimeUtils {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
    }

    /**
     * The start of today (local midnight) in epoch milliseconds: the same value all day long, so it
     * tells whether a stored day is today.
     */
    public static long today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * millis formatted with a SimpleDateFormat pattern.
     */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * millis as a date, e.g. 2021-03-08.
     */
    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * How long ago millis was: 刚刚, N分钟前, N小时前, N天前, and the date beyond 30 days.
     */
    public static String formatTime(long millis) {
        long ago = System.currentTimeMillis() - millis;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return formatDate(millis);
    }

    /**
     * The clock time now, e.g. 09:05.
     */
    public static String currentTime() {
        return format(System.currentTimeMillis(), "HH:mm");
    }

    /**
     * Whole minutes in millis.
     */
    public static long toMinutes(long millis) {
        return TimeUnit.MILLISECONDS.toMinutes(millis);
    }

    /**
     * A reading duration as {number, unit}: minutes below an hour ("45", "分钟"), otherwise hours
     * with one decimal ("1.5", "小时").
     */
    public static String[] formatReadTime(long millis) {
        long minutes = toMinutes(millis);
        if (minutes < 60) {
            return new String[]{String.valueOf(minutes), "分钟"};
        }
        return new String[]{String.format(Locale.US, "%.1f", millis / (float) HOUR), "小时"};
    }
}
