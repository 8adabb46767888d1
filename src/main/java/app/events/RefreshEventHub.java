/*
 * Holds one shared RefreshListener whose onRefreshList carries no data. The listener is registered
 * through setLiveCallback and read back with getCallback, and a new registration replaces the old
 * one.
 */
package app.events;

/**
 * 刷新事件回调中心
 *
 * 简单的通知机制，不携带额外数据
 */
public class RefreshEventHub {

    public RefreshListener callback;

    public static RefreshEventHub instance = null;

    public static RefreshEventHub getInstance() {
        if (instance == null) {
            instance = new RefreshEventHub();
        }
        return instance;
    }

    public RefreshListener getCallback() {
        return callback;
    }

    public void setLiveCallback(RefreshListener callback) {
        this.callback = callback;
    }

    /**
     * 刷新事件监听器
     */
    public interface RefreshListener {
        void onRefreshList();
    }
}
