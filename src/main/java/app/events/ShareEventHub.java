/*
 * Keeps one shared ShareListener that is told when sharing starts and that receives the title,
 * content, links, file path and share type. getInstance creates the hub on first call, and
 * setCallback replaces any earlier listener.
 */
package app.events;

import android.content.Context;

/**
 * 分享事件回调中心
 *
 * 保存一个全局的分享回调，由外部注册
 */
public class ShareEventHub {

    public ShareListener callback;

    public static ShareEventHub instance = null;

    public static ShareEventHub getInstance() {
        if (instance == null) {
            instance = new ShareEventHub();
        }
        return instance;
    }

    public ShareListener getCallback() {
        return callback;
    }

    public void setCallback(ShareListener callback) {
        this.callback = callback;
    }

    /**
     * 分享监听器
     */
    public interface ShareListener {
        /**
         * @param context 上下文
         */
        void onShareStart(Context context);

        void onShare(Context context, String title, String content,
                     String url, String imageUrl, String filePath, int shareType);
    }
}
