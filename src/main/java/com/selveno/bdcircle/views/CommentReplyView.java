/*
 * Shows a dialog with a text field and a send button. setTarget must be called before send so the
 * request carries the item's id and divcol. send trims the text and posts it through
 * RegionCircleApi.comment on the IO scheduler. The answer is handled on the main thread, and only
 * a code of 200 clears the field, closes the dialog and posts the event.
 */
package com.selveno.bdcircle.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.selveno.bdcircle.R;
import com.selveno.bdconnector.entity.Result;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import background.IoScheduler;
import event.CommentEvent;
import mainthread.MainScheduler;
import org.greenrobot.eventbus.EventBus;
import presenter.RegionCircleApi;

/**
 * The box for writing a comment on a circle item (setTarget names it). A sent comment closes the
 * box and is posted as a CommentEvent with the item's id; an empty one is not sent.
 */
public class CommentReplyView extends Dialog {
    public EditText editText;
    public TextView sendText;
    /**
     * Both stay null until setTarget is called, and send puts them into the request as they are.
     */
    public String id;
    public String divcol;

    public CommentReplyView(Context context) {
        super(context);
        setContentView(R.layout.comment_view);
        editText = findViewById(R.id.s_edit);
        sendText = findViewById(R.id.tv_reply);
        sendText.setOnClickListener(v -> send());
    }

    public void setTarget(String id, String divcol) {
        this.id = id;
        this.divcol = divcol;
    }

    public final void send() {
        String content = editText.getText().toString().trim();
        // Input made only of whitespace trims to empty here and is rejected with a toast, so no
        // request goes out.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入评论内容");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("divcol", divcol);
        param.put("content", content);
        // The id is copied now so the event names the item that was commented on, even if
        // setTarget changes id before the answer arrives.
        String target = id;
        RetrofitFactory.forApp(getContext()).getRetrofit().create(RegionCircleApi.class).comment(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<Object>>(getContext()) {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        // Any other code shows the server's message and leaves both the text and
                        // the dialog open, so the same text can be sent again.
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }
                        ToastUtil.showToast("评论成功");
                        // The field is cleared before dismiss, so the dialog starts empty the next
                        // time it is shown.
                        editText.setText("");
                        dismiss();
                        EventBus.getDefault().post(new CommentEvent(target));
                    }

                    @Override
                    public void onErrorMessage(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
