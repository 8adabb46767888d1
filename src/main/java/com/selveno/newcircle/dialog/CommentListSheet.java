/*
 * Shows one topic's comments in a non-draggable bottom sheet, loads them page by page from the
 * comment API while the user scrolls, and sends new comments typed into an input dialog. One
 * shared instance keeps the current sheet's views in fields. showCommentList builds the sheet and
 * fetches page 1, checkLoadMore fetches the next page at the bottom of the scroll, and a
 * successful sendComment fetches again from page 1. Each page request remembers the dialog that
 * was current when it began, and it drops its answer if bottomSheetDialog has changed since, as it
 * does when dismissBottomSheet clears it.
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
public class CommentListSheet {
    public BottomSheetDialog bottomSheetDialog;
    public RecyclerView commentList;
    /**
     * Shared in place with the adapter, so each clear or append shows once notifyDataSetChanged is
     * called.
     */
    public List comments = new ArrayList<>();
    public OneCommentListAdapter adapter;
    /**
     * Next page to fetch; it grows by one after each non-empty page.
     */
    public int pageNumber = 1;
    public final int pageSize = 20;
    public RecyclerViewFootView footView;
    /**
     * Guards checkLoadMore against starting a second request while one is pending.
     */
    public boolean isLoading = false;
    public NestedScrollView scrollView;
    public ScaleRelativeLayout noCommentLayout;
    public LinearLayout recyclerContainer;
    public OperationTextMsgDialog inputDialog;
    public NumberChangeListenerAlt numberChangeListener;

    public interface NumberChangeListenerAlt {
        void onNumberChanged(int click, int virtualClick, int comment);
    }

        /**
         * Apply flags to prevent the comment list from being dragged down to dismiss the dialog.
         */
    public final void configureBottomSheet(BottomSheetDialog dialog) {
        View bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setDraggable(false);
            behavior.setHideable(false);
            behavior.setFitToContents(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public abstract static class SingletonHolderAlt {
        /**
         * Built on first access of the holder, so getInstance always returns the same instance and
         * its single set of sheet views.
         */
        public static final CommentListSheet INSTANCE = new CommentListSheet();
    }

    public static CommentListSheet getInstance() {
        return SingletonHolderAlt.INSTANCE;
    }

    public void showCommentList(Activity activity, TopIcDetail item) {
        // Closes the previous sheet and clears its field, so that sheet's pending page answers no
        // longer match an owner.
        dismissBottomSheet();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_comment_list, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        // Make the dialog background transparent.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Assigned before loadComments runs, so the first request captures this dialog as its
        // owner.
        this.bottomSheetDialog = dialog;

        View close = dialogView.findViewById(R.id.iv_close);
        close.setOnClickListener(v -> dismissBottomSheet());

        commentList = dialogView.findViewById(R.id.rv_comment);
        commentList.setLayoutManager(new LinearLayoutManager(activity));
        // Emptied before the new adapter is attached, so the previous topic's comments do not
        // appear.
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
        pageNumber = 1;
        isLoading = false;
        // The answer is delivered on the main scheduler after this method returns, so the
        // empty-state views found below are ready when it arrives.
        loadComments(item.getId(), activity, true);
        TextView writeComment = dialogView.findViewById(R.id.tv_write_comment);
        writeComment.setOnClickListener(v -> {
            showReplyInput(item, activity, "", 0);
        });
        noCommentLayout = dialogView.findViewById(R.id.srl_no_comment);
        recyclerContainer = dialogView.findViewById(R.id.ll_rv);
    }

    public final void showReplyInput(TopIcDetail detail, Activity activity, String replyUserName, int replyUserId) {
        // This always leaves inputDialog null, so a new input dialog is made on each call for the
        // given detail and activity.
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
        // The reply target reaches show2; writing a top-level comment passes an empty name and id
        // 0.
        updateInputHint(replyUserName, replyUserId);
    }


    public void dismissBottomSheet() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
            // Clearing the field makes loadComments ignore answers still pending for this sheet.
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



    public final void loadComments(String themeId, Context context, boolean clear) {
        isLoading = true;
        // Callbacks compare this with the current bottomSheetDialog to spot a sheet that was
        // replaced or closed.
        final BottomSheetDialog owner = bottomSheetDialog;
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .getRootComments(themeId, pageNumber, 20)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(context) {
                    @Override
                    public void onSuccess(Result result) {
                        // A result for a sheet that has since been replaced is ignored.
                        if (owner != bottomSheetDialog) {
                            return;
                        }
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }
                        List records = ((PageItem) result.getData()).getRecords();
                        // With clear the list is replaced, as for page 1 or after sending; without
                        // it the page is appended.
                        if (clear) {
                            comments.clear();
                            comments.addAll(records);
                            adapter.notifyDataSetChanged();
                        } else {
                            comments.addAll(records);
                            adapter.notifyDataSetChanged();
                        }
                        // Example: 20 records move pageNumber from 1 to 2; an empty page keeps it
                        // and shows the end footer below.
                        if (!records.isEmpty()) {
                            pageNumber++;
                        }
                        // Fewer than pageSize records end paging: a page of 5 shows load end, and
                        // checkLoadMore then stops.
                        if (records.size() < pageSize) {
                            footView.showLoadEnd();
                        }
                        // Checks the whole list, so a short later page never brings back the empty
                        // state.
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
                        // A request from a replaced sheet leaves the flag alone, so it cannot
                        // clear the flag of a newer sheet's request.
                        if (owner == bottomSheetDialog) {
                            isLoading = false;
                        }
                    }
                });
    }


    public final void checkLoadMore(TopIcDetail item,Activity activity,NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //判断下拉加载
        boolean isBottom = v.getChildAt(0).getBottom() == (v.getHeight() + scrollY);
        if (isBottom) {
            // No request starts while one is pending or after the footer has shown the end.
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
        // Reply fields are filled from the topic, not from the reply target passed to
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
                        // A successful post restarts from page 1, resets the footer to loading and
                        // replaces the list with fresh data.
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

    public void setNumberChangeListener(NumberChangeListenerAlt numberChangeListener) {
        this.numberChangeListener = numberChangeListener;
    }
}
