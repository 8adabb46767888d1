package date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A time read from text (yyyy-MM-dd HH:mm:ss unless another pattern is given), from milliseconds
 * or now, written in a pattern, or as a list shows it (format()): "刚刚" within a minute, "n分钟前"
 * within an hour, "n小时前" within a day, "MM-dd" within the year, otherwise "yyyy-MM-dd". Text
 * that is no such time is written as it is.
 */
public class DateFormatter {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public final String text;
    public final Date date;

    public DateFormatter() {
        text = null;
        date = new Date();
    }

    /**
     * A time in milliseconds since 1970 (null: no time).
     */
    public DateFormatter(Long millis) {
        text = null;
        date = millis == null ? null : new Date(millis);
    }

    public DateFormatter(String text) {
        this(text, DEFAULT_PATTERN);
    }

    public DateFormatter(String text, String pattern) {
        this.text = text;
        this.date = parse(text, pattern);
    }

    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public String format(String pattern) {
        return date == null ? (text == null ? "" : text) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The day of the week, e.g. 星期一.
     */
    public String getDayOfWeek() {
        return format("EEEE");
    }

    public String format() {
        return format(System.currentTimeMillis());
    }

    public String format(long now) {
        if (date == null) {
            return text == null ? "" : text;
        }
        long passed = now - date.getTime();
        if (passed < 60_000L) {
            return "刚刚";
        }
        if (passed < 3_600_000L) {
            return passed / 60_000L + "分钟前";
        }
        if (passed < 86_400_000L) {
            return passed / 3_600_000L + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(now);
        return format(then.get(Calendar.YEAR) == current.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd");
    }
    public int getDay() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month, 1 to 12.
     */
    public int getMonth() {
        return calendar().get(Calendar.MONTH) + 1;
    }

    /**
     * Moves this time by days (back when negative).
     */
    public void addDays(int days) {
        Calendar calendar = calendar();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        date.setTime(calendar.getTimeInMillis());
    }

    /**
     * Moves this time to the given day of its month.
     */
    public void setDay(int day) {
        Calendar calendar = calendar();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        date.setTime(calendar.getTimeInMillis());
    }

    /**
     * Moves this time back to the Monday of its week.
     */
    public DateFormatter toWeekStart() {
        Calendar calendar = calendar();
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
        date.setTime(calendar.getTimeInMillis());
        return this;
    }

    public DateFormatter plusDays(int days) {
        DateFormatter later = new DateFormatter(date.getTime());
        later.addDays(days);
        return later;
    }

    public long getMilliSeconds() {
        return date.getTime();
    }

    private Calendar calendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
