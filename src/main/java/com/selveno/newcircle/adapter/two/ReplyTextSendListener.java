/*
 * Posts the text typed into the reply dialog as a reply to one top-level comment. It keeps the
 * adapter, comment and holder so that ReplySendCallback, which receives the server's answer, can
 * reload the reply list or rebind the comment's row.
 */
package com.selveno.newcircle.adapter.two;

import app.circle.CircleApi;
import app.network.RetrofitFactory;
import com.selveno.newcircle.dialog.OperationTextMsgDialog;
import com.selveno.newcircle.entity.OneComment;
import com.selveno.newcircle.entity.SendCommentParam;
import background.IoScheduler;
import mainthread.MainScheduler;

public class ReplyTextSendListener implements OperationTextMsgDialog.OnTextSendListener {
    public final OneCommentListAdapter adapter;
    public final OneComment comment;
    public final OneCommentListAdapter.ViewHolder holder;
    /**
     * The holder and position are fixed when the dialog opens. The callback refreshes the holder
     * only while it still shows this comment, and finds the comment's row again.
     */
    public final int position;

    public ReplyTextSendListener(OneCommentListAdapter oneCommentListAdapter, OneComment comment, OneCommentListAdapter.ViewHolder holder, int position) {
        this.adapter = oneCommentListAdapter;
        this.comment = comment;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onTextSend(String msg) {
        SendCommentParam params = new SendCommentParam();
        params.setThemeId(comment.getThemeId());
        params.setContent(msg);
        // The parent id and the reply-to comment id are both the top-level comment's id, so the
        // new reply sits directly under that comment.
        params.setParentId(comment.getId());
        params.setReplyUserId(comment.getUserId());
        params.setReplyUserName(comment.getUserName());
        params.setReplyCommentId(comment.getId());

        RetrofitFactory.forApp(adapter.context).getRetrofit().create(CircleApi.class)
                .sendComment(params)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ReplySendCallback(this, adapter.context));
    }

    @Override
    public void dismiss(String msg) {

    }
}
