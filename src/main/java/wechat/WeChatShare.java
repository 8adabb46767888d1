package wechat;

import android.content.Context;
import android.content.Intent;

import app.toast.ToastUtil;

/**
 * Shares a link to WeChat: scene 0 a chat, 1 the moments. The link goes to WeChat's share screen
 * as text (title and address); without WeChat the user is told so.
 */
public class WeChatShare {
    public static final String WECHAT = "com.tencent.mm";
    public static WeChatShare instance;
    public final Context context;

    public WeChatShare(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WeChatShare getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShare(context);
        }
        return instance;
    }

    public void share(int scene, String title, String url, String image, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title + "\n") + url);
        intent.setClassName(WECHAT, scene == 1 ? "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                : "com.tencent.mm.ui.tools.ShareImgUI");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ToastUtil.showToast("您还没有安装微信");
        }
    }
}
