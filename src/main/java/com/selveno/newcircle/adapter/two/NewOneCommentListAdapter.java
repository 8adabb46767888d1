/*
 * Binds top-level comments (avatar, name, text, time with location, like state and a nested reply
 * list) and sends like, unlike and reply-page requests. Each request runs on the IO scheduler and
 * its result arrives on the main scheduler. Likes are gated by one shared requestPending flag. A
 * successful like or unlike updates the comment model and calls notifyItemChanged with a payload,
 * so the payload overload redraws only the like views. Each full bind of a comment that has
 * children resets its reply list to empty and its page to 1, and attaches a new
 * NewTwoCommentListAdapter over that list. loadReplies then fills the list page by page. Replies
 * typed in the dialog go through SendCommentListener.
 */
package com.selveno.newcircle.adapter.two;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.PageItem;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.bean.NewOneComment;
import com.selveno.newcircle.dialog.OperationTextMsgDialog;

import java.util.ArrayList;
import java.util.List;

import date.DateFormatter;
import mainthread.MainScheduler;
import background.IoScheduler;
import image.ImageLoader;

public class NewOneCommentListAdapter extends RecyclerView.Adapter<NewOneCommentListAdapter.ViewHolder> {
    public List comments;
    public final Activity activity;
    public String currentUserId = "";

    public NewOneCommentListAdapter(Activity activity, List comments) {
        this.comments = comments;
        this.activity = activity;
        User user = UserSave.getUser(activity);
        if (user != null && ConnectorData.isLoggedIn(activity)) {
            currentUserId = user.getId();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewOneComment oneComment = (NewOneComment) comments.get(position);
        ImageLoader.loadWithPlaceholder(activity, oneComment.getUserPhoto(), holder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        holder.nameText.setText(oneComment.getUserName());
        holder.contentText.setText(oneComment.getContent());
        // When the address is empty, only the formatted create time is shown. Otherwise the
        // address follows the time after a "·", as in "<time>·X" for an address "X".
        holder.timeText.setText(TextUtils.isEmpty(oneComment.getAddress()) ? new DateFormatter(oneComment.getCreateTime()).format() : new DateFormatter(oneComment.getCreateTime()).format() + "·" + oneComment.getAddress());//处理时间
        // The count is shown only when it is positive; zero or a negative value leaves the text
        // empty.
        holder.zanCount.setText(oneComment.getLikes() > 0 ? oneComment.getLikes() + "" : "");
        if (oneComment.getChildCount() > 0) {//处理二级评论
            // A full bind discards any replies loaded earlier and hides the list again, so a row
            // scrolled away and back collapses to the "more" button.
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.repliesList.setVisibility(View.GONE);
            holder.repliesList.setLayoutManager(new LinearLayoutManager(activity));
            // This list object is shared with the child adapter created below. loadReplies changes
            // it in place and notifies that adapter, so giving the comment a different list would
            // disconnect the two.
            oneComment.setTwoCommentList(new ArrayList<>());
            oneComment.setPageNumber(1);
            NewTwoCommentListAdapter adapter = new NewTwoCommentListAdapter(activity, oneComment.getTwoCommentList(), oneComment.getId());
            // When the child adapter reports a reply, page 1 is fetched again and replaces the
            // list.
            adapter.setOnItemClickReplyListener(() -> refreshReplies(oneComment, holder));
            holder.repliesList.setAdapter(adapter);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
            holder.repliesList.setVisibility(View.GONE);
        }
        // Each tap shows the list and appends the page at the comment's current page number. That
        // number advances only after a non-empty page.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.repliesList.setVisibility(View.VISIBLE);
                loadReplies(oneComment, holder, false);
            }
        });
        // Only the value 1 counts as liked; any other value shows the not-liked icon.
        if (oneComment.getLiked() == 1) {
            holder.zanIcon.setImageResource(R.mipmap.like_yes);
        } else {
            holder.zanIcon.setImageResource(R.mipmap.like_no);
        }
        // The position from this bind is passed on and later used for the payload refresh.
        holder.zanLayout.setOnClickListener(v -> onZanClick(oneComment, position, v));
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog(oneComment, position, holder);
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyHomePageActivity.launch(activity, oneComment.getUserId());
            }
        });

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List payloads) {
        // With no payload this is a full bind. With any payload, such as "updateZanNumber", only
        // the like count and icon are redrawn, so the reply list and the pages already loaded are
        // kept.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            NewOneComment oneComment = (NewOneComment) comments.get(position);
            holder.zanCount.setText(oneComment.getLikes() > 0 ? oneComment.getLikes() + "" : "");
            if (oneComment.getLiked() == 1) {
                holder.zanIcon.setImageResource(R.mipmap.like_yes);
            } else {
                holder.zanIcon.setImageResource(R.mipmap.like_no);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_comment_new, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return comments == null ? 0 : comments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameText;
        public TextView contentText;
        public TextView timeText;
        public LinearLayout zanLayout;
        public BaseImageView zanIcon;     // 点赞图标
        public TextView zanCount;    // 点赞数量
        public TextView replyButton;
        public RecyclerView repliesList; // 二级评论列表
        public LinearLayout moreLayout; // 更多回复按钮

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.civ_header);
            nameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            contentText = (TextView) itemView.findViewById(R.id.tv_comment);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_location);
            zanLayout = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            zanIcon = (BaseImageView) itemView.findViewById(R.id.biv_zan);
            zanCount = (TextView) itemView.findViewById(R.id.tv_zan);
            replyButton = (TextView) itemView.findViewById(R.id.tv_reply);
            repliesList = itemView.findViewById(R.id.rv);
            moreLayout = itemView.findViewById(R.id.ll_more);
        }
    }

    public final void onZanClick(NewOneComment oneComment, int position, View v) {
        // The two checks run in order. A like request sets requestPending before the second check,
        // so one tap never likes and then unlikes. Liked values other than 0 and 1 do nothing.
        if (oneComment.getLiked() == 0 && !requestPending) {
            likeComment(oneComment, position);
        }
        if (oneComment.getLiked() == 1 && !requestPending) {
            unlikeComment(oneComment, position);
        }
    }

    /**
     * One flag is shared by all rows, so while any like or unlike request is in flight, taps on
     * every row are ignored. Each observer clears it in onFinish.
     */
    public boolean requestPending = false;

    public final void unlikeComment(NewOneComment oneComment, int position) {
        requestPending = true;
        RetrofitFactory.forApp(activity).getRetrofit().create(CircleApi.class).cancelCommentLike(oneComment.getId()).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(activity) {
                    @Override
                    public void onFinish() {
                        requestPending = false;
                    }

                    @Override
                    public void onSuccess(@NonNull Result result) {
                        // On code 200 the like is removed and the count drops by one, for example
                        // 5 to 4. Any other code leaves the model unchanged and shows the server
                        // message.
                        if (result.getCode() == 200) {
                            oneComment.setLiked(0);
                            oneComment.setLikes(oneComment.getLikes() - 1);
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    public final void likeComment(NewOneComment oneComment, int position) {
        requestPending = true;
        RetrofitFactory.forApp(activity).getRetrofit().create(CircleApi.class).likeComment(oneComment.getId()).subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(activity) {
                    @Override
                    public void onFinish() {
                        requestPending = false;
                    }

                    @Override
                    public void onSuccess(@NonNull Result result) {
                        // On code 200 the comment is marked liked and the count rises by one, for
                        // example 0 to 1, which makes the count text appear.
                        if (result.getCode() == 200) {
                            oneComment.setLiked(1);
                            oneComment.setLikes(oneComment.getLikes() + 1);
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    public final void showReplyDialog(NewOneComment oneComment, int position, ViewHolder holder) {
        OperationTextMsgDialog dialog = new OperationTextMsgDialog(activity, R.style.operation_text_msg_style);
        dialog.setHint("回复 " + oneComment.getUserName());
        // The listener keeps this comment, holder and position so that the send result can decide
        // how to refresh the row.
        dialog.setmOnTextSendListener(new SendCommentListener(this, oneComment, holder, position));
        dialog.show2("", 0);
    }

    public final void refreshReplies(NewOneComment oneComment, ViewHolder holder) {
        // The page is reset before loading so that the first page replaces the list instead of
        // being appended to it.
        oneComment.setPageNumber(1);
        loadReplies(oneComment, holder, true);
    }


    public final void loadReplies(NewOneComment oneComment, ViewHolder holder, boolean isNew) {
        // The requested page is kept so the response can be checked against the comment's page at
        // arrival; the page size is fixed at 10.
        final int page = oneComment.getPageNumber();
        RetrofitFactory.forApp(activity).getRetrofit().create(CircleApi.class).getReplyCommentsNew(oneComment.getId(), page, 10)
                .subscribeOn(IoScheduler.get()).observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(activity) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(@NonNull Result result) {
                        if (result.getCode() == 200) {
                            // A page for a row since rebound to another comment, or one that an
                            // earlier tap already added, is dropped.
                            int boundPosition = holder.getAdapterPosition();
                            if (boundPosition == RecyclerView.NO_POSITION || comments.get(boundPosition) != oneComment
                                    || oneComment.getPageNumber() != page) {
                                return;
                            }
                            List tempList = ((PageItem) result.getData()).getRecords();
                            // A refresh replaces the shared list with page 1; otherwise the new
                            // records are appended.
                            if (isNew) {
                                oneComment.getTwoCommentList().clear();
                                oneComment.getTwoCommentList().addAll(tempList);
                                holder.repliesList.getAdapter().notifyDataSetChanged();
                            } else {
                                oneComment.getTwoCommentList().addAll(tempList);
                                holder.repliesList.getAdapter().notifyDataSetChanged();
                            }
                            // An empty page leaves the page number as it is, so the next tap asks
                            // for the same page again.
                            if (!tempList.isEmpty()) {
                                oneComment.setPageNumber(oneComment.getPageNumber() + 1);
                            }
                            // A page shorter than 10 records is taken as the last one. For 23
                            // replies the pages hold 10, 10 and 3, and "more" hides after the
                            // third. With exactly 20 it stays visible until an empty page comes
                            // back.
                            if (tempList.size() < 10) {
                                holder.moreLayout.setVisibility(View.GONE);
                            } else {
                                holder.moreLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }
}
