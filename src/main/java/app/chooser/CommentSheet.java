/*
 * Shows one bottom-sheet dialog at a time with a post's header and a paged list of its root
 * comments, plus an input dialog for posting a new comment. showCommentSheet inflates and wires
 * the views and loads page 1 through fetchComments. Scrolling the NestedScrollView to its bottom
 * calls onNestedScroll, which appends the next page. Sending text from the input dialog calls
 * postComment, which on success reloads from page 1. The comment list, page counter, loading flag
 * and sheet generation are shared fields of the singleton, and releaseSheet on dismiss makes late
 * network callbacks for a closed sheet return early.
 */
package app.chooser;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.CircleDetailsActivity;
import com.selveno.newcircle.adapter.OneCommentListAdapter;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.dialog.OperationTextMsgDialog;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.SendCommentParam;
import com.selveno.newcircle.view.RecyclerViewFootView;
import com.selveno.newcircle.view.ScaleRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.state.AppConfig;
import date.DateFormatter;
import image.ImageLoader;
import background.IoScheduler;
import mainthread.MainScheduler;

import java.util.ArrayList;
import java.util.List;

public class CommentSheet {
    public interface DismissListener { void onDismissed(); }
    public interface NumberChangeListener {}

    public OperationTextMsgDialog inputDialog;
    public RecyclerView commentList;
    public RecyclerViewFootView footView;
    public ScaleRelativeLayout emptyLayout;
    public NestedScrollView scrollView;
    public BottomSheetDialog sheetDialog;
    public LinearLayout listLayout;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    public List comments = new ArrayList<>();
    public OneCommentListAdapter commentAdapter;
    /**
     * 1-based number of the next page to request; advanced only after a non-empty page arrives.
     */
    public int pageIndex = 1;
    public final int pageSize = 20;
    /**
     * Blocks onNestedScroll from starting a second page request while one is in flight.
     */
    public boolean loading = false;
    /**
     * Advanced for each new sheet and on release, so responses started for an earlier sheet are ignored.
     */
    private int sheetGeneration = 0;

    public static CommentSheet getInstance() {
        return InstanceHolder.getInstance();
    }

    public static abstract class InstanceHolder {
        public static final CommentSheet instance = new CommentSheet();
        public static CommentSheet getInstance() {
            return instance;
        }
    }

    public CommentSheet() {}

    /**
     * Locks the Material sheet container expanded, neither draggable nor hideable, so only the
     * close button, back or an outside touch ends it; nothing changes if the container is not
     * found.
     */
    public final void setupBottomSheet(BottomSheetDialog dialog) {
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
            behavior.setDraggable(false);
            behavior.setHideable(false);
            behavior.setFitToContents(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void setNumberChangeListener(NumberChangeListener listener) {
    }

    /**
     * Nulling sheetDialog here lets the dismiss listener see null and run releaseSheet; a sheet
     * that is not showing is left untouched.
     */
    public void dismissSheet() {
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
            sheetDialog = null;
        }
    }

    /**
     * Dropping the reference means showInputDialog builds a new dialog each time, bound to the
     * current post and activity.
     */
    public final void dismissInputDialog() {
        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog.cancel();
            inputDialog = null;
        }
    }

    /**
     * Bumping the generation makes in-flight fetch and post callbacks return early. Clearing
     * loading lets the next sheet page. The view references are dropped so the singleton does not
     * keep a closed sheet's views.
     */
    private void releaseSheet() {
        sheetGeneration++;
        loading = false;
        dismissInputDialog();
        sheetDialog = null;
        commentList = null;
        commentAdapter = null;
        footView = null;
        emptyLayout = null;
        scrollView = null;
        listLayout = null;
    }

    public void showCommentSheet(Activity activity, TopIcDetailNew data, DismissListener listener) {
        // Any previous sheet is closed first; its dismiss listener then finds a different
        // sheetDialog and does not release the new one.
        dismissSheet();
        View sheetView = LayoutInflater.from(activity).inflate(R.layout.dialog_video_comment_list, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        dialog.setContentView(sheetView);
        // A transparent window and zero dim let the layout's own background show without darkening
        // the screen behind.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setDimAmount(0f);
        sheetDialog = dialog;
        sheetView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });

        LinearLayout circleLayout = sheetView.findViewById(R.id.ll_community);
        BaseImageView labelIcon = sheetView.findViewById(R.id.biv_lable);
        TextView circleName = sheetView.findViewById(R.id.tv_circle_name);
        // Restyles the circle chip's background, icon tint and name colour only when the
        // configured app name matches this value.
        if (AppConfig.getInstance(activity).getAppName().equals("huludao")) {
            circleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
            ImageViewCompat.setImageTintList(labelIcon, ColorStateList.valueOf(Color.parseColor("#296DCE")));
            circleName.setTextColor(Color.parseColor("#296DCE"));
        }
        // The details screen receives a CircleDetailData holding only the circle id.
        circleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleDetailData detail = new CircleDetailData();
                detail.setCircleId(data.getCircleId());
                activity.startActivity(new Intent(activity, CircleDetailsActivity.class).putExtra("data", detail));
            }
        });

        commentList = sheetView.findViewById(R.id.rv_comment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        commentList.setLayoutManager(layoutManager);
        // Emptied before the adapter is built so a new sheet never shows the previous post's
        // comments.
        comments.clear();
        commentAdapter = new OneCommentListAdapter(activity, comments);
        commentList.setAdapter(commentAdapter);
        scrollView = sheetView.findViewById(R.id.nsv);
        // The list sits inside a NestedScrollView, so paging is driven by this scroll listener
        // instead of the RecyclerView.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldX, oldY) -> onNestedScroll(data, activity, v, scrollX, scrollY, oldX, oldY));
        footView = sheetView.findViewById(R.id.foot_view);

        setupBottomSheet(dialog);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Releases state only when this dialog is still current or dismissSheet already nulled the
        // field, so a replaced dialog cannot wipe a newer sheet; the caller's listener is notified
        // either way.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (sheetDialog == null || sheetDialog == dialog) {
                    releaseSheet();
                }
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });

        // Starts a new generation for this sheet and resets paging before the first, replacing,
        // fetch.
        sheetGeneration++;
        pageIndex = 1;
        loading = false;
        fetchComments(data.getId(), activity, true);

        LinearLayout writeComment = sheetView.findViewById(R.id.tv_write_comment);
        writeComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog(data, activity, "", 0);
            }
        });

        emptyLayout = sheetView.findViewById(R.id.srl_no_comment);
        listLayout = sheetView.findViewById(R.id.ll_rv);
        CircleImageView avatar = sheetView.findViewById(R.id.iv_avatar);
        ImageLoader.loadWithPlaceholder(activity, data.getUserPhoto(), avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        ((TextView) sheetView.findViewById(R.id.tv_nickname)).setText(data.getUserName());
        TextView timeLocation = sheetView.findViewById(R.id.tv_time_location);
        // Time alone when there is no address, otherwise time, "·" and address.
        if (TextUtils.isEmpty(data.getAddress())) {
            timeLocation.setText(new DateFormatter(data.getCreateTime()).format());
        } else {
            timeLocation.setText(new DateFormatter(data.getCreateTime()).format() + "·" + data.getAddress());
        }
        ((TextView) sheetView.findViewById(R.id.tv_title)).setText(data.getTitle());
        circleName.setText(data.getCircleName());
        ((TextView) sheetView.findViewById(R.id.tv_content)).setText(data.getContent());
    }

    /**
     * Requests page pageIndex of pageSize items on the IO scheduler and handles it on the main
     * thread. With refresh the list is replaced, otherwise appended. Example: a first page of 20
     * moves pageIndex to 2; a scroll load returning 7 grows the list to 27, moves pageIndex to 3
     * and marks the footer at its end.
     */
    public final void fetchComments(String themeId, Context context, boolean refresh) {
        loading = true;
        final int generation = sheetGeneration;
        RetrofitFactory.forApp(context).getRetrofit().create(CircleApi.class)
                .getRootComments(themeId, pageIndex, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object response) {
                        handleResult((Result) response);
                    }

                    private void handleResult(Result result) {
                        // The sheet was released or replaced after this request began, so its
                        // views must not be touched.
                        if (generation != sheetGeneration) {
                            return;
                        }
                        // A non-200 code shows the server message and leaves the list and page
                        // counter unchanged; loading is still cleared in onFinish.
                        if (result.getCode().intValue() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }
                        List records = ((PageItem) result.getData()).getRecords();
                        if (refresh) {
                            comments.clear();
                            comments.addAll(records);
                            commentAdapter.notifyDataSetChanged();
                        } else {
                            comments.addAll(records);
                            commentAdapter.notifyDataSetChanged();
                        }
                        // An empty page does not advance, so no page number is skipped.
                        if (!records.isEmpty()) {
                            pageIndex++;
                        }
                        // Fewer than pageSize records means no more pages; footView.isLoadEnd then
                        // stops further scroll loads.
                        if (records.size() < pageSize) {
                            footView.showLoadEnd();
                        }
                        // The empty placeholder follows the list size after this response.
                        if (comments.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A stale request finishing must not clear the flag while a newer sheet's
                        // request is running.
                        if (generation == sheetGeneration) {
                            loading = false;
                        }
                    }
                });
    }

    /**
     * dismissInputDialog always leaves inputDialog null, so a new dialog is built each call with a
     * send listener bound to this post and activity.
     */
    public final void showInputDialog(TopIcDetailNew data, Activity activity, String hint, int maxLength) {
        dismissInputDialog();
        if (inputDialog == null) {
            inputDialog = new OperationTextMsgDialog(activity, R.style.operation_text_msg_style);
            inputDialog.setHint("说点什么");
            inputDialog.setmOnTextSendListener(new OperationTextMsgDialog.OnTextSendListener() {
                @Override
                public void dismiss(String text) {
                }

                @Override
                public void onTextSend(String text) {
                    postComment(data, activity, text);
                }
            });
        }
        updateInputHint(hint, maxLength);
    }

    /**
     * Shows the dialog with the given hint and length through show2; it does nothing when no input
     * dialog exists.
     */
    public final void updateInputHint(String hint, int maxLength) {
        if (inputDialog != null) {
            inputDialog.show2(hint, maxLength);
        }
    }

    /**
     * Loads more only at the exact bottom: with content 1500 tall and a 600 tall view, scrollY 900
     * gives 1500 == 900 + 600. A load is skipped while one is running or after the footer reached
     * its end.
     */
    public final void onNestedScroll(TopIcDetailNew data, Activity activity, NestedScrollView v, int scrollX, int scrollY, int oldX, int oldY) {
        int childBottom = v.getChildAt(0).getBottom();
        int scrollViewHeight = v.getHeight();
        if (childBottom == scrollY + scrollViewHeight && !loading && !footView.isLoadEnd()) {
            fetchComments(data.getId(), activity, false);
        }
    }

    /**
     * Sends a top-level comment (parent id "0") that names the post's author as the reply target
     * and the article id as the reply comment id.
     */
    public final void postComment(TopIcDetailNew data, Activity activity, String text) {
        SendCommentParam param = new SendCommentParam();
        param.setThemeId(data.getId());
        param.setContent(text);
        param.setParentId("0");
        param.setReplyUserId(data.getUserId());
        param.setReplyUserName(data.getUserName());
        param.setReplyCommentId(data.getArticleId());
        final int generation = sheetGeneration;
        RetrofitFactory.forApp(activity).getRetrofit().create(CircleApi.class)
                .sendComment(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onSuccess(Object response) {
                        handleResult((Result) response);
                    }

                    private void handleResult(Result result) {
                        ToastUtil.showToast(result.getMsg());
                        // The server message is shown for any response, but the reload runs only
                        // on success while the same sheet is open.
                        if (result.getCode().intValue() != 200 || generation != sheetGeneration) {
                            return;
                        }
                        // Resetting to page 1 and restoring the footer undoes a reached end, so
                        // the refreshed list can page again.
                        pageIndex = 1;
                        footView.showLoading();
                        fetchComments(data.getId(), activity, true);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
