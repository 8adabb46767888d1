package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.selveno.bdconnector.entity.Result;

import app.network.ApiObserver;
import app.toast.ToastUtil;

/**
 * Handles the result of posting a reply, then updates the row the dialog was opened from.
 */
public class SendCommentCallback extends ApiObserver<Result> {
    public final SendCommentListener listener;

    public SendCommentCallback(SendCommentListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(@NonNull Result result) {
        handleSendResult(result);
    }

    private void handleSendResult(Result result) {
        // The server message is shown for both success and failure.
        ToastUtil.showToast(result.getMsg());
        if (result.getCode() != 200) {
            return;
        }
        // The holder may since have been rebound to another comment, so the comment's row is
        // looked up again, and an answer for a comment no longer listed is dropped. If the holder
        // still shows this comment with its replies visible, page 1 is reloaded so the new reply
        // appears. Otherwise childCount is bumped so the rebind shows "more", and expanding starts
        // at page 1.
        int position = listener.adapter.comments.indexOf(listener.comment);
        if (position < 0) {
            return;
        }
        if (listener.holder.getAdapterPosition() == position && listener.holder.repliesList.getVisibility() == View.VISIBLE) {
            listener.comment.setPageNumber(1);
            listener.adapter.loadReplies(listener.comment, listener.holder, true);
        } else {
            listener.comment.setChildCount(listener.comment.getChildCount() + 1);
            listener.adapter.notifyItemChanged(position);
            listener.comment.setPageNumber(1);
        }
    }
}
