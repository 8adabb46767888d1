package c2;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.state.AppConfig;
import app.toast.ToastUtil;

/**
 * Opens a WeChat mini program (by its original id) at a page, through WeChat with the app's
 * WeChat id; without WeChat the user is told so.
 */
public class MiniProgramLauncher {
    public final Context context;

    public MiniProgramLauncher(Context context) {
        this.context = context;
    }

    public void launch(String ghId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig.getInstance(context).getWxId(), false);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ghId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        if (!api.sendReq(req)) {
            ToastUtil.showToast("您还没有安装微信");
        }
    }
}
