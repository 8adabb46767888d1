/*
 * Sends follow requests to SocialApi.follow and reports the outcome through FollowCallback, one
 * request at a time. follow records targetId and followType in fields so that onResult, which
 * receives only the Result, can echo them back on success. inProgress blocks new calls until
 * onFinish clears it.
 */
package app.account;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.network.RetrofitFactory;
import app.stream.StreamRequestPresenter;
import app.toast.ToastUtil;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdprofile.entity.FollowParam;
import io.reactivex.rxjava3.core.Observable;

public class FollowPresenter2 extends StreamRequestPresenter {
    public final FollowCallback callback;
    public String targetId;
    /**
     * Set by follow and cleared only in onFinish. While it is true, further follow calls show a
     * toast and send nothing.
     */
    public boolean inProgress = false;
    public int followType;

    public FollowPresenter2(FollowCallback callback, LifecycleOwner lifecycleOwner, Context context) {
        super(context, lifecycleOwner);
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        // Clearing the flag at the end of a request lets follow() send a new one.
        inProgress = false;

    }

    @Override
    public void onConnectError() {

    }

    @Override
    public void onResult(Result result) {

        if (result.getCode() == 200) {
            if (callback != null) {
                callback.onFollowed(targetId, followType);
            }
        } else {
            if (callback != null) {
                callback.error(result.getCode(), result.getMsg());
            }
        }
    }

    /**
     * followType is only echoed back to the callback; type is the value that goes into the
     * request's FollowParam.
     */
    public void follow(String targetId, int followType, int type) {
        // 上一个请求未结束时拒绝重复提交
        if (inProgress) {
            ToastUtil.showToast("您操作过于频繁，请稍后再试");
            return;
        }

        inProgress = true;
        // Kept in fields because onResult gets only the Result. Blocking overlapping calls keeps
        // these values from being overwritten while a request is running.
        this.targetId = targetId;
        this.followType = followType;
        FollowParam followParam = new FollowParam(targetId);
        followParam.setFollowType(type);
        Observable<Result> observable = RetrofitFactory.forApp(context)
                .getRetrofit().create(SocialApi.class)
                .follow(followParam);
        subscribe3(observable);
    }

    public interface FollowCallback {

        void onFollowed(String targetId, int followType);

        void error(int code, String msg);
    }
}
