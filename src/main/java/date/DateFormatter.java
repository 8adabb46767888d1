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
}
