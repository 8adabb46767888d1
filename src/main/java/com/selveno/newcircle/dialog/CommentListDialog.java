/*
 * Shows one topic's comments in a non-draggable bottom sheet, pages them in from the comment API
 * as the user scrolls, and posts new comments typed into an input dialog. One shared instance
 * holds the views of the current sheet in fields. showCommentList builds the sheet and requests
 * page 1, checkLoadMore requests further pages when the scroll view reaches its end, and
 * sendComment reloads from page 1 after a successful post. Requests run on the IO scheduler and
 * report on the main scheduler. A generation counter, bumped on each open and release, makes
 * answers for an earlier sheet be ignored, and closing the sheet runs releaseViews, which drops
 * the view references and the input dialog.
 */
package com.selveno.newcircle.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import background.IoScheduler;
import mainthread.MainScheduler;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.OneCommentListAdapter;
import com.selveno.newcircle.entity.SendCommentParam;
import com.selveno.newcircle.entity.TopIcDetail;
import com.selveno.newcircle.view.RecyclerViewFootView;
import com.selveno.newcircle.view.ScaleRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing a topic's comments; uses {@link OperationTextMsgDialog} to write new ones.
 */
public class CommentListDialog {
    public BottomSheetDialog bottomSheetDialog;
    public RecyclerView commentList;
    /**
     * Backing list handed to the adapter; loadComments clears or appends to it in place, so the
     * adapter shows each change once notifyDataSetChanged is called.
     */
    public List comments = new ArrayList<>();
    public OneCommentListAdapter adapter;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives.
     */
    public int pageNumber = 1;
    public final int pageSize = 20;
    public RecyclerViewFootView footView;
    /**
     * True while a page request is in flight; checkLoadMore starts no other request until onFinish
     * of the current generation clears it.
     */
    public boolean isLoading = false;
    /**
     * Advanced whenever a sheet is opened or released; page responses from an earlier value are ignored.
     */
    private int loadGeneration = 0;
    public NestedScrollView scrollView;
    public ScaleRelativeLayout noCommentLayout;
    public LinearLayout recyclerContainer;
    public OperationTextMsgDialog inputDialog;
    public NumberChangeListener numberChangeListener;

    public interface NumberChangeListener {
        void onNumberChanged(int click, int virtualClick, int comment);
    }

        /**
         * Apply flags to prevent the comment list from being dragged down to dismiss the dialog.
         */
    public final void configureBottomSheet(BottomSheetDialog dialog) {
        // The design_bottom_sheet view exists only once content is set, so this must run after
        // setContentView; if the view is not found, nothing is changed.
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setDraggable(false);
            behavior.setHideable(false);
            behavior.setFitToContents(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public abstract static class SingletonHolder {
        /**
         * Created when the holder class is first initialized, on the first getInstance call, so
         * all callers share one instance and its one set of sheet views.
         */
        public static final CommentListDialog INSTANCE = new CommentListDialog();
    }

    public static CommentListDialog getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void showCommentList(Activity activity, TopIcDetail item) {
        // Any open sheet is closed first, because the fields below can point at only one sheet's
        // views.
        dismissBottomSheet();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_comment_list, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        // Make the dialog background transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.bottomSheetDialog = dialog;
        // Runs releaseViews when this sheet is closed by the close button or by the user, but not
        // when a newer sheet already holds the field, whose views and running load would otherwise
        // be dropped.
        dialog.setOnDismissListener(d -> {
            if (bottomSheetDialog == null || bottomSheetDialog == dialog) {
                releaseViews();
            }
        });

        View close = dialogView.findViewById(R.id.iv_close);
        close.setOnClickListener(v -> dismissBottomSheet());

        commentList = dialogView.findViewById(R.id.rv_comment);
        commentList.setLayoutManager(new LinearLayoutManager(activity));
        // Emptied before the new adapter is built on the same list, so the previous topic's
        // comments never show in the new sheet.
        comments.clear();

        adapter = new OneCommentListAdapter(activity, comments);
        commentList.setAdapter(adapter);
        scrollView = dialogView.findViewById(R.id.nsv);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            checkLoadMore(item, activity, v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        footView = dialogView.findViewById(R.id.foot_view);
        configureBottomSheet(dialog);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Bumping the generation makes any response still pending for an earlier sheet be ignored,
        // and paging and the loading flag restart for this topic.
        loadGeneration++;
        pageNumber = 1;
        isLoading = false;
        // The response arrives on the main scheduler only after this method returns, so the
        // empty-state views looked up below are set by the time onSuccess uses them.
        loadComments(item.getId(), activity, true);
        TextView writeComment = dialogView.findViewById(R.id.tv_write_comment);
        writeComment.setOnClickListener(v -> {
            showReplyInput(item, activity, "", 0);
        });
        noCommentLayout = dialogView.findViewById(R.id.srl_no_comment);
        recyclerContainer = dialogView.findViewById(R.id.ll_rv);
    }

    public final void showReplyInput(TopIcDetail detail, Activity activity, String replyUserName, int replyUserId) {
        // dismissInputDialog always leaves inputDialog null, so a fresh input dialog is built on
        // every call, bound to this detail and activity.
        dismissInputDialog();
        if (inputDialog == null) {
            inputDialog = new OperationTextMsgDialog(activity, R.style.operation_text_msg_style);
            inputDialog.setHint("聊一聊想说的话...");
            inputDialog.setmOnTextSendListener(new OperationTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    sendComment(detail, activity, msg);
                }

                @Override
                public void dismiss(String msg) {
                }
            });

        }
        // Passes the reply target to show2; the write-comment button passes an empty name and id
        // 0.
        updateInputHint(replyUserName, replyUserId);
    }


    public void dismissBottomSheet() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
            // Cleared only when the dialog was showing; a dialog that is already hidden has had its
            // reference released by its dismiss listener.
            bottomSheetDialog = null;
        }
    }

    public final void dismissInputDialog() {
        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog.cancel();
            inputDialog = null;
        }
    }

    private void releaseViews() {
        // Invalidates any request in flight and clears the flag, so the next sheet can load at
        // once.
        loadGeneration++;
        isLoading = false;
        dismissInputDialog();
        bottomSheetDialog = null;
        commentList = null;
        adapter = null;
        scrollView = null;
        footView = null;
        noCommentLayout = null;
        recyclerContainer = null;
    }



    public final void loadComments(String themeId, Context context, boolean clear) {
        isLoading = true;
        // Captured so the callbacks can tell whether the sheet that started this request is still
        // the current one.
        final int generation = loadGeneration;
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .getRootComments(themeId, pageNumber, 20)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(context) {
                    @Override
                    public void onSuccess(Result result) {
                        // Stale answers are dropped; after releaseViews the views they would touch
                        // are null.
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }
                        List records = ((PageItem) result.getData()).getRecords();
                        // clear replaces the whole list, for the first page or the refresh after
                        // sending; otherwise the page is appended.
                        if (clear) {
                            comments.clear();
                            comments.addAll(records);
                            adapter.notifyDataSetChanged();
                        } else {
                            comments.addAll(records);
                            adapter.notifyDataSetChanged();
                        }
                        // Example: a full page of 20 moves pageNumber from 1 to 2; an empty page
                        // leaves it unchanged and also marks the end below.
                        if (!records.isEmpty()) {
                            pageNumber++;
                        }
                        // A short page marks the end: with pageSize 20, a page of 7 records shows
                        // the load-end footer, and checkLoadMore stops fetching.
                        if (records.size() < pageSize) {
                            footView.showLoadEnd();
                        }
                        // The empty state depends on the whole list, not just on this page.
                        if (comments.size() == 0) {
                            noCommentLayout.setVisibility(View.VISIBLE);
                            recyclerContainer.setVisibility(View.GONE);
                        } else {
                            noCommentLayout.setVisibility(View.GONE);
                            recyclerContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Only the current generation clears the flag, so a late finish from an
                        // old request cannot clear the flag of a newer one.
                        if (generation == loadGeneration) {
                            isLoading = false;
                        }
                    }
                });
    }


    public final void checkLoadMore(TopIcDetail item,Activity activity,NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //判断下拉加载
        boolean isBottom = v.getChildAt(0).getBottom() == (v.getHeight() + scrollY);
        // Scrolled fully down only when the content's bottom equals viewport height plus scroll
        // offset; for example, child bottom 1500, height 600 and scrollY 900 trigger a load.
        if (isBottom) {
            if (!isLoading && !footView.isLoadEnd()) {
                loadComments(item.getId(), activity, false);
            }
        }
    }

    public final void sendComment(TopIcDetail item, Activity activity, String content) {
        SendCommentParam param = new SendCommentParam();
        param.setThemeId(item.getId());
        param.setContent(content);
        param.setParentId("0");
        // The reply fields come from the topic itself, not from the reply target given to
        // showReplyInput.
        param.setReplyUserId(item.getUserId());
        param.setReplyUserName(item.getUserName());
        param.setReplyCommentId(item.getArticleId());
        RetrofitFactory.forApp(activity).getRetrofit().create(CircleApi.class)
                .sendComment(param).subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(activity) {
                    @Override
                    public void onSuccess(Result result) {
                        ToastUtil.showToast(result.getMsg());
                        if (result.getCode() != 200) {
                            return;
                        }
                        // The sheet may have closed while the comment was being sent; its views
                        // are then gone, so no reload is done.
                        if (footView == null) {
                            return;
                        }
                        // Success restarts paging: the footer goes back to loading and page 1 is
                        // fetched with clear set, which replaces the list.
                        pageNumber = 1;
                        footView.showLoading();
                        loadComments(item.getId(), activity, true);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public final void updateInputHint(String replyUserName, int replyUserId) {
        if (inputDialog != null) {
            inputDialog.show2(replyUserName, replyUserId);
        }
    }

    public void setNumberChangeListener(NumberChangeListener numberChangeListener) {
        this.numberChangeListener = numberChangeListener;
    }
}
