package weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.toast.ToastUtil;

/**
 * Shares a link to Weibo as text (title and address) through Weibo's share screen; without Weibo
 * the user is told so.
 */
public class WeiboShare {
    public static final String WEIBO = "com.sina.weibo";
    public static WeiboShare instance;

    public static WeiboShare getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboShare();
        }
        return instance;
    }

    public void share(Activity activity, String title, String url, String image, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title + " ") + url);
        intent.setPackage(WEIBO);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtil.showToast("您还没有安装微博");
        }
    }
}
