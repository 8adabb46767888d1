/*
 * Builds the reply request from the dialog text and the target comment. It sends the request on
 * the IO scheduler and handles the answer on the main thread.
 */
package com.selveno.newcircle.adapter;

import app.circle.CircleApi;
import app.network.RetrofitFactory;

import com.selveno.newcircle.dialog.OperationTextMsgDialog;
import com.selveno.newcircle.entity.OneComment;
import com.selveno.newcircle.entity.SendCommentParam;

import mainthread.MainScheduler;
import background.IoScheduler;

/**
 * Dialog callback that posts the typed text as a reply to one first-level comment.
 * SendCommentCallback reads the adapter and holder captured here, and finds the comment's row again
 * when the answer comes.
 */
public class SendCommentListener implements OperationTextMsgDialog.OnTextSendListener {

    public final OneCommentListAdapter adapter;
    public final OneComment comment;
    public final OneCommentListAdapter.ViewHolder holder;
    public final int position;

    public SendCommentListener(OneCommentListAdapter adapter, OneComment replyTo, OneCommentListAdapter.ViewHolder holder, int position) {

        this.adapter = adapter;
        this.comment = replyTo;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onTextSend(String sendText) {

        SendCommentParam param = new SendCommentParam();
        // The reply is filed under the comment's theme. Both the parent id and the replied-to
        // comment id are this comment's id, and the replied-to user is its author.
        param.setThemeId(comment.getThemeId());
        param.setContent(sendText);
        param.setParentId(comment.getId());

        param.setReplyUserId(comment.getUserId());
        param.setReplyUserName(comment.getUserName());
        param.setReplyCommentId(comment.getId());

        // The adapter's activity serves both as the Retrofit context and as the callback's
        // context.
        RetrofitFactory.forApp(OneCommentListAdapter.getActivity(adapter))
                .getRetrofit()
                .create(CircleApi.class)
                .sendComment(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new SendCommentCallback(this, OneCommentListAdapter.getActivity(adapter)));

    }

    /**
     * Closing the dialog ignores whatever text was left in the input.
     */
    @Override
    public void dismiss(String inputStr) {

    }
}
