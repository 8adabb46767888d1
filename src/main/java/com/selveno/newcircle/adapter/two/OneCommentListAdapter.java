/*
 * Lists top-level comments, each of which can expand its second-level replies into a nested
 * RecyclerView run by a TwoCommentListAdapter. loadChildComments fetches those replies 10 at a
 * time. It keeps the paging state (pageNumber and twoCommentList) on the OneComment model, and a
 * full bind resets that state. Like and unlike calls change the model and notify with the payload
 * "updateZanNumber", which the payload bind handles by redrawing only the count and tint. Replies
 * go through ReplyTextSendListener and ReplySendCallback, which either reload the open reply list
 * or rebind the comment's row.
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
import com.selveno.newcircle.dialog.OperationTextMsgDialog;
import com.selveno.newcircle.entity.OneComment;

import colors.ColorUtils;
import date.DateFormatter;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import background.IoScheduler;
import mainthread.MainScheduler;

public class OneCommentListAdapter extends RecyclerView.Adapter<OneCommentListAdapter.ViewHolder> {

    public final Context context;
    /**
     * May be null, in which case getItemCount reports 0. Elements are cast to OneComment when
     * bound.
     */
    public List comments;

    public OneCommentListAdapter(Context context, List comments) {
        this.comments = comments;
        this.context = context;

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nickname;
        public TextView contentText;
        public TextView timeLocation;
        public TextView likeCount;

        public BaseImageView likeIcon;

        public TextView replyButton;
        public LinearLayout likeContainer;


        /**
         * The nested list of second-level replies (rv) and the "more" control (ll_more) that pages
         * them in.
         */
        public RecyclerView childRecyclerView;
        public LinearLayout moreLayout;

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
            childRecyclerView = itemView.findViewById(R.id.rv);
            moreLayout = itemView.findViewById(R.id.ll_more);
        }
    }


    /**
     * Adapter-wide gate: while any like request is pending, like taps on every row do nothing.
     */
    public boolean requesting = false;

    //点赞
    private void likeComment(OneComment comment, int position) {
        requesting = true;
        RetrofitFactory.forApp(context).getRetrofit()
                .create(CircleApi.class).likeComment(comment.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            //点赞成功
                            comment.setLiked(1);
                            comment.setLikes(comment.getLikes() + 1);
                            // The payload sends this change to the payload bind, which updates
                            // only the count and tint. A full bind would reset pageNumber and
                            // throw away the replies already loaded in this row.
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            // A non-200 result leaves liked and likes unchanged.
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
    private void unlikeComment(OneComment comment, int position) {
        requesting = true;
        RetrofitFactory.forApp(context).getRetrofit()
                .create(CircleApi.class).cancelCommentLike(comment.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            //取消成功

                            comment.setLiked(0);
                            // For example 7 likes become 6, and the tint turns back to grey
                            // through the payload bind.
                            comment.setLikes(comment.getLikes() - 1);
                            notifyItemChanged(position, "updateZanNumber");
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


    @Override
    public int getItemCount() {
        if (comments == null) return 0;
        return comments.size();
    }


    //加载二级评论
    public final void loadChildComments(OneComment comment, ViewHolder holder, boolean reload) {
        // The page is taken before the request, so the answer can later be checked against a
        // pageNumber that another answer has already advanced.
        final int page = comment.getPageNumber();
        RetrofitFactory.forApp(context).getRetrofit()
                .create(CircleApi.class)
                .getReplyComments(comment.getId(), page, 10)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(context) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Result) o);
                    }

                    @Override
                    public void onFinish() {

                    }


                    public void handleResult(Result result) {
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        // A page for a row since rebound to another comment, or one that an
                        // earlier tap already added, is dropped.
                        int boundPosition = holder.getAdapterPosition();
                        if (boundPosition == RecyclerView.NO_POSITION || comments.get(boundPosition) != comment
                                || comment.getPageNumber() != page) {
                            return;
                        }
                        PageItem pageItem = (PageItem) result.getData();
                        List twoComments = pageItem.getRecords();


                        // With reload (after a posted reply) the list is replaced; otherwise the
                        // page is appended. Either way the child adapter, which was given this
                        // list at bind time, is told to redraw.
                        if (reload) {
                            comment.getTwoCommentList().clear();
                            comment.getTwoCommentList().addAll(twoComments);
                            holder.childRecyclerView.getAdapter().notifyDataSetChanged();
                        } else {
                            comment.getTwoCommentList().addAll(twoComments);
                            holder.childRecyclerView.getAdapter().notifyDataSetChanged();
                        }

                        // The page advances only when records came back, so a tap after an empty
                        // page asks for the same page again.
                        if (!twoComments.isEmpty()) {
                            comment.setPageNumber(comment.getPageNumber() + 1);
                        }

                        // A page shorter than 10 is treated as the last one. With 23 replies,
                        // pages 1 and 2 give 10 each and keep "more" visible; page 3 gives 3 and
                        // hides it.
                        if (twoComments.size() < 10) {
                            holder.moreLayout.setVisibility(View.GONE);
                        } else {
                            holder.moreLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OneComment comment = (OneComment) comments.get(position);

        ImageLoader.loadWithPlaceholder(context, comment.getUserPhoto(), holder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        holder.nickname.setText(comment.getUserName());
        holder.contentText.setText(comment.getContent());
        holder.timeLocation.setText(TextUtils.isEmpty(comment.getAddress()) ? new DateFormatter(comment.getCreateTime()).format() : new DateFormatter(comment.getCreateTime()).format() + "·" + comment.getAddress());
        holder.likeCount.setText(comment.getLikes() + "");

        //二级评论数据
        if (comment.getChildCount() <= 0) {
            holder.moreLayout.setVisibility(View.GONE);
            holder.childRecyclerView.setVisibility(View.GONE);
        } else {
            // Each full bind starts collapsed with a fresh empty list and a new child adapter, so
            // replies loaded earlier are dropped until "more" is tapped again. pageNumber is
            // reset to 1 here.
            comment.setPageNumber(1);
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.childRecyclerView.setVisibility(View.GONE);
            // A fresh layout manager, list and child adapter are set on every full bind, so a
            // recycled holder never shows the previous comment's replies.
            holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            comment.setTwoCommentList(new ArrayList());
            TwoCommentListAdapter twoCommentListAdapter = new TwoCommentListAdapter(context, comment.getTwoCommentList(), comment.getId());
            twoCommentListAdapter.setOnItemClickReplyListener(new TwoCommentListAdapter.ReplyPostedListener() {
                @Override
                public void onReplyPosted() {
                    // After a reply is posted from inside the nested list, paging restarts at 1
                    // and the loaded replies are replaced by the fresh first page.
                    comment.setPageNumber(1);
                    loadChildComments(comment, holder, true);
                }
            });

            holder.childRecyclerView.setAdapter(twoCommentListAdapter);
        }

        // Set even when the comment has no replies. Each tap shows the nested list and appends the
        // next page.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.childRecyclerView.setVisibility(View.VISIBLE);
                loadChildComments(comment, holder, false);
            }
        });


        if (comment.getLiked() == 0) {
            // Grey tint when not liked, the theme's themeColor when liked; liked values other than
            // 0 and 1 leave the tint unchanged.
            ImageViewCompat.setImageTintList(holder.likeIcon, ColorStateList.valueOf(Color.parseColor("#A4AFC2")));
        }
        if (comment.getLiked() == 1) {
            ImageViewCompat.setImageTintList(holder.likeIcon, ColorStateList.valueOf(ColorUtils.getAttrColor(context, com.selveno.bdviews.R.attr.themeColor)));
        }

        holder.likeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first branch sets requesting, so the liked == 1 branch cannot also fire on
                // the same tap.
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
                // The holder and position passed here are fixed at bind time; ReplySendCallback
                // looks the comment up again before using them.
                showReplyDialog(comment, position, holder);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List payloads) {
        // Any non-empty payload list, not only "updateZanNumber", takes the light path that leaves
        // the nested replies untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            holder.likeCount.setText(((OneComment) comments.get(position)).getLikes() + "");
            if (((OneComment) comments.get(position)).getLiked() == 0) {
                ImageViewCompat.setImageTintList(holder.likeIcon, ColorStateList.valueOf(Color.parseColor("#A4AFC2")));
            }
            if (((OneComment) comments.get(position)).getLiked() == 1) {
                ImageViewCompat.setImageTintList(holder.likeIcon, ColorStateList.valueOf(ColorUtils.getAttrColor(context, com.selveno.bdviews.R.attr.themeColor)));
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_one_comment regardless of viewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_comment, parent, false);
        return new ViewHolder(view);
    }

    //评论处理
    public final void showReplyDialog(OneComment comment, int position, ViewHolder holder) {
        OperationTextMsgDialog dialog = new OperationTextMsgDialog(context, R.style.operation_text_msg_style);
        dialog.setHint("回复 " + comment.getUserName());
        // Sending and the handling of the answer are delegated to ReplyTextSendListener, which
        // keeps this adapter, comment and holder for the callback.
        dialog.setmOnTextSendListener(new ReplyTextSendListener(this, comment, holder, position));
        dialog.show2("", 0);
    }


}
