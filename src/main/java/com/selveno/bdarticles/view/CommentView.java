/*
 * Shows one article's comments, loaded a page at a time through CommentApi into CommentAdapter2,
 * and lets a signed-in user post a comment or a reply through an input dialog. The constructor
 * inflates the layout, wires the close, write and more controls, and starts the first load. A
 * reply flows from the adapter into openInput, then to CommentUserPresenter; its success callback
 * closes the input, reloads from page 1 and tells the listener. The page counter and the loading
 * flag are shared by every load, so only one request runs at a time.
 */
package com.selveno.bdarticles.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.CommentAdapter2;
import com.selveno.bdarticles.entity.Comment;
import com.selveno.bdarticles.entity.CommentUserParam;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.dialog.InputTextMsgDialog;

import java.util.List;

import app.api.CommentApi;
import app.article.CommentUserPresenter;
import app.events.Router;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * The comments of one article: the top-level comments a page at a time, each with its replies, and
 * the box to write a comment or answer one. show() opens it as a panel from the bottom; a screen
 * can also hold it as its content.
 */
public class CommentView extends LinearLayout {

    public interface OnCommentAddedListener {
        void onCommentAdded();
    }

    public final String articleId;
    public final String divcol;
    public final int pageSize = 10;
    /** The next page to ask for, from 1. */
    public int page = 1;
    /**
     * True while a request is in flight. While it is set, any other load call, including a
     * refresh, returns without doing anything.
     */
    public boolean loading;

    public final RecyclerView commentList;
    public final TextView moreView;
    public final View noComment;
    public final CommentAdapter2 adapter;
    public final CommentUserPresenter commentPresenter;
    public InputTextMsgDialog inputDialog;
    public Dialog panel;
    public OnCommentAddedListener onCommentAddedListener;

    public CommentView(Context context, String articleId, String divcol) {
        super(context);
        this.articleId = articleId;
        this.divcol = divcol;
        setOrientation(VERTICAL);
        // attachToRoot is true, so the views inflated here become children of this view.
        LayoutInflater.from(context).inflate(R.layout.view_comment_list, this, true);
        commentList = findViewById(R.id.comment_list);
        moreView = findViewById(R.id.more_comment_view);
        noComment = findViewById(R.id.no_comment);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // Both nulls mean the new text is a comment on the article itself, not a reply.
        findViewById(R.id.remark_text).setOnClickListener(v -> openInput(null, null));
        moreView.setOnClickListener(v -> load(false));

        adapter = new CommentAdapter2(context);
        // The adapter hands over the comment being answered and its top-level parent id, which is
        // the same pair openInput takes.
        adapter.setCommentListener(this::openInput);
        commentList.setLayoutManager(new LinearLayoutManager(context));
        commentList.setAdapter(adapter);

        // Errors only show the server's message as a toast. onSuccess runs its steps in order: it
        // closes the input, shows a toast, refreshes the list and then notifies the listener.
        commentPresenter = new CommentUserPresenter(context, null, new CommentUserPresenter.CommentUserView() {
            @Override
            public void error(int code, String message) {
                ToastUtil.showToast(message);
            }

            @Override
            public void onSuccess() {
                closeInput();
                ToastUtil.showToast("发表评论成功");
                load(true);
                if (onCommentAddedListener != null) {
                    onCommentAddedListener.onCommentAdded();
                }
            }
        });
        // The first page loads as soon as the view is built.
        load(true);
    }

    public void setOnCommentAddedListener(OnCommentAddedListener listener) {
        this.onCommentAddedListener = listener;
    }

    /**
     * refresh starts again from page 1 and replaces the list; otherwise the next page is added.
     */
    public void load(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        // A refresh sets page back to 1. Otherwise the current value of page, which the last full
        // page advanced, is the page requested.
        if (refresh) {
            page = 1;
        }
        RetrofitFactory.forApp(getContext()).getRetrofit().create(CommentApi.class)
                .getComments(articleId, divcol, page, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<PageItem<Comment>>>(getContext()) {
                    @Override
                    public void onSuccess(Result<PageItem<Comment>> result) {
                        // A code other than 200 shows the message and leaves the list and the more
                        // control unchanged.
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }
                        List<Comment> records = result.getData().getRecords();
                        if (refresh) {
                            // A refresh replaces the whole list. Any other load adds the records
                            // after the ones already shown.
                            adapter.setComments(records);
                        } else {
                            adapter.appendComments(records);
                        }
                        // A full page means there may be another.
                        if (records.size() == pageSize) {
                            // With a pageSize of 10: page 1 returns 10 records, so page becomes 2
                            // and the more control shows. Page 2 then returns 4 records, so the
                            // control hides and page stays at 2.
                            page++;
                            moreView.setVisibility(VISIBLE);
                        } else {
                            moreView.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the guard and shows the no-comment view only when the adapter
                        // holds no items at all.
                        loading = false;
                        noComment.setVisibility(adapter.getItemCount() == 0 ? VISIBLE : GONE);
                    }
                });
    }

    /**
     * comment is the one answered, null for a comment on the article; parentId the top-level
     * comment the answer goes under.
     */
    public void openInput(Comment comment, String parentId) {
        // Without an access token, the login screen opens and no dialog is shown.
        if (TextUtils.isEmpty(ConnectorData.getAccessToken(getContext()))) {
            Router.openShopLogin(getContext());
            return;
        }
        // Any earlier dialog is closed first, so at most one input dialog exists at a time.
        closeInput();
        inputDialog = new InputTextMsgDialog(getContext(), com.selveno.bdviews.R.style.asdk_dialog_center);
        if (comment != null) {
            inputDialog.setHint("回复 " + comment.getUname() + " : ");
        }
        inputDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                CommentUserParam param = new CommentUserParam();
                param.setArtid(articleId);
                param.setDivcol(divcol);
                param.setContent(msg);
                // Only a reply fills in the reply fields. parentId becomes the reply id, and the
                // answered comment supplies the user's name and id.
                if (comment != null) {
                    param.setReplyid(parentId);
                    param.setReplyUname(comment.getUname());
                    param.setReplyUid(comment.getUserid());
                }
                commentPresenter.submitUser(param);
            }

            @Override
            public void dismiss(String msg) {
            }
        });
        inputDialog.show();
    }

    private void closeInput() {
        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog = null;
        }
    }

    /**
     * Opens the comments as a panel over the lower part of the screen.
     */
    public void show() {
        // The panel is built only once and reused on later calls, with this view as its content.
        if (panel == null) {
            panel = new Dialog(getContext());
            panel.requestWindowFeature(Window.FEATURE_NO_TITLE);
            panel.setContentView(this);
            Window window = panel.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Two thirds of the screen height; the multiplication comes first, so 1921 px gives
            // 3842 / 3, which is 1280 in integer division.
            params.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
            window.setAttributes(params);
        }
        panel.show();
    }

    public void dismiss() {
        // If the panel is showing, it closes. If this view was never put into a panel and its
        // context is an Activity, that screen finishes. If a panel exists but is hidden, nothing
        // happens.
        if (panel != null && panel.isShowing()) {
            panel.dismiss();
        } else if (getContext() instanceof android.app.Activity && panel == null) {
            ((android.app.Activity) getContext()).finish();
        }
    }
}
