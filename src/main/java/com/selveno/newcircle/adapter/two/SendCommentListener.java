/*
 * Handles text sent from the reply dialog for one top-level comment. It builds a SendCommentParam
 * addressed to that comment and its author, posts it on the IO scheduler and hands the result to
 * SendCommentCallback on the main scheduler. The adapter, comment and holder kept here are read
 * back by the callback. With them it either reloads page 1 of a visible reply list or raises the
 * child count and rebinds the comment's row.
 */
package com.selveno.newcircle.adapter.two;

import com.selveno.newcircle.bean.NewOneComment;
import com.selveno.newcircle.dialog.OperationTextMsgDialog;
import com.selveno.newcircle.entity.SendCommentParam;

import app.circle.CircleApi;
import app.network.RetrofitFactory;
import mainthread.MainScheduler;
import background.IoScheduler;

public class SendCommentListener implements OperationTextMsgDialog.OnTextSendListener {

   /**
    * Supplies the activity for the request and the comment list, which the callback searches to
    * find the row again.
    */
   public final NewOneCommentListAdapter adapter;
   public final NewOneComment comment;
   public final NewOneCommentListAdapter.ViewHolder holder;
   /**
    * holder and position are captured when the dialog opens. SendCommentCallback refreshes the
    * holder only while it still shows this comment, and finds the comment's row again after sending.
    */
   public final int position;

    public SendCommentListener(NewOneCommentListAdapter adapter, NewOneComment oneComment, NewOneCommentListAdapter.ViewHolder holder, int position) {
        this.adapter=adapter;
        this.comment=oneComment;
        this.holder = holder;
        this.position=position;
    }

    @Override
    public void onTextSend(String msg) {
        SendCommentParam sendCommentParam = new SendCommentParam();
        sendCommentParam.setThemeId(comment.getThemeId());//主题id
        sendCommentParam.setContent(msg);//评论内容
        // Parent id and reply-comment id both get this top-level comment's id.
        sendCommentParam.setParentId(comment.getId());//父级id
        sendCommentParam.setReplyUserId(comment.getUserId());//回复人id
        sendCommentParam.setReplyUserName(comment.getUserName());//回复人名字
        sendCommentParam.setReplyCommentId(comment.getId());//回复评论id
        // The request uses the adapter's activity for Retrofit and for the callback's observer.
        RetrofitFactory.forApp(adapter.activity).getRetrofit().create(CircleApi.class).sendComment(sendCommentParam)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new SendCommentCallback(this, adapter.activity));

    }

    @Override
    public void dismiss(String msg) {

    }
}
