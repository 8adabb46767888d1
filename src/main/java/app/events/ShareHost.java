package app.events;

import android.content.Context;

/**
 * Holder for the news-module pages: albums, channels, articles, subjects and news pages callback. Router copies the callback once when it loads, so MyApplication
 * sets it before anything touches Router.
 */
public class ShareHost {
    public static ShareHost instance;
    public ShareCallback callback;

    public static ShareHost getInstance() {
        if (instance == null) {
            instance = new ShareHost();
        }
        return instance;
    }

    public ShareCallback getCallback() {
        return callback;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public interface ShareCallback {
        void openAlbumWithType(Integer albumId, Context context, int source);
        void openChannelWithType(int channelId, Context context, int source);
        void openNewsItem(Context context, int source, int itemId);
        void openArticleWithType(String articleId, String divcol, Context context, int source);
        void openSubject(int subjectId, Context context, int source);
        void openNewsPage(Context context, int source, int type, String title);
        void openPageSzln(int categoryId, Context context, int isPublish);
        void openSzlnGg(int subjectId, Context context, int isPublish);
        void openNewspage(Context context, int newsId, int isPublish);
        void openHang(Context context, int source, int hangId);
        void openHomeTab(Context context, int source, String subTabTitle, String url);
    }
}
