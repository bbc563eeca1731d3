/*
 * Date subclass that builds instants from calendar fields, a pattern string or millis, and formats
 * them with SimpleDateFormat. It also renders elapsed time as short Chinese text and compares days
 * in the default time zone. setTime is overridden to call the cal hook after each change, and cal
 * is empty here.
 */
package fenvelin.toolkit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Moment extends Date {
    static final long
            SECOND = 1000,
            MINUTE = SECOND * 60,
            HOUR = MINUTE * 60;
    public static final long DAY = HOUR * 24;
    static final long WEEK = DAY * 7;


    public Moment() {
    }

    public Moment(Moment moment) {
        setTime(moment.getTime());
    }

    public Moment(Date date) {
        setTime(date.getTime());
    }

    /**
     * Calls cal directly so the hook runs for this constructor too.
     */
    public Moment(long date) {
        super(date);
        cal();
    }

    public Moment(int year,
                  int month,
                  int day) {
        // Month is zero-based as in Calendar. Fields not set, including hour, minute, second and
        // milliseconds, keep the current time's values.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        setTime(c.getTimeInMillis());
    }

    public Moment(int year,
                  int month,
                  int day,
                  int hour,
                  int minute) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hour, minute);
        setTime(c.getTimeInMillis());
    }

    public Moment(int year,
                  int month,
                  int day,
                  int hour,
                  int minute,
                  int second) {
        // Even here the milliseconds keep the current instant's value, so two Moments built from
        // the same fields can differ.
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, hour, minute, second);
        setTime(c.getTimeInMillis());
    }

    public Moment(String dateAsString, String pattern) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        setTime(formatter.parse(dateAsString).getTime());
    }

    private Moment(String dateAsYearMonthDayHourMinuteSecondString) throws ParseException {
        this(dateAsYearMonthDayHourMinuteSecondString, "yyyy-MM-dd HH:mm:ss");
    }

    public static Moment get() {
        return new Moment();
    }

    /**
     * 格式化
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public String format() {
        return format("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 格式化
     */
    public String format(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(this);
    }

    /**
     * 距离当前的前推时间
     */
    public String fromNow() {
        // Thresholds use integer division of the elapsed millis: 90 minutes gives "1小时前", 10 days
        // "1周前" and 45 days "1月前". A future time has a negative delta and gives "刚刚", and a year
        // or more prints the absolute date.
        long thisTime = getTime();
        long now = System.currentTimeMillis();
        long delta = now - thisTime;
        if (delta < MINUTE) {
            return "刚刚";
        } else if (delta < HOUR) {
            return delta / MINUTE + "分钟前";
        } else if (delta < DAY) {
            return delta / HOUR + "小时前";
        } else if (delta < WEEK) {
            // From 1 to under 2 days is "昨天". Otherwise the whole days are printed, so 3.5 days
            // prints "3天前".
            long day = delta / DAY;
            if (day == 1) {
                return "昨天";
            }
            return day + "天前";
        } else if (delta < DAY * 30) {
            return delta / WEEK + "周前";
        } else if (delta < DAY * 365) {
            return delta / (DAY * 30) + "月前";
        }
        return format("yyyy年MM月dd日");
    }

    @Override
    public void setTime(long time) {
        super.setTime(time);
        cal();
    }

    void cal(){

    }

    /**
     * 是否为同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        return isSameDay(date1.getTime(), date2.getTime());
    }

    /**
     * 是否为同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        // Requires the instants to be under a day apart, then compares local day numbers: with an
        // offset of +8h, 15:00 and 17:00 UTC fall on different local days.
        long interval = Math.abs(time1 - time2);
        return interval < DAY && interval > -DAY && toDay(time1) == toDay(time2);
    }

    private static long toDay(long timestamp) {
        // Shifts UTC millis by the zone offset at that instant, daylight saving included, then
        // divides them into a whole-day index.
        return (timestamp + TimeZone.getDefault().getOffset(timestamp)) / DAY;
    }
}
