/*
 * Lists the replies (TwoComment) under one parent comment, one layout per row, showing avatar,
 * name, reply text, time and place, and a like count with a tinted icon. Reply text loses a
 * leading "name：" prefix. A reply to another reply also gets "回复" and the replied-to user's name
 * in front. Liking and unliking go through network calls that the requesting flag limits to one at
 * a time. A reply dialog posts a new comment in the same thread, then notifies an optional
 * ReplyPostedListener.
 */
package com.selveno.newcircle.adapter.two;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdconnector.entity.Result;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.dialog.OperationTextMsgDialog;
import com.selveno.newcircle.entity.SendCommentParam;
import com.selveno.newcircle.entity.TwoComment;

import app.circle.CircleApi;
import colors.ColorUtils;
import date.DateFormatter;
import mainthread.MainScheduler;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import background.IoScheduler;
import app.toast.ToastUtil;

import java.util.List;
import image.ImageLoader;

public class TwoCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<TwoComment> comments;
    /**
     * Shared by all rows: set when a like or unlike request starts and cleared in onFinish, so
     * taps during any request are ignored.
     */
    public boolean requesting = false;
    /**
     * Compared with each reply's replyCommentId to decide whether that reply answers the parent
     * comment directly.
     */
    public String parentCommentId;

    public TwoCommentListAdapter(Context context, List<TwoComment> comments,
        String parentCommentId) {
        this.comments = comments;
        this.context = context;
        this.parentCommentId = parentCommentId;
    }

    /**
     * Every row uses the same layout, and its id doubles as the view type passed to inflate.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_two_comment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
        int viewType) {
        return new TwoCommentListAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            TwoComment comment = comments.get(position);
            ImageLoader.loadWithPlaceholder(context, comment.getUserPhoto(), viewHolder.avatarView, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
            viewHolder.nicknameView.setText(comment.getUserName());

            if (!TextUtils.isEmpty(comment.getContent())) {
                // A reply to the parent shows only the text after the first full-width colon. The
                // split limit of 2 keeps any later colons, so "Tom：a：b" shows "a：b". Text without
                // that colon is shown unchanged.
                if(comment.getReplyCommentId().equals(parentCommentId)){
                    if(comment.getContent().contains("：")) {
                        String[] split = comment.getContent().split("：", 2);
                        String post_con = split[1];
                        viewHolder.commentView.setText(post_con);
                    }else{
                        viewHolder.commentView.setText(comment.getContent());
                    }
                }else {
                    // A reply to another reply gets a prefix: with replyUserName "Amy", the
                    // content "Tom：hi" shows "回复 Amy：hi", and plain "hi" shows the same.
                    if(comment.getContent().contains("：")){
                        String[] split = comment.getContent().split("：", 2);
                        String post_con = split[1];
                        viewHolder.commentView.setText(
                            "回复 " + comment.getReplyUserName() + "：" + post_con);
                    }else{
                        viewHolder.commentView.setText(
                            "回复 " + comment.getReplyUserName() + "：" + comment.getContent());
                    }
                }
            } else {
                // Empty content clears the text, so a recycled row does not keep the previous
                // reply.
                viewHolder.commentView.setText("");
            }

            // The formatted create time, followed by "·" and the address only when an address is
            // present.
            String timeAgo = TextUtils.isEmpty(comment.getAddress()) ? new DateFormatter(
                comment.getCreateTime()).format() : new DateFormatter(
                comment.getCreateTime()).format() + "·" + comment.getAddress();
            viewHolder.timeLocationView.setText(timeAgo);
            // The raw like count is shown, including "0", with no virtual likes added.
            viewHolder.zanCountView.setText(comment.getLikes() + "");

            // Unliked rows are tinted grey and liked rows take the theme colour attribute; any
            // other liked value keeps the tint the recycled holder already had.
            if (comment.getLiked() == 0){
                ImageViewCompat.setImageTintList(viewHolder.zanIcon,ColorStateList.valueOf(Color.parseColor("#A4AFC2")));
            }
            if (comment.getLiked() == 1) {
                ImageViewCompat.setImageTintList(viewHolder.zanIcon,
                    ColorStateList.valueOf(ColorUtils.getAttrColor(context,
                        com.selveno.bdviews.R.attr.themeColor)));
            }

            // The liked state picks like or cancel. liked changes only when the response arrives,
            // so at most one of the two branches runs per tap.
            viewHolder.zanLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(comment.getLiked()==0) {
                        if (requesting) {
                            return;
                        }
                        like(comment, position);
                    }
                    if(comment.getLiked()==1) {
                        if (requesting) {
                            return;
                        }
                        cancelLike(comment, position);
                    }
                }
            });
            viewHolder.replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReplyDialog(comment);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nicknameView;
        public TextView commentView;
        public TextView timeLocationView;
        public LinearLayout zanLayout;
        public BaseImageView zanIcon;
        public TextView zanCountView;
        public TextView replyView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.civ_header);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment);
            timeLocationView = (TextView) itemView.findViewById(R.id.tv_time_location);
            zanLayout = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            zanIcon = (BaseImageView) itemView.findViewById(R.id.biv_zan);
            zanCountView = (TextView) itemView.findViewById(R.id.tv_zan);
            replyView = (TextView) itemView.findViewById(R.id.tv_reply);
        }
    }

    /**
     * The call runs on the IO scheduler with the result on the main thread. On code 200 the
     * comment is marked liked and its count rises by one. Payload 0 is not handled by any override
     * here, so RecyclerView's default three-argument bind rebinds the whole row, avatar included.
     */
    private void like(TwoComment comment, int position) {
        requesting = true;
        RetrofitFactory.forApp(context).getRetrofit().create(
            CircleApi.class).likeComment(comment.getId()).subscribeOn(IoScheduler.get()).observeOn(
            MainScheduler.get()).subscribe(new ApiObserver<Result>(context) {

            @Override
            public void onFinish() {
                requesting = false;
            }

            @Override
            public void onSuccess(Result result) {
                if (result.getCode() == 200) {
                    comment.setLiked(1);
                    comment.setLikes(comment.getLikes()+1);
                    notifyItemChanged(position,0);
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }
        });
    }

    /**
     * Optional; when null, a posted reply shows only the toast.
     */
    public ReplyPostedListener replyListener;
    public void setOnItemClickReplyListener(ReplyPostedListener onItemClickReplyListener) {
        this.replyListener = onItemClickReplyListener;
    }

    public interface ReplyPostedListener {
        void onReplyPosted();
    }

    /**
     * Mirror of like: on code 200 the comment is marked unliked and its count drops by one, e.g. 5
     * becomes 4, before the whole row is rebound.
     */
    private void cancelLike(TwoComment comment, int position) {
        requesting = true;
        RetrofitFactory.forApp(context).getRetrofit().create(
            CircleApi.class).cancelCommentLike(comment.getId()).
            subscribeOn(IoScheduler.get()).observeOn(
            MainScheduler.get()).subscribe(new ApiObserver<Result>(context) {

            @Override
            public void onFinish() {
                requesting = false;
            }

            @Override
            public void onSuccess(Result result) {
                if (result.getCode() == 200) {
                    comment.setLiked(0);
                    comment.setLikes(comment.getLikes()-1);
                    notifyItemChanged(position,0);
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }
        });
    }

    /**
     * The dialog hint names the tapped comment's author.
     */
    private void showReplyDialog(TwoComment comment) {
        OperationTextMsgDialog operationDialog = new OperationTextMsgDialog(context, R.style.operation_text_msg_style);
        operationDialog.setHint("回复 "+comment.getUserName());
        operationDialog.setmOnTextSendListener(new OperationTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                SendCommentParam sendCommentParam = new SendCommentParam();
                // The new comment keeps the tapped comment's theme and parent ids, so it stays in
                // the same thread. It records the tapped comment as the one replied to, so a later
                // bind shows it with the "回复" prefix.
                sendCommentParam.setThemeId(comment.getThemeId());
                sendCommentParam.setContent(msg);
                sendCommentParam.setParentId(comment.getParentId());
                sendCommentParam.setReplyUserId(comment.getUserId());
                sendCommentParam.setReplyUserName(comment.getUserName());
                sendCommentParam.setReplyCommentId(comment.getId());

                final CircleApi api = RetrofitFactory.forApp(context).getRetrofit().create(
                    CircleApi.class);
                api.sendComment(sendCommentParam).subscribeOn(IoScheduler.get()).observeOn(
                    MainScheduler.get()).subscribe(new ApiObserver<Result>(context) {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Result result) {
                        // The server's message is shown whatever the code; the listener fires only
                        // on code 200.
                        ToastUtil.showToast(result.getMsg());
                        if (result.getCode() == 200) {
                            if(replyListener != null)
                                replyListener.onReplyPosted();
                        }
                    }
                });
            }

            @Override
            public void dismiss(String s) {

            }
        });
        operationDialog.show2("",0);
    }
}
