/*
 * Shows one post's header (author, time and address, title, circle name, body) above a paged list
 * of its root comments loaded from CircleApi. setData fills the header, resets paging and requests
 * page 1. handleScroll asks for the next page when the NestedScrollView reaches its bottom.
 * sendComment posts a reply and then reloads page 1. Paging requests share pageIndex, loading and
 * requestGeneration, and their callbacks run on the main thread, so only the newest request's
 * result is applied and only it clears the loading flag.
 */
package com.selveno.newcircle.view.two;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.CircleDetailsActivity;
import com.selveno.newcircle.adapter.two.OneCommentListAdapter;
import com.selveno.newcircle.bean.TopIcDetailNew;
import com.selveno.newcircle.dialog.OperationTextMsgDialog;
import com.selveno.newcircle.entity.CircleDetailData;
import com.selveno.newcircle.entity.SendCommentParam;
import com.selveno.newcircle.view.RecyclerViewFootView;
import com.selveno.newcircle.view.ScaleRelativeLayout;

import app.circle.CircleApi;
import date.DateFormatter;
import image.ImageLoader;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import background.IoScheduler;

import java.util.ArrayList;
import java.util.List;
import app.state.AppConfig;

public class HorizontalCommentView extends RelativeLayout {

    public RecyclerView recyclerView;
    public NestedScrollView scrollView;
    /**
     * The adapter is built with this same list instance, and the code changes it in place before
     * each notify; assigning a new list here would leave the adapter showing the old one.
     */
    public List comments = new ArrayList<>();
    public OneCommentListAdapter adapter;
    public TopIcDetailNew circleDetail;
    public DismissListener dismissListener;
    /**
     * One-based number of the next page to request. It moves forward only when a page returns
     * rows, and setData and a successful sendComment reset it to 1.
     */
    public int pageIndex = 1;
    public final int pageSize = 20;
    /**
     * Stays true while a page request is pending, so handleScroll does not start a second
     * next-page request from repeated bottom-of-scroll events.
     */
    public boolean loading = false;
    /**
     * Counts page requests; a response is only applied if it belongs to the latest one.
     */
    private int requestGeneration = 0;
    public RecyclerViewFootView footView;
    public ScaleRelativeLayout noCommentLayout;
    public LinearLayout listLayout;
    public OperationTextMsgDialog dialog;

    public HorizontalCommentView(Context context) {
        this(context, null);
    }

    public HorizontalCommentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HorizontalCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissDialog();
    }

    /**
     * Cancels and drops the dialog as well as hiding it, so the next showCommentDialog always
     * builds a new one. Detaching from the window also calls it, so the dialog does not outlive
     * this view.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Requests page pageIndex of pageSize rows for themeId. isRefresh true replaces the list and
     * false appends to it. A null themeId returns before loading is set, so the flag keeps its
     * earlier value.
     */
    public final void loadPage(String themeId, final boolean isRefresh) {
        if (themeId == null) {
            return;
        }
        loading = true;
        // Each call takes a new generation before subscribing, so any older response still in
        // flight fails the check below. Example: a scroll load starts as generation 2, then
        // setData starts generation 3; when response 2 arrives, 2 != 3 and it is ignored.
        final int generation = ++requestGeneration;
        RetrofitFactory.forApp(getContext()).getRetrofit().create(CircleApi.class)
                .getRootComments(themeId, pageIndex, pageSize)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(getContext()) {
                    @Override
                    public void onSuccess(Result result) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // On a non-200 code only the server message is shown; the list, pageIndex
                        // and footer stay as they were.
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        List data = ((PageItem) result.getData()).getRecords();
                        if (isRefresh){
                            comments.clear();
                            comments.addAll(data);
                            adapter.notifyDataSetChanged();
                        }else {
                            comments.addAll(data);
                            adapter.notifyDataSetChanged();
                        }

                        // Example with pageSize 20: a full page of 20 rows moves pageIndex from 1
                        // to 2 and leaves the footer alone. An empty page keeps pageIndex, and
                        // because 0 < 20 it also shows the load-end footer, which handleScroll
                        // checks before loading more.
                        if (!data.isEmpty()) {
                            pageIndex++;
                        }
                        // A short page means there is nothing more to load
                        if (data.size() < pageSize) {
                            footView.showLoadEnd();
                        }

                        // Runs after the refresh or append, so the empty-state layout depends on
                        // the merged list, not on this page alone.
                        noCommentLayout.setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        // A superseded request that finishes late must not clear the flag, because
                        // the newer request is still pending.
                        if (generation == requestGeneration) {
                            loading = false;
                        }
                    }
                });
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface NumberChangeListener {
    }

    /**
     * Always disposes of any current dialog first. A new one is created only when the context is
     * an Activity, and otherwise nothing is shown. Text the user sends goes to sendComment, and
     * commentId and position are passed through to show2.
     */
    public final void showCommentDialog(String commentId, int position) {
        dismissDialog();
        if (null == dialog && getContext() instanceof Activity) {
            dialog = new OperationTextMsgDialog((Activity) getContext(), R.style.operation_text_msg_style);
            dialog.setHint("说点什么");
            dialog.setmOnTextSendListener(new OperationTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    sendComment(msg);
                }

                @Override
                public void dismiss(String msg) {

                }
            });
        }
        if (dialog != null) {
            dialog.show2(commentId, position);
        }
    }

    /**
     * Called from the constructor. It must run before setData or loadPage, because the adapter,
     * footView and noCommentLayout used there are assigned here.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_video_comment_list, this);
        recyclerView = findViewById(R.id.rv_comment);
        scrollView = findViewById(R.id.nsv);
        footView = findViewById(R.id.foot_view);
        noCommentLayout = findViewById(R.id.srl_no_comment);
        listLayout = findViewById(R.id.ll_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OneCommentListAdapter(context, comments);
        recyclerView.setAdapter(adapter);

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> handleScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
        findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        LinearLayout communityLayout = findViewById(R.id.ll_community);
        BaseImageView communityImage = findViewById(R.id.biv_lable);
        TextView communityName = findViewById(R.id.tv_circle_name);
        // When the configured app name equals this value, the community chip gets a different
        // background and tint. Otherwise it keeps the layout's own styling.
        if(AppConfig.getInstance(getContext()).getAppName().equals("huludao")){
            communityLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
            ImageViewCompat.setImageTintList(communityImage, ColorStateList.valueOf(Color.parseColor("#296DCE")));
            communityName.setTextColor(Color.parseColor("#296DCE"));
        }
        findViewById(R.id.ll_community).setOnClickListener(v -> onCommunityClick(v));
        findViewById(R.id.tv_write_comment).setOnClickListener(v -> onWriteCommentClick(v));
    }

    /**
     * Stores the detail even when it is null, so later scroll loads, comment sends and header
     * clicks all do nothing until a non-null detail is set.
     */
    public void setData(TopIcDetailNew detail) {
        circleDetail = detail;
        if (detail == null) {
            return;
        }
        CircleImageView avatar = findViewById(R.id.iv_avatar);
        ImageLoader.loadWithPlaceholder(getContext(), detail.getUserPhoto(), avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        TextView nickName = findViewById(R.id.tv_nickname);
        nickName.setText(detail.getUserName());

        TextView timeLocation = findViewById(R.id.tv_time_location);
        // Uses the formatted createTime alone, or appends "·" and the address when the address is
        // not empty.
        timeLocation.setText(TextUtils.isEmpty(detail.getAddress())?
        new DateFormatter(detail.getCreateTime()).format(): new DateFormatter(detail.getCreateTime()).format()+"·"+detail.getAddress());

        TextView title = findViewById(R.id.tv_title);
        title.setText(detail.getTitle());

        TextView circleName = findViewById(R.id.tv_circle_name);
        circleName.setText(detail.getCircleName());

        TextView content = findViewById(R.id.tv_content);
        content.setText(detail.getContent());

        // Paging is reset and the list is cleared before the request, so the refresh starts from
        // page 1 and the old post's comments are never shown under the new header.
        pageIndex = 1;
        loading = false;

        comments.clear();
        adapter.notifyDataSetChanged();
        footView.showLoading();
        noCommentLayout.setVisibility(GONE);
        loadPage(detail.getId(), true);
    }

    public void setDismisListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setNumberChangeListener(NumberChangeListener numberChangeListener) {
    }

    /**
     * Builds a top-level comment (parentId "0") that replies to the post's author, and uses the
     * post's articleId as the reply comment id. The server message is shown as a toast whether or
     * not the code is 200.
     */
    public final void sendComment(String comment) {
        if (circleDetail == null) {
            return;
        }
        SendCommentParam params = new SendCommentParam();
        params.setThemeId(circleDetail.getId());
        params.setContent(comment);
        params.setParentId("0");
        params.setReplyUserId(circleDetail.getUserId());
        params.setReplyUserName(circleDetail.getUserName());
        params.setReplyCommentId(circleDetail.getArticleId());
        RetrofitFactory.forApp(getContext()).getRetrofit().create(CircleApi.class)
                .sendComment(params)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(getContext()) {
                    @Override
                    public void onSuccess(Result result) {
                        ToastUtil.showToast(result.getMsg());
                        if (result.getCode() != 200) {
                            return;
                        }
                        // Reload the first page so the new comment shows up
                        pageIndex = 1;
                        // The footer goes back to loading because an earlier short page may have
                        // switched it to load-end.
                        footView.showLoading();
                        loadPage(circleDetail.getId(), true);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * distance is the content's bottom minus the visible bottom edge. Example: content bottom
     * 2400, viewport height 800 and scrollY 1600 give 0, so a load starts. Only an exact 0
     * triggers it, and nothing happens while a request is pending or after load-end.
     */
    public final void handleScroll(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View view = nestedScrollView.getChildAt(0);
        // Load the next page once the content is scrolled to its bottom
        int distance = view.getBottom() - (nestedScrollView.getHeight() + scrollY);
        if (distance == 0 && !loading && !footView.isLoadEnd()) {
            if (circleDetail != null) {
                loadPage(circleDetail.getId(), false);
            }
        }
    }

    public final void onCloseClick(View v) {
        notifyDismiss();
    }

    /**
     * Opens CircleDetailsActivity with a CircleDetailData that carries only the circle id, under
     * the extra key "data". Nothing happens without a post or an Activity context.
     */
    public final void onCommunityClick(View v) {
        if (circleDetail != null && getContext() instanceof Activity) {
            CircleDetailData circleDetailData = new CircleDetailData();
            circleDetailData.setCircleId(circleDetail.getCircleId());
            getContext().startActivity(new Intent(getContext(), CircleDetailsActivity.class).putExtra("data", circleDetailData));
        }
    }

    /**
     * Opens the input dialog with an empty commentId and position 0.
     */
    public final void onWriteCommentClick(View v) {
        if (circleDetail != null) {
            showCommentDialog("", 0);
        }
    }
}
