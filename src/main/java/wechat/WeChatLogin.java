package wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.state.AppConfig;
import app.toast.ToastUtil;

/**
 * Signs in through WeChat: asks the WeChat app for the user's consent. WeChat answers by opening
 * WXEntryActivity with a sign-in code.
 */
public class WeChatLogin {
    private final IWXAPI api;

    public WeChatLogin(Context context) {
        api = WXAPIFactory.createWXAPI(context, AppConfig.getInstance(context).getWxId(), true);
    }

    public IWXAPI getApi() {
        return api;
    }

    public void show() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        if (!api.sendReq(req)) {
            ToastUtil.showToast("请先安装微信");
        }
    }
}
