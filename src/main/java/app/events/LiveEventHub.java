/*
 * Keeps one shared LiveListener for live start and stop notifications. getInstance builds the hub
 * on first use, and setLiveCallback stores the listener that getCallback hands back.
 */
package app.events;

import android.content.Context;

/**
 * 直播事件回调中心
 *
 * 保存一个全局的直播回调，由外部注册
 */
public class LiveEventHub {

    public LiveListener callback;

    public static LiveEventHub instance = null;

    public static LiveEventHub getInstance() {
        if (instance == null) {
            instance = new LiveEventHub();
        }
        return instance;
    }

    /**
     * Returns null until setLiveCallback has run, so callers check it before dispatching.
     */
    public LiveListener getCallback() {
        return callback;
    }

    public void setLiveCallback(LiveListener callback) {
        this.callback = callback;
    }

    /**
     * 直播事件监听器
     */
    public interface LiveListener {
        void onLiveStart(Context context, int liveType, String channelId, String liveUrl);

        void onLiveStop(Context context, int liveType, String channelId);
    }
}
