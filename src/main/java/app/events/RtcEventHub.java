package app.events;

import android.content.Context;

/**
 * 实时通信（RTC）事件回调中心
 *
 * 保存一个全局的 RTC 回调，由外部注册
 */
public class RtcEventHub {
    /**
     * RTC 事件监听器
     */
    public interface RtcListener {
        /**
         * @param context 应用上下文
         */
        public void onRtcReady(Context context);

        public void onRtcError(Context context, int errorCode, String msg, String channelId, String uid, int channelType);
    }

    /**
     * RTC 事件监听器回调
     */
    public RtcListener callback;

    /**
     * 单例实例
     */
    public static RtcEventHub instance = null;

    /**
     * 获取单例实例
     *
     * @return RtcEventHub 实例
     */
    public static RtcEventHub getInstance() {
        // Creates the hub on first call; later calls return the same object.
        if (instance == null) {
            instance = new RtcEventHub();
        }
        return instance;
    }

    /**
     * 获取 RTC 事件监听器回调
     *
     * @return 监听器回调
     */
    public RtcListener getRtcCallback() {
        return callback;
    }

    /**
     * 设置 RTC 事件监听器回调
     *
     * @param callback 监听器回调
     */
    public void setRtcCallback(RtcListener callback) {
        // Replaces any earlier RTC listener. Null clears it, so getRtcCallback may return null and
        // callers must check.
        this.callback = callback;
    }
}
