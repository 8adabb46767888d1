/*
 * Shows the second-level replies under one parent comment as a list: each row has an avatar, a
 * name, the reply text, the time and place, and a like control. Taps on a row's like area call the
 * like or unlike API. On success they change the comment model's liked flag and count, then redraw
 * that row. The reply button opens a text dialog whose text is posted as a reply, and
 * replyListener hears of each accepted reply. The adapter-wide requesting flag lets only one like
 * request run at a time across all rows.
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
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.newcircle.R;
import com.selveno.newcircle.activity.two.MyHomePageActivity;
import com.selveno.newcircle.bean.NewTwoComment;
import com.selveno.newcircle.dialog.OperationTextMsgDialog;
import com.selveno.newcircle.entity.SendCommentParam;
import date.DateFormatter;
import image.ImageLoader;

import java.util.List;
import background.IoScheduler;
import mainthread.MainScheduler;

public class NewTwoCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    /**
     * Elements are cast to NewTwoComment in onBindViewHolder. getItemCount calls size() with no
     * null check, so this list must not be null.
     */
    public List comments;

    /**
     * Compared with each reply's replyCommentId in onBindViewHolder to decide whether the text
     * gets a "回复 name：" prefix.
     */
    public String parentCommentId;

    public NewTwoCommentListAdapter(Activity activity, List comments, String parentCommentId) {
        this.comments = comments;
        this.activity = activity;
        this.parentCommentId = parentCommentId;
        // currentUserId is set only when a saved user exists and the session counts as logged in.
        // Its "" initializer runs before this constructor body, so otherwise it stays "".
        User user = UserSave.getUser(activity);
        if (user != null) {
            if (ConnectorData.isLoggedIn(activity)) {
                currentUserId = user.getId();
            }
        }

    }


    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, and onCreateViewHolder inflates
        // viewType directly, so every row uses this one layout.
        return R.layout.item_two_comment_new;
    }


    /**
     * Shared by all rows: while any like or unlike call is in flight, taps on every row's like
     * area are ignored.
     */
    public boolean requesting = false;

    //点赞
    public final void likeComment(NewTwoComment comment, int position) {
        // Set before subscribing and cleared only in the observer's onFinish, so the gate stays
        // closed for the whole request.
        requesting = true;
        RetrofitFactory.forApp(activity).getRetrofit()
                .create(CircleApi.class).likeComment(comment.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            //点赞成功
                            comment.setLiked(1);
                            // The count is adjusted locally rather than fetched again; for example
                            // 4 likes become 5.
                            comment.setLikes(comment.getLikes() + 1);
                            // This adapter does not override the payload form of onBindViewHolder,
                            // so RecyclerView's default hands this change to the full bind, which
                            // redraws the count and the icon.
                            notifyItemChanged(position, 0);
                        } else {
                            // On a non-200 code the model is left unchanged and only the server's
                            // message is shown.
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        requesting = false;
                    }
                });
    }


    //取消赞
    public final void unlikeComment(NewTwoComment comment, int position) {
        requesting = true;
        RetrofitFactory.forApp(activity).getRetrofit()
                .create(CircleApi.class).cancelCommentLike(comment.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            //取消成功

                            comment.setLiked(0);
                            // Mirrors the like path: for example 5 likes become 4 and the icon is
                            // set back to like_no on the rebind.
                            comment.setLikes(comment.getLikes() - 1);
                            notifyItemChanged(position, 0);
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        requesting = false;
                    }
                });
    }

    /**
     * Looks up the row's views once by id: ll_zan is the tap target for likes, biv_zan the heart
     * icon and tv_zan the count.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nickname;
        public TextView contentText;
        public TextView timeLocation;
        public TextView likeCount;

        public BaseImageView likeIcon;

        public TextView replyButton;
        public LinearLayout likeContainer;


        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.civ_header);
            nickname = itemView.findViewById(R.id.tv_nickname);
            contentText = itemView.findViewById(R.id.tv_comment);
            timeLocation = itemView.findViewById(R.id.tv_time_location);

            likeContainer = itemView.findViewById(R.id.ll_zan);
            likeIcon = itemView.findViewById(R.id.biv_zan);
            likeCount = itemView.findViewById(R.id.tv_zan);

            replyButton = itemView.findViewById(R.id.tv_reply);
        }
    }


    /**
     * May stay null; the reply callback checks it before calling it.
     */
    public ReplyListener replyListener;

    public void setOnItemClickReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    public interface ReplyListener {
        /**
         * Called with no arguments after the server accepts a reply, so the owner has to reload
         * the list to show the new reply.
         */
        void onReply();
    }

    public String currentUserId = "";

    public final void showReplyDialog(NewTwoComment comment) {
        OperationTextMsgDialog dialog = new OperationTextMsgDialog(activity, R.style.operation_text_msg_style);
        dialog.setHint("回复 " + comment.getUserName());
        dialog.setmOnTextSendListener(new OperationTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                SendCommentParam params = new SendCommentParam();
                params.setThemeId(comment.getThemeId());
                params.setContent(msg);
                // The parent id is taken from the tapped reply's own parent, so the new reply
                // joins the same thread. The reply ids point at the tapped reply, which later
                // makes onBindViewHolder add a "回复 name：" prefix.
                params.setParentId(comment.getParentId());
                params.setReplyUserId(comment.getUserId());
                params.setReplyUserName(comment.getUserName());
                params.setReplyCommentId(comment.getId());
                RetrofitFactory.forApp(activity).getRetrofit()
                        .create(CircleApi.class)
                        .sendComment(params)
                        .subscribeOn(IoScheduler.get())
                        .observeOn(MainScheduler.get())
                        .subscribe(new ApiObserver(activity) {
                            @Override
                            public void onSuccess(Object o) {
                                handleResult((Result) o);
                            }

                            @Override
                            public void onFinish() {

                            }

                            public void handleResult(Result result) {
                                // The server's message is shown whether or not the send succeeded.
                                ToastUtil.showToast(result.getMsg());
                                if (result.getCode() == 200) {
                                    //回复成功
                                    if (replyListener != null) {
                                        replyListener.onReply();
                                    }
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder _holder, int position) {
        if (_holder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) _holder;
            // comments is a raw List, so each element is cast here.
            NewTwoComment comment = (NewTwoComment) comments.get(position);

            ImageLoader.loadWithPlaceholder(activity, comment.getUserPhoto(), holder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
            holder.nickname.setText(comment.getUserName());


            if (!TextUtils.isEmpty(comment.getContent())) {
                // When a reply answers the parent comment itself, no name is shown. Stored text
                // with a full-width colon keeps only what follows the first one: "Ann：hi" shows as
                // "hi".
                if (comment.getReplyCommentId().equals(parentCommentId)) { //回复的就是上级评论时不带回复人
                    if (comment.getContent().contains("：")) {
                        String content = comment.getContent().split("：", 2)[1];
                        holder.contentText.setText(content);
                    } else {
                        holder.contentText.setText(comment.getContent());
                    }
                } else { //否则带着回复谁
                    if (comment.getContent().contains("：")) {
                        String content = comment.getContent().split("：", 2)[1];
                        // Replies to another reply get a prefix, and any stored prefix before the
                        // first full-width colon is stripped first. With replyUserName "Bo" and
                        // content "Ann：hi" the row shows "回复 Bo：hi".
                        holder.contentText.setText(("回复 " + comment.getReplyUserName() + "：" + content));
                    } else {
                        holder.contentText.setText(("回复 " + comment.getReplyUserName() + "：" + comment.getContent()));
                    }
                }
            } else {
                // Null or empty content clears the text, so a recycled row does not keep an
                // earlier reply's text.
                holder.contentText.setText("");
            }

            // The formatted creation time is shown alone when there is no address; otherwise the
            // address follows after "·".
            holder.timeLocation.setText(TextUtils.isEmpty(comment.getAddress()) ? new DateFormatter(comment.getCreateTime()).format() : new DateFormatter(comment.getCreateTime()).format() + "·" + comment.getAddress());


            // A count above zero is shown as its number, for example 3 → "3"; zero or less shows
            // blank.
            holder.likeCount.setText(comment.getLikes() > 0 ? comment.getLikes() + "" : "");
            // Only the values 0 and 1 set an icon; any other liked value leaves whatever icon the
            // recycled view had.
            if (comment.getLiked() == 0) {
                holder.likeIcon.setImageResource(R.mipmap.like_no);
            }
            if (comment.getLiked() == 1) {
                holder.likeIcon.setImageResource(R.mipmap.like_yes);
            }

            holder.likeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both checks run, but the first call sets requesting, so the second check
                    // then fails; one tap sends at most one request.
                    if (comment.getLiked() == 0) {
                        if (!requesting) {
                            //点赞
                            likeComment(comment, position);
                        }
                    }
                    if (comment.getLiked() == 1) {
                        if (!requesting) {
                            //取消赞
                            unlikeComment(comment, position);
                        }
                    }
                }
            });


            holder.replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReplyDialog(comment);
                }
            });


            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile of the reply's author.
                    MyHomePageActivity.launch(activity, comment.getUserId());
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }


}
