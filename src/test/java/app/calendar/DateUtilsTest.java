/*
 * Checks DateUtils slot arithmetic, day comparisons and locale-dependent formatting on calendars
 * built in local time, tracing minute counts through each slot calculation.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * A fixed year and month, so only the day, hour and minute vary between cases.
     */
    private static Calendar at(int day, int hour, int minute) {
        return new GregorianCalendar(2024, Calendar.JANUARY, day, hour, minute);
    }

    @Test
    public void slotsCountIntervalsOfTheDay() {
        // 9:45 is 585 minutes after midnight, and 585 / 30 = 19.5, which truncates to slot 19.
        assertEquals(19, DateUtils.getTimeSlot(at(8, 9, 45), 30));
        // same day: the minutes between start and end (80 here)
        assertEquals(2, DateUtils.getSlotOffset(at(8, 9, 10), at(8, 10, 30), 30));
        // 30 minutes gives 1 and 80 gives 2 (80 / 30 = 2.67), so the division truncates.
        assertEquals(1, DateUtils.getSlotOffset(at(8, 9, 10), at(8, 9, 40), 30));
        // another day: only the end's time of day
        assertEquals(5, DateUtils.getSlotOffset(at(8, 22, 0), at(9, 2, 30), 30));
        // a partial slot before start counts
        assertEquals(19, DateUtils.getSlotCountInDay(at(8, 9, 10), at(8, 12, 0), 30));
        // An end on another day gives 0 instead of a count. In the case above, 9:10 is 550
        // minutes: 18 full slots plus the partial one makes 19.
        assertEquals(0, DateUtils.getSlotCountInDay(at(8, 9, 10), at(9, 12, 0), 30));
    }

    @Test
    public void comparesDaysAndTimes() {
        // Only the sign comes back (-1, 0 or 1), never the millisecond difference.
        assertEquals(-1, DateUtils.compareMillis(at(8, 9, 0), at(8, 9, 1)));
        assertEquals(1, DateUtils.compareMillis(at(9, 0, 0), at(8, 23, 59)));
        assertEquals(0, DateUtils.compareMillis(at(8, 9, 0), at(8, 9, 0)));
        // 22:00 to 1:00 is three hours but counts as one day, so days are counted by calendar
        // date, not by 24-hour spans.
        assertEquals(1, DateUtils.getDaysBetween(at(8, 22, 0), at(9, 1, 0)));
        assertEquals(2, DateUtils.getDaysBetween(at(8, 10, 0), at(10, 10, 0)));
        assertTrue(DateUtils.isSameDay(at(8, 0, 0), at(8, 23, 59)));
        assertFalse(DateUtils.isSameDay(at(8, 23, 59), at(9, 0, 0)));
        assertEquals(at(9, 0, 0).getTimeInMillis(), DateUtils.getNextMidnightMillis(at(8, 0, 1)));
        // A time exactly at midnight is returned unchanged, while one minute past it moves on to
        // the next midnight.
        assertEquals(at(8, 0, 0).getTimeInMillis(), DateUtils.getNextMidnightMillis(at(8, 0, 0)));
    }

    @Test
    public void formatsDatesAndTimes() {
        // The formats follow the JVM-wide default locale, so it is restored in finally to keep
        // other tests unaffected.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            assertEquals("Jan 8 Mon", DateUtils.formatDateWithWeekday(at(8, 9, 5)));
            assertEquals("09:05", DateUtils.formatTime(at(8, 9, 5)));
            Locale.setDefault(Locale.CHINA);
            assertEquals("1月8日 周一", DateUtils.formatDateWithWeekday(at(8, 9, 5)));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
