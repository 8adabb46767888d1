package app.events;

import android.content.Context;

/**
 * 播放控制事件回调中心
 *
 * 保存一个全局的播放回调，由外部注册
 */
public class PlaybackEventHub {


    /**
     * Only one playback listener is kept. It is null until setCallback runs, so callers must check
     * before calling onPlay, onPause or onStop.
     */
    public PlaybackListener callback;

    public static PlaybackEventHub instance = null;

    /**
     * Creates the hub on first call and returns the same object afterwards.
     */
    public static PlaybackEventHub getInstance() {
        if (instance == null) {
            instance = new PlaybackEventHub();
        }
        return instance;
    }

    public PlaybackListener getCallback() {
        return callback;
    }

    public void setCallback(PlaybackListener callback) {
        this.callback = callback;
    }

    /**
     * 播放控制监听器
     */
    public interface PlaybackListener {
        /**
         * @param context 上下文
         * @param type 播放类型
         */
        void onPlay(Context context, int type);

        /**
         * @param context 上下文
         * @param type 播放类型
         */
        void onPause(Context context, int type);

        /**
         * @param context 上下文
         * @param type 播放类型
         */
        void onStop(Context context, int type);
    }
}
