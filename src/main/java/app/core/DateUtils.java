/*
 * Date helpers that format times in the America/Bahia zone and measure elapsed time against the
 * system clock. The formatters and the Date returned by now are static fields shared by all
 * callers.
 */
package app.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils
{
    private static final Date sharedDate = new Date();
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static final SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd/MM/yy");
    final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final static Date dateTimeBuffer = new Date();

    final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    final static Date dateBuffer = new Date();

    public static String formatShortDate(Date date) {
        SimpleDateFormat format = DateUtils.dayMonthYearFormat;
        // The zone is set on every call because formatTodayShort uses this same formatter.
        format.setTimeZone(TimeZone.getTimeZone("America/Bahia"));
        return format.format(date);
    }

    /**
     * Returns the same shared Date object on every call, reset to the current time. A caller that
     * holds on to it will see it change on the next call.
     */
    public static Date now()
    {
        sharedDate.setTime(System.currentTimeMillis());
        return sharedDate;
    }

    public static Date subtractDays(Date date, int days)
    {
        // Subtracts whole 24-hour days, for example 172,800,000 ms when days is 2.
        return new Date(date.getTime() - days * 86400 * 1000L);
    }
    public static Date addSeconds(Date date, long seconds)
    {
        return new Date(date.getTime() + TimeUnit.SECONDS.toMillis(seconds));
    }
    public static long minutesSince(Date date) {
        // Integer division truncates, so 119 elapsed seconds gives 1 minute. A date in the future
        // gives zero or a negative result.
        return (System.currentTimeMillis() - date.getTime()) / 1000 / 60;
    }
    public static long millisSince(Date date) {
        return System.currentTimeMillis() - date.getTime();
    }
    public static long secondsSince(Date date) {
        return (System.currentTimeMillis() - date.getTime()) / 1000;
    }
    public static long millisBetween(Date d1, Date d2) {
        // Positive when d1 is later than d2.
        return d1.getTime() - d2.getTime();
    }
    public static long elapsedMillisSince(long startTime) {
        return System.currentTimeMillis() - startTime;
    }

    public static String formatTodayShort() {
        DateFormat format = DateUtils.dayMonthYearFormat;
        format.setTimeZone(TimeZone.getTimeZone("America/Bahia"));
        return format.format(now());
    }

    public static String formatTimestampNow() {
        // Uses the millisecond-precision pattern in America/Bahia time, applied to the shared
        // now() Date.
        DateFormat format = DateUtils.timestampFormat;
        format.setTimeZone(TimeZone.getTimeZone("America/Bahia"));
        return format.format(now());
    }

    final static SimpleDateFormat fileStampFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    final static Date timeBuffer = new Date();

}
