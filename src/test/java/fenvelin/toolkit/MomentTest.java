/*
 * Covers building a Moment from fields, from a pattern string or from another Moment, and
 * formatting with the default or a custom pattern. It also covers the relative labels from
 * fromNow, and same-day and day-difference checks in local time. The ago helper builds a Moment
 * the given number of days, fractions allowed, before now.
 */
package fenvelin.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class MomentTest {
    /**
     * The day offset is truncated to whole milliseconds before it is subtracted.
     */
    private static String ago(double days) {
        return new Moment(System.currentTimeMillis() - (long) (days * Moment.DAY)).fromNow();
    }

    @Test
    public void buildsParsesAndFormats() throws Exception {
        // The month is a zero-based Calendar constant, and the no-argument format uses the
        // yyyy-MM-dd HH:mm:ss pattern.
        Moment m = new Moment(2020, Calendar.JANUARY, 15, 8, 5, 9);
        assertEquals("2020-01-15 08:05:09", m.format());
        assertEquals("2020/01/15", m.format("yyyy/MM/dd"));
        Moment parsed = new Moment("15.01.2020 08:05:09", "dd.MM.yyyy HH:mm:ss");
        // The times are compared in whole seconds, so any difference in milliseconds is ignored.
        assertEquals(m.getTime() / 1000, parsed.getTime() / 1000);
        assertEquals(parsed.getTime(), new Moment(parsed).getTime());
        assertEquals("2020-01-15", new Moment(2020, Calendar.JANUARY, 15).format("yyyy-MM-dd"));
    }

    @Test
    public void fromNowNamesEachBand() {
        // Each sample lies inside its band rather than on an edge, and the count is rounded down:
        // 5.5 minutes shows 5, 3.5 hours shows 3, 15 days shows 2 weeks and 31 days shows 1 month.
        assertEquals("刚刚", ago(0.0003));
        assertEquals("5分钟前", ago(5.5 / 24 / 60));
        assertEquals("3小时前", ago(3.5 / 24));
        assertEquals("昨天", ago(1.5));
        assertEquals("2天前", ago(2.5));
        assertEquals("6天前", ago(6.5));
        assertEquals("2周前", ago(15));
        assertEquals("4周前", ago(28.5));
        assertEquals("1月前", ago(31));
        assertEquals("2月前", ago(65));
        // Past the month bands, at 400 days, fromNow falls back to a full date in the
        // year-month-day pattern.
        Moment old = new Moment(System.currentTimeMillis() - 400 * Moment.DAY);
        assertEquals(old.format("yyyy年MM月dd日"), old.fromNow());
    }

    @Test
    public void sameDayAndDaysBetweenFollowLocalMidnight() {
        Moment lateEvening = new Moment(2021, Calendar.MARCH, 9, 23, 0, 0);
        Moment nextMorning = new Moment(2021, Calendar.MARCH, 10, 1, 0, 0);
        Moment sameNight = new Moment(2021, Calendar.MARCH, 10, 23, 30, 0);
        // 23:00 and 01:00 the next morning are only two hours apart but fall on different local
        // days. So the day count is 1, and its sign follows the argument order.
        assertFalse(Moment.isSameDay(lateEvening, nextMorning));
        assertTrue(Moment.isSameDay(nextMorning, sameNight));
        assertEquals(1, TimeBetween.daysBetween(nextMorning, lateEvening));
        assertEquals(-1, TimeBetween.daysBetween(lateEvening, nextMorning));
        assertEquals(0, TimeBetween.daysBetween(nextMorning, sameNight));
    }
}
