/*
 * Checks how article rows format their data. Times are shown relative to a fixed now: seconds ago,
 * then minutes, hours, month-day and a full date for an earlier year. A text that is not a date
 * passes through unchanged. Counts of ten thousand or more are shown in 万, and sources are trimmed
 * and cut to twelve characters.
 */
package date;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The times and counts as the article rows show them.
 */
public class DateFormatterTest {

    /**
     * Epoch millis for a local time, so now and the times built from a long share one clock.
     */
    private static long at(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
    }

    @Test
    public void aTimeIsShownRelativeToNowThenByDate() throws Exception {
        long now = at("2025-06-10 12:00:00");
        assertEquals("刚刚", new DateFormatter("2025-06-10 11:59:30").format(now));
        assertEquals("5分钟前", new DateFormatter("2025-06-10 11:55:00").format(now));
        assertEquals("3小时前", new DateFormatter("2025-06-10 09:00:00").format(now));
        assertEquals("06-08", new DateFormatter(at("2025-06-08 12:00:00")).format(now));
        assertEquals("2024-12-31", new DateFormatter("2024-12-31 08:00:00").format(now));
        assertEquals("明天", new DateFormatter("明天").format(now));
        // Reparses with the given pattern and formats with another; the trailing space is kept.
        assertEquals("6月8日 ", new DateFormatter("2025-06-08", "yyyy-MM-dd").format("M月d日 "));
    }

    @Test
    public void countsPastTenThousandAreShownInWanAndLongSourcesAreCut() {
        assertEquals("9999", FormatUtils.formatNumber(9999L));
        // 12345 is shown with one decimal as 1.2万.
        assertEquals("1.2万", FormatUtils.formatNumber(12345L));
        assertEquals("0", FormatUtils.formatNumber(null));
        assertEquals("城市新闻", FormatUtils.formatSource(" 城市新闻 "));
        // Thirteen characters keep the first twelve plus an ellipsis.
        assertEquals("一二三四五六七八九十一二…", FormatUtils.formatSource("一二三四五六七八九十一二三"));
    }
}
