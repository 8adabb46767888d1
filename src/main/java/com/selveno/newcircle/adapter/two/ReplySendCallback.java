package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.view.View;

import app.network.ApiObserver;
import app.toast.ToastUtil;
import com.selveno.bdconnector.entity.Result;

/**
 * Handles the result of posting a reply to a top-level comment from ReplyTextSendListener.
 */
public class ReplySendCallback extends ApiObserver {
    public final ReplyTextSendListener listener;

    public ReplySendCallback(ReplyTextSendListener replyTextSendListener, Context context) {
        super(context);
        this.listener = replyTextSendListener;
    }

    @Override
    public void onSuccess(Object o) {
        handleSendResult((Result) o);
    }

    @Override
    public void onFinish() {

    }


    public void handleSendResult(Result result) {
        ToastUtil.showToast(result.getMsg());
        if (result.getCode() != 200) {
            return;
        }

        // If replies are expanded, reload from page 1. Otherwise bump childCount and fully rebind,
        // which shows "more" even when the count was 0. Page 1 matches the fresh list that the
        // rebind creates.
        if (listener.holder.childRecyclerView.getVisibility() == View.VISIBLE) {
            listener.comment.setPageNumber(1);
            listener.adapter.loadChildComments(listener.comment, listener.holder, true);
        } else {
            listener.comment.setChildCount(listener.comment.getChildCount() + 1);
            listener.adapter.notifyItemChanged(listener.position);
            listener.comment.setPageNumber(1);
        }
    }
}
