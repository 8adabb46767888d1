/*
 * Static helpers for Calendar values in time-slot layouts. They map clock times to fixed-minute
 * slot indices, compare instants, count calendar days between two times, and format dates and
 * HH:mm times in the default locale. getDaysBetween builds on getNextMidnightMillis, and the slot
 * methods use isSameDay to choose their case. The only shared state is timeFormat, which is
 * created lazily and then reused by every formatTime call.
 */
package app.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class DateUtils {

    public static SimpleDateFormat timeFormat;

    /**
     * Returns the slot index of the time of day, counted from midnight with integer division. For
     * example, 14:45 with 30-minute slots gives 885 / 30 = 29. An intervalMinutes of zero throws
     * ArithmeticException.
     */
    public static int getTimeSlot(Calendar time, int intervalMinutes) {
        int totalMinutes = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
        return totalMinutes / intervalMinutes;
    }

    /**
     * On the same day, the span is the hour difference times 60 plus the minute difference. For
     * example, 9:50 to 11:10 gives 120 - 40 = 80 minutes, which is 2 slots of 30. On different
     * days, only end's minutes since its own midnight count. Division truncates toward zero, so an
     * end before start gives zero or a negative result.
     */
    public static int getSlotOffset(Calendar start, Calendar end, int intervalMinutes) {
        int hour, minute;

        if (isSameDay(start, end)) {
            hour = end.get(Calendar.HOUR_OF_DAY) - start.get(Calendar.HOUR_OF_DAY);
            if (hour == 0) {
                minute = end.get(Calendar.MINUTE) - start.get(Calendar.MINUTE);
            } else {
                minute = end.get(Calendar.MINUTE) - start.get(Calendar.MINUTE);
            }
        } else {
            hour = end.get(Calendar.HOUR_OF_DAY);
            minute = end.get(Calendar.MINUTE);
        }

        return (hour * 60 + minute) / intervalMinutes;
    }

    /**
     * Returns 0 unless both times fall on the same day. Otherwise it adds start's whole hours
     * times 60 / intervalMinutes (integer division) to start's minutes rounded up to a slot. For
     * example, 9:20 with 30 gives 9 * 2 + 1 = 19.
     */
    public static int getSlotCountInDay(Calendar start, Calendar end, int intervalMinutes) {
        if (!isSameDay(start, end)) return 0;

        int slotsInHours = (start.get(Calendar.HOUR_OF_DAY) * (60 / intervalMinutes));
        int minutes = start.get(Calendar.MINUTE);
        int slotsInMinutes = (minutes / intervalMinutes + (minutes % intervalMinutes > 0 ? 1 : 0)) * intervalMinutes / intervalMinutes;

        return slotsInHours + slotsInMinutes;
    }

    public static int compareMillis(Calendar cal1, Calendar cal2) {
        long t1 = cal1.getTimeInMillis();
        long t2 = cal2.getTimeInMillis();
        if (t1 == t2) return 0;
        return t1 > t2 ? 1 : -1;
    }

    /**
     * Month and weekday short names come from the default locale. With Locale.CHINA the day is
     * joined straight onto the month followed by 日; other locales put a space before the day.
     */
    public static String formatDateWithWeekday(Calendar calendar) {
        StringBuilder sb = new StringBuilder(calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
        if (Locale.getDefault().equals(Locale.CHINA)) {
            sb.append(calendar.get(Calendar.DAY_OF_MONTH)).append("日");
        } else {
            sb.append(" ").append(calendar.get(Calendar.DAY_OF_MONTH));
        }
        sb.append(" ").append(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
        return sb.toString();
    }

    public static int getDaysBetween(Calendar start, Calendar end) {
        long from = start.getTimeInMillis();
        long to = end.getTimeInMillis();
        // True when start lies closer to its next midnight than end does, meaning a day boundary
        // is crossed that the whole-day division misses. For example, Mon 22:00 to Tue 01:00 is 3
        // hours, which is 0 whole days, but 2h < 23h adds 1.
        boolean isWholeDay = getNextMidnightMillis(start) - from < getNextMidnightMillis(end) - to;
        int days = (int) ((to - from) / 86400000L);
        return days + (isWholeDay ? 1 : 0);
    }

    /**
     * Year and day-of-year are each read in the calendar's own time zone.
     */
    public static boolean isSameDay(Calendar day1, Calendar day2) {
        return day2.get(Calendar.YEAR) == day1.get(Calendar.YEAR) &&
                day2.get(Calendar.DAY_OF_YEAR) == day1.get(Calendar.DAY_OF_YEAR);
    }

    public static GregorianCalendar get0Day() {
        return new GregorianCalendar(1, Calendar.JANUARY, 1);
    }

    public static Calendar getCurrentTime() {
        return Calendar.getInstance();
    }

    public static boolean isSameDayAsToday(Calendar cal) {
        Calendar now = getCurrentTime();
        return now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR);
    }

    public static String formatTime(Calendar time) {
        if (timeFormat == null) {
            timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        }
        return timeFormat.format(time.getTime());
    }

    public static long getNextMidnightMillis(Calendar time) {
        Calendar midnightCal = (Calendar) time.clone();

        midnightCal.set(Calendar.HOUR_OF_DAY, 0);
        midnightCal.set(Calendar.MINUTE, 0);
        midnightCal.set(Calendar.SECOND, 0);
        midnightCal.set(Calendar.MILLISECOND, 0);

        // A time exactly at midnight returns that same instant rather than the following midnight,
        // so its distance in getDaysBetween is 0.
        if (midnightCal.getTimeInMillis() < time.getTimeInMillis()) {
            midnightCal.add(Calendar.DAY_OF_YEAR, 1);
        }

        return midnightCal.getTimeInMillis();
    }
}
