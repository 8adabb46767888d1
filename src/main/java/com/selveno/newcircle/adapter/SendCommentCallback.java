package com.selveno.newcircle.adapter;

import android.content.Context;
import android.view.View;

import app.network.ApiObserver;
import app.toast.ToastUtil;

import com.selveno.bdconnector.entity.Result;

/**
 * Result handler for a posted reply. The server message is toasted on success and on failure
 * alike.
 */
public class SendCommentCallback extends ApiObserver {

    public final SendCommentListener listener;

    public SendCommentCallback(SendCommentListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(Object data) {
        handleResult((Result) data);
    }

    public void handleResult(Result result) {
        ToastUtil.showToast(result.getMsg());

        if (result.getCode() != 200) {
            return;
        }

        // The holder may since have been rebound to another comment, so the comment's row is
        // looked up again, and an answer for a comment no longer listed is dropped. If the holder
        // still shows this comment with its reply list open, the list reloads from page 1 and
        // replaces its entries. Otherwise the count goes up and the comment's row is rebound so
        // "more" shows, and later loads start at page 1.
        int position = listener.adapter.comments.indexOf(listener.comment);
        if (position < 0) {
            return;
        }
        if (listener.holder.getAdapterPosition() == position && listener.holder.repliesList.getVisibility() == View.VISIBLE) {
            listener.comment.setPageNumber(1);
            OneCommentListAdapter.reloadReplies(listener.adapter, listener.comment, listener.holder, true);
        } else {
            listener.comment.setChildCount(listener.comment.getChildCount() + 1);
            listener.adapter.notifyItemChanged(position);
            listener.comment.setPageNumber(1);
        }
    }

}
