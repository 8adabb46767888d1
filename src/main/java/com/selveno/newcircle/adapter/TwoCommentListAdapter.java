/*
 * Renders second-level replies under one root comment and lets the user like, unlike or reply to
 * each one. onBindViewHolder fills a ViewHolder from a TwoComment. It also wires the like area to
 * onLikeClick and the reply button to showReplyDialog. Like and unlike requests go through
 * CircleApi on the IO scheduler and return on the main thread. They then update the TwoComment in
 * place and rebind its row, while the shared loading flag lets onLikeClick start only one such
 * request at a time. A reply the server accepts is reported through ReplyListener.
 */
package com.selveno.newcircle.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import date.DateFormatter;
import image.ImageLoader;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.dialog.OperationTextMsgDialog;
import com.selveno.newcircle.entity.SendCommentParam;
import com.selveno.newcircle.entity.TwoComment;

import java.util.List;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * 描述：二级评论列表的适配器
 */
public class TwoCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose items are cast to TwoComment when bound; it must not be null, since
     * getItemCount calls size() on it directly.
     */
    public final List comments;
    public final Activity activity;
    /**
     * Id of the root comment; a reply whose replyCommentId equals it answers the root and is shown
     * without the "Reply name：" prefix.
     */
    public final String rootCommentId;
    public ReplyListener replyListener;
    /**
     * Shared by likeComment and unlikeComment: set true before a request is sent and back to false
     * in onFinish, and onLikeClick ignores taps on every row while it is true.
     */
    public boolean loading = false;

    public TwoCommentListAdapter(Activity activity, List comments, String rootCommentId) {
        this.comments = comments;
        this.activity = activity;
        this.rootCommentId = rootCommentId;
    }

    /**
     * Sends a cancel-like request; on code 200 it sets liked to 0, lowers the count by one (5
     * becomes 4) and rebinds the row, on any other code it only shows the server message.
     */
    public final void unlikeComment(TwoComment comment, int position) {
        loading = true;
        RetrofitFactory.forApp(activity).getRetrofit()
                .create(CircleApi.class)
                .cancelCommentLike(comment.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onFinish() {
                        loading = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            comment.setLiked(0);
                            comment.setLikes(comment.getLikes() - 1);
                            // The payload is not read here, so the row goes through the full
                            // onBindViewHolder(holder, position) again and picks up the new icon
                            // and count.
                            notifyItemChanged(position, 0);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                });
    }

    /**
     * Both checks run in one call, but likeComment sets loading to true before returning, so a
     * comment that was just liked cannot fall through to the unlike branch. A liked value other
     * than 0 or 1, or a tap while loading, does nothing.
     */
    public final void onLikeClick(TwoComment comment, int position, View view) {
        if (comment.getLiked() == 0 && !loading) {
            likeComment(comment, position);
        }
        if (comment.getLiked() == 1 && !loading) {
            unlikeComment(comment, position);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the layout resource as the view type, and onCreateViewHolder inflates whatever
        // id it receives, so every row uses item_two_comment.
        return R.layout.item_two_comment;
    }

    public final void onReplyClick(TwoComment comment, View view) {
        showReplyDialog(comment);
    }

    /**
     * Mirror of unlikeComment: on code 200 it sets liked to 1 and raises the count by one (4
     * becomes 5) before rebinding, otherwise it shows the server message and leaves the comment as
     * it was.
     */
    public final void likeComment(TwoComment comment, int position) {
        loading = true;
        RetrofitFactory.forApp(activity).getRetrofit()
                .create(CircleApi.class)
                .likeComment(comment.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onFinish() {
                        loading = false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            comment.setLiked(1);
                            comment.setLikes(comment.getLikes() + 1);
                            notifyItemChanged(position, 0);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                });
    }

    /**
     * Opens a text dialog hinted with "Reply " plus the commenter's name; each sent text becomes a
     * new comment request, and dismissing the dialog does nothing.
     */
    public final void showReplyDialog(TwoComment comment) {
        OperationTextMsgDialog dialog = new OperationTextMsgDialog(activity, R.style.operation_text_msg_style);
        dialog.setHint("回复 " + comment.getUserName());
        dialog.setmOnTextSendListener(new OperationTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                SendCommentParam param = new SendCommentParam();
                param.setThemeId(comment.getThemeId());
                param.setContent(msg);
                // The reply keeps the tapped comment's parentId, so it joins the same thread,
                // while replyCommentId and the reply-user fields point at the tapped comment
                // itself.
                param.setParentId(comment.getParentId());
                param.setReplyUserId(comment.getUserId());
                param.setReplyUserName(comment.getUserName());
                param.setReplyCommentId(comment.getId());
                RetrofitFactory.forApp(activity).getRetrofit()
                        .create(CircleApi.class)
                        .sendComment(param)
                        .subscribeOn(IoScheduler.get())
                        .observeOn(MainScheduler.get())
                        .subscribe(new ApiObserver(activity) {
                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onSuccess(Object o) {
                                handleResult((Result) o);
                            }

                            public void handleResult(Result result) {
                                // The server message is shown whatever the code; the listener
                                // fires only on 200 and only if one was set.
                                ToastUtil.showToast(result.getMsg());
                                if (result.getCode() == 200 && replyListener != null) {
                                    replyListener.onReplySent();
                                }
                            }

                        });
            }

            @Override
            public void dismiss(String msg) {

            }
        });

        dialog.show2("", 0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder commentHolder = (ViewHolder) holder;
            TwoComment comment = (TwoComment) comments.get(position);
            ImageLoader.loadWithPlaceholder(activity, comment.getUserPhoto(), commentHolder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
            commentHolder.nicknameText.setText(comment.getUserName());
            if (!TextUtils.isEmpty(comment.getContent())) {
                // A reply to the root shows just its text; a reply to another reply is prefixed
                // with "Reply " and that user's name.
                if (comment.getReplyCommentId().equals(rootCommentId)) {
                    if (comment.getContent().contains("：")) {
                        // Only the text after the first full-width colon is kept; limit 2 leaves
                        // later colons alone, so "A：hi：there" yields "hi：there".
                        String content = comment.getContent().split("：", 2)[1];
                        commentHolder.contentText.setText(content);
                    } else {
                        commentHolder.contentText.setText(comment.getContent());
                    }
                } else {
                    if (comment.getContent().contains("：")) {
                        String content = comment.getContent().split("：", 2)[1];
                        commentHolder.contentText.setText("回复 " + comment.getReplyUserName() + "：" + content);
                    } else {
                        commentHolder.contentText.setText("回复 " + comment.getReplyUserName() + "：" + comment.getContent());
                    }
                }
            } else {
                // Cleared explicitly because a recycled holder may still show another comment's
                // text.
                commentHolder.contentText.setText("");
            }
            // Formatted createTime, followed by "·" and the address only when the address is not
            // empty.
            commentHolder.timeLocationText.setText(TextUtils.isEmpty(comment.getAddress()) ? new DateFormatter(comment.getCreateTime()).format() : new DateFormatter(comment.getCreateTime()).format() + "·" + comment.getAddress());
            // Concatenating with "" turns the count into text, so setText does not read an int as
            // a resource id.
            commentHolder.likeCountText.setText("" + comment.getLikes());
            if (comment.getLiked() == 1) {
                commentHolder.likeIcon.setImageResource(R.mipmap.like_yes);
            } else {
                commentHolder.likeIcon.setImageResource(R.mipmap.like_no);
            }
            // Listeners are set on every bind because holders are recycled; each lambda captures
            // this bind's comment and position, which the like request later passes to
            // notifyItemChanged.
            commentHolder.likeContainer.setOnClickListener(view -> onLikeClick(comment, position, view));
            commentHolder.replyButton.setOnClickListener(view -> onReplyClick(comment, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    /**
     * The field is read when a reply succeeds, not when the dialog opens, so setting the listener
     * later still takes effect.
     */
    public void setOnItemClickReplyListener(ReplyListener listener) {
        this.replyListener = listener;
    }

    /**
     * Holds the row views found once from item_two_comment, so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nicknameText;
        public TextView contentText;
        public TextView timeLocationText;
        public LinearLayout likeContainer;
        public BaseImageView likeIcon;
        public TextView likeCountText;
        public TextView replyButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.civ_header);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            contentText = itemView.findViewById(R.id.tv_comment);
            timeLocationText = itemView.findViewById(R.id.tv_time_location);
            likeContainer = itemView.findViewById(R.id.ll_zan);
            likeIcon = itemView.findViewById(R.id.biv_zan);
            likeCountText = itemView.findViewById(R.id.tv_zan);
            replyButton = itemView.findViewById(R.id.tv_reply);
        }
    }

    /**
     * Called after the server accepts a reply with code 200.
     */
    public interface ReplyListener {
        void onReplySent();
    }
}
