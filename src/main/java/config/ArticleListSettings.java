package config;

import android.content.Context;

import com.news.yingtianxia.R;

/**
 * What the article lists show besides titles: the publishing time, the read count, an audio
 * article's length and the approval count (the app's show_* settings).
 */
public class ArticleListSettings {

    public static boolean isShowTime(Context context) {
        return context.getResources().getBoolean(R.bool.show_time);
    }

    public static boolean isShowReadCount(Context context) {
        return context.getResources().getBoolean(R.bool.show_read_count);
    }

    public static boolean isShowDuration(Context context) {
        return context.getResources().getBoolean(R.bool.show_duration);
    }

    public static boolean isShowApproveCount(Context context) {
        return context.getResources().getBoolean(R.bool.show_approve_count);
    }
}
