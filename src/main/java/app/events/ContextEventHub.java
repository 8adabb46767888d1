package app.events;

import android.content.Context;

/**
 * 上下文事件回调中心
 *
 * 保存一个全局的回调，由外部注册
 */
public class ContextEventHub {

    /**
     * 单例实例
     */
    public static ContextEventHub instance = null;

    /**
     * 获取单例实例
     *
     * @return ContextEventHub 实例
     */
    public static ContextEventHub getInstance() {
        if (instance == null) {
            instance = new ContextEventHub();
        }
        return instance;
    }

    /**
     * 上下文事件监听器
     */
    public ContextListener callback;

    /**
     * 上下文事件回调接口
     */
    public interface ContextListener {
        /**
         * 上下文事件触发
         *
         * @param context 事件相关的 Android 上下文
         */
        void onContextEvent(Context context);
    }

    /**
     * 触发上下文事件回调
     *
     * 如果已设置回调，将调用回调方法
     *
     * @param context 要传递给回调的 Android 上下文
     */
    public void notifyContext(Context context) {
        // The field is read once into a local, so the null check and the call use the same
        // listener even if setCallback runs in between.
        ContextListener callback = this.callback;
        if (callback != null) {
            callback.onContextEvent(context);
        }
    }

    /**
     * 设置事件回调监听器
     *
     * @param callback 要注册的回调
     */
    public void setCallback(ContextListener callback) {
        // Passing null unregisters the listener; notifyContext then does nothing.
        this.callback = callback;
    }
}
