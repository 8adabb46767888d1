package com.selveno.bdarticles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The comments of the playing video beside it in landscape: the article's CommentView, telling
 * the listener the article's id when a comment has been sent.
 */
public class CommentRightView extends FrameLayout {

    public interface CommentListener {
        void onCommentSent(String articleId);
    }

    public CommentListener commentListener;

    public CommentRightView(Context context) {
        this(context, null);
    }

    public CommentRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void loadComments(String articleId, String divcol) {
        removeAllViews();
        CommentView commentView = new CommentView(getContext(), articleId, divcol);
        commentView.setOnCommentAddedListener(() -> {
            if (commentListener != null) {
                commentListener.onCommentSent(articleId);
            }
        });
        addView(commentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
