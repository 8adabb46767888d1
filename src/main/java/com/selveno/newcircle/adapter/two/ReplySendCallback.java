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

        // The holder may since have been rebound to another comment, so the comment's row is
        // looked up again, and an answer for a comment no longer listed is dropped. If the holder
        // still shows this comment with its replies expanded, reload from page 1. Otherwise bump
        // childCount and fully rebind the comment's row, which shows "more" even when the count
        // was 0. Page 1 matches the fresh list that the rebind creates.
        int position = listener.adapter.comments.indexOf(listener.comment);
        if (position < 0) {
            return;
        }
        if (listener.holder.getAdapterPosition() == position && listener.holder.childRecyclerView.getVisibility() == View.VISIBLE) {
            listener.comment.setPageNumber(1);
            listener.adapter.loadChildComments(listener.comment, listener.holder, true);
        } else {
            listener.comment.setChildCount(listener.comment.getChildCount() + 1);
            listener.adapter.notifyItemChanged(position);
            listener.comment.setPageNumber(1);
        }
    }
}
