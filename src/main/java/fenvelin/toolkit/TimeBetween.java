/*
 * Counts local calendar-day boundaries between two instants, positive when time1 falls on a later
 * day.
 */
package fenvelin.toolkit;

import java.util.Date;
import java.util.TimeZone;

public class TimeBetween {
    public static long daysBetween(long time1, long time2){
        TimeZone tz = TimeZone.getDefault();
        time1 = time1 + tz.getOffset(time1);
        time2 = time2 + tz.getOffset(time2);
        // Truncates each local time to midnight, so 23:59 and 00:01 the next day are 1 day apart.
        long d1 = time1 - (time1 % Moment.DAY);
        long d2 = time2 - (time2 % Moment.DAY);
        return d1 / Moment.DAY - d2 / Moment.DAY;
    }

    public static long daysBetween(Date time1, Date time2){
        return daysBetween(time1.getTime(), time2.getTime());
    }
}
