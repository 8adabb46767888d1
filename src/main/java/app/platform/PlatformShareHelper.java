package app.platform;

import android.content.Context;

import app.events.ShareEventHub;
import app.toast.ToastUtil;

/**
 * Shares to one platform (WeChat, moments, Weibo...) through the share callback the app
 * registers; the item id of the share panel names the platform.
 */
public class PlatformShareHelper {

    private static PlatformShareHelper instance;

    private final Context context;

    private PlatformShareHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PlatformShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PlatformShareHelper(context);
        }
        return instance;
    }

    public void shareTo(int itemId, String title, String url, String desc, String image) {
        ShareEventHub.ShareListener listener = ShareEventHub.getInstance().getCallback();
        if (listener == null) {
            ToastUtil.showToast("暂不支持分享");
            return;
        }
        listener.onShareStart(context);
        listener.onShare(context, title, desc, url, image, null, itemId);
    }
}
