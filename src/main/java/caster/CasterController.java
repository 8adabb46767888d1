/*
 * Drives a multi-source cast stream through one CasterPusher built in the constructor. startPush
 * asks the pusher to start or stop pushing, and changeScene swaps components and layout while the
 * push is live. The outcome arrives only through the pusher's onStateChanged callback, which
 * updates started and then calls CasterListener start or stop. Pusher errors are only shown as a
 * toast.
 */
package caster;

import android.content.Context;

import com.selveno.bdlivepush.caster.entity.ChangeCasterSceneConfigParam;
import com.selveno.bdlivepush.caster.entity.MultiPushStartParam;

import java.util.List;

import app.toast.ToastUtil;
import webhost.CasterPusher;

/**
 * Push state lives in `started`, which only the CasterPusher state callback updates; startPush and
 * changeScene read it but never set it.
 */
public class CasterController {

    public boolean started = false;
    public CasterPusher pusher;
    public Context context;
    public String casterId;
    public CasterListener casterListener;

    public CasterController(Context context, String casterId) {
        this.context = context;
        this.casterId = casterId;
        initPusher();
    }

    public void startPush(List<String> list, String layoutId, boolean status){
        // Skipped when the requested state equals the current one: for example, status=true while
        // started is already true sends nothing. Stopping also goes through startMultiPush, with
        // type 0 instead of 1.
        if (started==status) return;
        MultiPushStartParam param = new MultiPushStartParam();
        param.setId(casterId);
        param.setType(status?1:0);
        param.setComponentIdList(list);
        param.setLayoutId(layoutId);
        param.setStartType(0);
        pusher.startMultiPush(param);
    }

    public void changeScene(List<String> components, String layoutId){
        // Scene changes are ignored until the state callback has reported a started push.
        if (!started) return;
        ChangeCasterSceneConfigParam param = new ChangeCasterSceneConfigParam();
        param.setComponentIdList(components);
        param.setLayoutId(layoutId);
        param.setType(1);
        pusher.changeSceneConfig(param);
    }

    /**
     * Called from the constructor; calling it again replaces the pusher and its listener.
     */
    public final void initPusher() {
        pusher = new CasterPusher(context, new CasterPusher.Listener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onStateChanged(String value, boolean state) {
                // started is updated before the listener runs, so isStarted already matches inside
                // start and stop.
                started=state;
                if (casterListener!=null){
                    if (state){
                        casterListener.start(value);
                    }else {
                        casterListener.stop();
                    }
                }
            }

            @Override
            public void error(int code, String message) {
                // Errors leave started unchanged, so a failed start can be retried with the same
                // status.
                ToastUtil.showToast(message);
            }
        });
    }

    public boolean isStarted() {
        return started;
    }

    public void setCasterListener(CasterListener casterListener) {
        this.casterListener = casterListener;
    }

    /**
     * Changes the flag without contacting the pusher; the guards in startPush and changeScene then
     * act on this value.
     */
    public void setStarted(boolean started) {
        this.started = started;
    }

    public interface CasterListener{
        void start(String value);
        void stop();
    }
}
