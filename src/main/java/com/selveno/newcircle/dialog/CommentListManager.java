/*
 * Keeps one shared bottom-sheet comment list. showCommentDialog builds the sheet, stores its views
 * in instance fields and loads page 1 of a topic's root comments. Reaching the bottom of the
 * NestedScrollView loads further pages through loadComments, which fills the single comments list
 * behind the adapter. A reply dialog posts a new comment through sendComment and, on success,
 * reloads from page 1. requestGeneration is bumped whenever a sheet opens or is released, and each
 * network callback compares it with the value captured at request time, so responses meant for an
 * older sheet are dropped.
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
import app.circle.CircleApi;
import background.IoScheduler;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import util.ActivityDestroyHook;

import java.util.ArrayList;
import java.util.List;

public class CommentListManager {
    private BottomSheetDialog bottomSheetDialog;
    private OperationTextMsgDialog replyDialog;
    private RecyclerView recyclerView;
    /**
     * Shared by every sheet and handed to the adapter by reference, so it is cleared and refilled
     * in place rather than replaced.
     */
    private final List comments = new ArrayList<>();
    private OneCommentListAdapter commentAdapter;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives and is
     * reset to 1 when a sheet opens or a comment is sent.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server and also used to detect the last page: a reply with fewer records marks
     * the list as fully loaded.
     */
    private final int pageSize = 20;
    /**
     * True while a page request is in flight; the scroll handler checks it so one bottom-reach
     * does not start several requests.
     */
    private boolean loading=false;
    private NestedScrollView scrollView;
    private RecyclerViewFootView footView;
    private OnNumberChangeListener numberChangeListener;
    private ScaleRelativeLayout emptyView;
    private LinearLayout listContainer;
    /**
     * Incremented on every open and release; each request captures it and ignores its results once
     * it has changed.
     */
    private int requestGeneration;



    /**
     * The nested holder creates the instance on the first getInstance call, relying on class
     * initialization for one-time construction.
     */
    private static abstract class SingletonHolder{
        private static final CommentListManager INSTANCE = new CommentListManager();

        static CommentListManager get(){
            return INSTANCE;
        }
    }

    public static CommentListManager getInstance(){
        return SingletonHolder.get();
    }

    /* 显示评论列表对话框 */
    public void showCommentDialog(Activity activity, TopIcDetail detail) {
        // Closes any sheet left from a previous call before its fields are overwritten.
        dismissCommentDialog();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_comment_list, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity,R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        //让背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog=dialog;
        // The hook compares footView with this dialog's foot view, so it tears down state only if
        // no later showCommentDialog call has replaced the sheet.
        ActivityDestroyHook.whenDestroyed(activity, () -> {
            if (footView == dialogView.findViewById(R.id.foot_view)) {
                dismissCommentDialog();
                releaseSheet();
            }
        });
        View closeBtn = dialogView.findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissCommentDialog();
            }
        });
        recyclerView= dialogView.findViewById(R.id.rv_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Cleared before the adapter is built so the new sheet does not show the previous topic's
        // comments.
        comments.clear();
        commentAdapter =new OneCommentListAdapter(activity,comments);
        recyclerView.setAdapter(commentAdapter);
        scrollView= dialogView.findViewById(R.id.nsv);

       // Paging follows the outer NestedScrollView, not the RecyclerView, so the bottom check
       // lives in onCommentScrolled.
       scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> onCommentScrolled(detail, activity, view, scrollX, scrollY, oldScrollX, oldScrollY));
        footView = dialogView.findViewById(R.id.foot_view);
        configureBottomSheet(dialog);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Resetting the page and loading flag and bumping the generation before the first load
        // makes responses still pending for an earlier sheet be discarded.
        pageIndex=1;
        loading=false;
        requestGeneration++;

        loadComments(detail.getId(),activity,true);

        TextView tvWriteComment = dialogView.findViewById(R.id.tv_write_comment);
        tvWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty prefill and mode 0 open the reply dialog with the keyboard rather than the
                // emoji board.
                showReplyDialog(detail, activity, "", 0);
            }
        });
        // The success handler toggles these two views, so they must be assigned before it runs.
        emptyView = dialogView.findViewById(R.id.srl_no_comment);
        listContainer = dialogView.findViewById(R.id.ll_rv);
    }

    private  void  configureBottomSheet(BottomSheetDialog dialog) {
        // If the sheet container is not found, the behavior keeps its defaults and the sheet stays
        // draggable.
        View sheetView = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheetView != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetView);
            // 禁用拖拽
            behavior.setDraggable(false);
            // 禁用高度折叠
            behavior.setHideable(false);
            // 只展开全部，不半展开
            behavior.setFitToContents(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /* 强制隐藏评论列表对话框 */
    public void dismissCommentDialog() {
        // The field is cleared only when the dialog was showing; a hidden dialog keeps its
        // reference.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    /**
     * Called from the activity-destroy hook; the generation bump makes in-flight load and send
     * callbacks return early instead of touching the nulled views.
     */
    private void releaseSheet() {
        dismissReplyDialog();
        requestGeneration++;
        bottomSheetDialog = null;
        recyclerView = null;
        commentAdapter = null;
        scrollView = null;
        footView = null;
        emptyView = null;
        listContainer = null;
        comments.clear();
    }

    private void loadComments(String themeId, Context context, boolean refresh) {
        loading=true;
        // Captured so both callbacks can tell whether this request still belongs to the current
        // sheet.
        final int generation = requestGeneration;
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class).getRootComments(themeId, pageIndex, pageSize).
                subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                           @Override
                           public void onFinish() {
                               // A stale request must not clear loading, since a newer request for
                               // the current sheet may still be running.
                               if (generation == requestGeneration) {
                                   loading=false;
                               }
                           }


                           @Override
                           public void onSuccess(Object o) {
                               Result result=(Result)o;
                               if (generation != requestGeneration) {
                                   return;
                               }
                               // A non-200 code shows the server message and leaves the list, page
                               // index and foot view unchanged.
                               if (result.getCode() != 200) {
                                   ToastUtil.showToast(result.getMsg());
                                   return;
                               }
                               OnNumberChangeListener listener = numberChangeListener;

                               List records=((PageItem)result.getData()).getRecords();
                               // A refresh replaces the whole list, as after opening or sending;
                               // otherwise the page is appended.
                               if(refresh){
                                   comments.clear();
                                   comments.addAll(records);
                                   commentAdapter.notifyDataSetChanged();
                               }else{
                                   comments.addAll(records);
                                   commentAdapter.notifyDataSetChanged();
                               }
                               // An empty page keeps pageIndex, so the next load asks for the same
                               // page again.
                               if(!records.isEmpty()){
                                   pageIndex++;
                               }
                               // For example, 13 records with a page size of 20 marks the end, and
                               // onCommentScrolled stops requesting more.
                               if (records.size() < pageSize) {
                                   footView.showLoadEnd();
                               }

                               // Visibility follows the total list, so an empty appended page
                               // keeps the list visible when earlier pages had records.
                               if(comments.size()==0){
                                   emptyView.setVisibility(View.VISIBLE);
                                   listContainer.setVisibility(View.GONE);
                               }else{
                                   emptyView.setVisibility(View.GONE);
                                   listContainer.setVisibility(View.VISIBLE);
                               }

                           }

                       }
                );
    }

    /* 打开评论回复框 */
    private void showReplyDialog(TopIcDetail detail,  Activity activity, String limitText, int mode) {
        // dismissReplyDialog always nulls the field, so a new dialog whose listener captures this
        // detail and activity is built on every call.
        dismissReplyDialog();
        if (replyDialog == null) {
            replyDialog = new OperationTextMsgDialog(activity, R.style.operation_text_msg_style);
            replyDialog.setHint("聊一聊想说的话...");
            replyDialog.setmOnTextSendListener(new OperationTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    sendComment(detail, activity, msg);
                }

                @Override
                public void dismiss(String beanCache) {
                }
            });
        }
        showReplyInput(limitText, mode);
    }

    /* 强制隐藏评论回复框 */
    private void dismissReplyDialog() {
        if (replyDialog != null) {
            if (replyDialog.isShowing()) {
                replyDialog.dismiss();
            }
            // cancel runs even after dismiss; the reference is then dropped so the next open
            // builds a fresh dialog.
            replyDialog.cancel();
            replyDialog = null;
        }
    }

    private void showReplyInput(String contents, int type) {
        if (replyDialog != null) {
            replyDialog.show2(contents, type);
        }
    }


    private void onCommentScrolled(TopIcDetail detail, Activity activity, NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The view is at the bottom when the child's bottom equals viewport height plus scroll
        // offset, e.g. 3000 = 1200 + 1800; the loading and load-end checks prevent duplicate or
        // needless requests.
        if (view.getChildAt(0).getBottom() == (view.getHeight()+scrollY) && !loading
                && !footView.isLoadEnd()) {
            loadComments(detail.getId(),activity, false);
        }
    }

    public void setNumberChangeListener(OnNumberChangeListener numberChangeListener) {
        this.numberChangeListener = numberChangeListener;
    }

    /**
     * Receives click, virtual click and comment counts; it is registered through
     * setNumberChangeListener.
     */
    public interface OnNumberChangeListener {
        void onNumberChanged(int click, int virtualClick, int comment);
    }

    private void sendComment(TopIcDetail detail, Activity activity, String msg) {

        SendCommentParam param=new SendCommentParam();
        param.setThemeId( detail.getId());
        param.setContent(msg);
        param.setParentId("0");
        param.setReplyUserId(detail.getUserId());
        param.setReplyUserName(detail.getUserName());
        param.setReplyCommentId(detail.getArticleId());
        final int generation = requestGeneration;
        RetrofitFactory.forApp(activity).getRetrofit().create(CircleApi.class).sendComment(param).
                subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                               @Override
                               public void onFinish() {

                               }


                               @Override
                               public void onSuccess(Object o) {
                                   Result result =(Result)o;
                                   // The server message is shown for both success and failure
                                   // codes.
                                   ToastUtil.showToast(result.getMsg());
                                   if (result.getCode() != 200) {
                                       return;
                                   }
                                   // If the sheet was reopened or released while sending, the
                                   // reload is skipped so it does not touch another sheet's views.
                                   if (generation != requestGeneration) {
                                       return;
                                   }
                                   // Restarting at page 1 with refresh replaces the whole list
                                   // with the server's first page.
                                   pageIndex=1;
                                   footView.showLoading();
                                   loadComments(detail.getId(),activity,true);

                               }

                           }
                );
    }
}
