package app.events;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * 页面跳转事件回调中心
 *
 * 保存一个全局的页面回调，由外部注册
 */
public class ActivityEventHub {

    /**
     * One global listener, null until setCallback runs. Registering again replaces the previous
     * listener, and passing null clears it.
     */
    public ActivityListener callback;

    public static ActivityEventHub instance = null;

    /**
     * Creates the hub on first call and returns that same object afterwards. Because instance is
     * public, assigning it directly also changes what this returns.
     */
    public static ActivityEventHub getInstance() {
        if (instance == null) {
            instance = new ActivityEventHub();
        }
        return instance;
    }

    public ActivityListener getCallback() {
        return callback;
    }

    public void setCallback(ActivityListener callback) {
        this.callback = callback;
    }

    /**
     * 页面事件监听器
     */
    public interface ActivityListener {
        /**
         * @param from 来源 Activity
         */
        void onActivityStart(Activity from);

        /**
         * @param context 上下文
         */
        void onLogin(Context context);

        /**
         * @param context 上下文
         */
        void onLogout(Context context);

        /**
         * @param fragment 相关的 Fragment
         */
        void onFragmentShow(Fragment fragment);

        /**
         * @param context 上下文
         */
        void onSettings(Context context);

        /**
         * @param context 上下文
         */
        void onAbout(Context context);

        /**
         * @param context 上下文
         */
        void onHelp(Context context);

        /**
         * @param context 上下文
         */
        void onFeedback(Context context);
    }
}
