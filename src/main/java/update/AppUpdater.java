/*
 * Runs the version request on the IO scheduler and handles its answer on the main thread, where
 * the dialog and the toast are shown. A successful answer leads to offer or to noUpdate, and each
 * error handler goes through failed. The callback is one static field shared by all checks, so it
 * is set before checkUpdate and stays until it is replaced.
 */
package update;

import android.content.Context;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.dialog.MyAlertDialog;

import app.events.Router;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import background.IoScheduler;
import mainthread.MainScheduler;
import utils.AppUtil;

/**
 * Asks the server for the newest version. A newer one is offered in a dialog whose button opens
 * its download address; otherwise the callback hears there is no update. A check the user asked
 * for (manual) that fails says so; an automatic one that fails counts as no update.
 */
public class AppUpdater {
    /**
     * May be null, and noUpdate then does nothing.
     */
    public static UpdateCallback callBack;

    public static void setCallBack(UpdateCallback callBack) {
        AppUpdater.callBack = callBack;
    }

    public static void checkUpdate(Context context, boolean manual) {
        RetrofitFactory.forApp(context).getRetrofit().create(UpdateApi.class).getLatestVersion()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<AppVersion>>(context, false) {
                    @Override
                    public void onSuccess(Result<AppVersion> result) {
                        AppVersion version = result.getData();
                        // Only a strictly higher code is offered: server 42 against installed 41
                        // shows the dialog, while 41 against 41 reports no update. A non-200 or
                        // missing code, or missing data, also reports no update.
                        if (result.getCode() != null && result.getCode() == 200 && version != null
                                && version.versionCode > AppUtil.getAppVersionCode(context)) {
                            offer(context, version);
                        } else {
                            noUpdate();
                        }
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        failed(manual);
                    }

                    @Override
                    public void onConnectError() {
                        failed(manual);
                    }

                    @Override
                    public void onUnknownError() {
                        failed(manual);
                    }

                    // Left empty because each outcome is already reported by the handlers above.
                    @Override
                    public void onFinish() {
                    }
                });
    }

    public static void failed(boolean manual) {
        // A manual check only shows the toast, and the callback is not told.
        if (manual) {
            ToastUtil.showToast("检查更新失败");
        } else {
            noUpdate();
        }
    }

    public static void noUpdate() {
        if (callBack != null) {
            callBack.onNoUpdate();
        }
    }

    public static void offer(Context context, AppVersion version) {
        // Only declining calls noUpdate, while choosing to update opens the address and leaves the
        // callback silent. A null versionName leaves the title without a suffix.
        new MyAlertDialog.AlertBuilder(context)
                .setTitle("发现新版本 " + (version.versionName == null ? "" : version.versionName))
                .setMessage(version.content)
                .setPositiveButton("立即更新", v -> Router.openUrl(version.url, context))
                .setNegativeButton("以后再说", v -> noUpdate())
                .create().show();
    }

    public interface UpdateCallback {
        void onNoUpdate();
    }
}
