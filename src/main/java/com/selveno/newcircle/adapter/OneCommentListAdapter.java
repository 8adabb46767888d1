/*
 * Binds first-level comments into rows that show author, text, time and place, a like toggle and a
 * collapsible, paged list of replies held in a nested TwoCommentListAdapter. Like taps go to
 * likeComment or unlikeComment. These call the server off the main thread and, on code 200, change
 * the comment's liked flag and count, then refresh the row through the payload bind. Tapping
 * "more" runs showMoreReplies and loadReplies, which fetch ten replies per page, add them to the
 * comment's reply list and advance its page number. Each OneComment carries its own reply list and
 * page number, and a full rebind resets both.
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

import date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import mainthread.MainScheduler;
import background.IoScheduler;
import image.ImageLoader;

public class OneCommentListAdapter extends RecyclerView.Adapter<OneCommentListAdapter.ViewHolder> {
    public final Activity activity;
    /**
     * Raw list whose entries are cast to OneComment on each bind; a null list gives zero rows.
     */
    public List comments;
    /**
     * One flag for the whole adapter: while a like or unlike request for any row is in flight,
     * like taps on every row are ignored. It is set before the request and cleared only in the
     * observer's onFinish.
     */
    public boolean requesting = false;

    public OneCommentListAdapter(Activity activity, List comments) {
        this.comments = comments;
        this.activity = activity;

    }

    // Accessors used by the reply listener and its callback
    public static Activity getActivity(OneCommentListAdapter adapter) {
        return adapter.activity;
    }

    public static void setRequesting(OneCommentListAdapter adapter, boolean requesting) {
        adapter.requesting = requesting;
    }

    /**
     * With clear true the loaded page replaces the comment's reply list instead of being appended;
     * the send callback sets the page to 1 before calling this.
     */
    public static void reloadReplies(OneCommentListAdapter adapter, OneComment oneComment, ViewHolder holder, boolean clear) {
        adapter.loadReplies(oneComment, holder, clear);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_comment, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Picks like or unlike from the comment's liked flag. One tap can't fire both: likeComment
     * sets requesting to true before returning, so the second test fails, and liked only changes
     * when the answer arrives.
     */
    public final void onLikeClicked(OneComment comment, int position, View v) {
        if (comment.getLiked() == 0 && !requesting) {
            likeComment(comment, position);
        }
        if (comment.getLiked() == 1 && !requesting) {
            unlikeComment(comment, position);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nickname;
        public TextView content;
        public TextView timeLocation;
        public LinearLayout likeContainer;
        public BaseImageView likeIcon;
        public TextView likeCount;
        public TextView replyView;
        public LinearLayout moreView;
        public RecyclerView repliesList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.civ_header);
            nickname = itemView.findViewById(R.id.tv_nickname);
            content = itemView.findViewById(R.id.tv_comment);
            timeLocation = itemView.findViewById(R.id.tv_time_location);
            likeContainer = itemView.findViewById(R.id.ll_zan);
            likeIcon = itemView.findViewById(R.id.biv_zan);
            likeCount = itemView.findViewById(R.id.tv_zan);
            replyView = itemView.findViewById(R.id.tv_reply);
            repliesList = itemView.findViewById(R.id.rv);
            moreView = itemView.findViewById(R.id.ll_more);
        }


    }

    @Override
    public int getItemCount() {
        if (comments == null) {
            return 0;
        }

        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Entries are cast here, so every element of comments must be a OneComment.
        OneComment oneComment = (OneComment) comments.get(position);
        ImageLoader.loadWithPlaceholder(activity, oneComment.getUserPhoto(), holder.avatar, R.mipmap.new_circle_head, R.mipmap.new_circle_head);
        holder.nickname.setText(oneComment.getUserName());
        holder.content.setText(oneComment.getContent());
        // With an empty address only the formatted creation time shows; otherwise the address
        // follows it after a middle dot, e.g. an address of "Park" gives the time, then "·Park".
        holder.timeLocation.setText(TextUtils.isEmpty(oneComment.getAddress()) ? new DateFormatter(oneComment.getCreateTime()).format() : new DateFormatter(oneComment.getCreateTime()).format() + "·" + oneComment.getAddress());
        // Appending an empty string turns the count into text, because a bare int passed to
        // setText would be read as a string resource id.
        holder.likeCount.setText(oneComment.getLikes() + "");

        // Each full bind gives the comment a new, empty reply list and a new nested adapter.
        // Replies loaded earlier are dropped and the list starts hidden. The page number goes back
        // to 1 here.
        if (oneComment.getChildCount() > 0) {
            // A comment with replies shows "more" but keeps its reply list hidden until that is
            // tapped.
            holder.moreView.setVisibility(View.VISIBLE);
            holder.repliesList.setVisibility(View.GONE);
            holder.repliesList.setLayoutManager(new LinearLayoutManager(activity));
            oneComment.setTwoCommentList(new ArrayList<>());
            oneComment.setPageNumber(1);
            // The nested adapter is given the same list object the comment holds, so loadReplies
            // can fill that list and only has to notify the adapter.
            TwoCommentListAdapter twoCommentListAdapter = new TwoCommentListAdapter(activity, oneComment.getTwoCommentList(), oneComment.getId());
            // A reply made inside the nested list reloads this comment's replies from page 1,
            // replacing those shown.
            twoCommentListAdapter.setOnItemClickReplyListener(() -> refreshReplies(oneComment, holder));
            holder.repliesList.setAdapter(twoCommentListAdapter);
        } else {
            holder.moreView.setVisibility(View.GONE);
            holder.repliesList.setVisibility(View.GONE);
        }

        // Set on every row, though "more" is only visible when the comment has replies; each tap
        // opens the list and appends the next page.
        holder.moreView.setOnClickListener(v -> showMoreReplies(holder, oneComment, v));

        if (oneComment.getLiked() == 1) {
            holder.likeIcon.setImageResource(R.mipmap.like_yes);
        } else {
            holder.likeIcon.setImageResource(R.mipmap.like_no);
        }

        // The bind-time position is passed on to the like request, which uses it for its
        // notifyItemChanged.
        holder.likeContainer.setOnClickListener(v -> onLikeClicked(oneComment, position, v));

        holder.replyView.setOnClickListener(v -> onReplyClicked(oneComment, position, holder, v));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, List payloads) {

        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            holder.likeCount.setText(((OneComment) comments.get(position)).getLikes() + "");

            if (((OneComment) comments.get(position)).getLiked() == 1) {
                holder.likeIcon.setImageResource(R.mipmap.like_yes);
            } else {
                holder.likeIcon.setImageResource(R.mipmap.like_no);
            }

        }


    }

    public final void onReplyClicked(OneComment oneComment, int position, ViewHolder holder, View v) {
        showReplyDialog(oneComment, position, holder);
    }

    /**
     * The dialog's hint names the comment's author, and the sent text goes to a
     * SendCommentListener that holds this adapter, the comment, its holder and position.
     */
    public final void showReplyDialog(OneComment oneComment, int position, ViewHolder holder) {
        OperationTextMsgDialog dialog = new OperationTextMsgDialog(activity, R.style.operation_text_msg_style);
        dialog.setHint("回复 " + oneComment.getUserName());
        dialog.setmOnTextSendListener(new SendCommentListener(this, oneComment, holder, position));
        dialog.show2("", 0);
    }

    public final void likeComment(OneComment comment, int position) {
        requesting = true;
        // The request runs on the IO scheduler and its answer is handled on the main thread, where
        // the comment and views can be changed.
        RetrofitFactory.forApp(activity)
                .getRetrofit()
                .create(CircleApi.class)
                .likeComment(comment.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onFinish() {
                        requesting = false;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleResult((Result) data);
                    }

                    public void handleResult(Result result) {
                        // On code 200 the local state is updated by hand rather than refetched:
                        // liked becomes 1 and the count goes up by one, e.g. 4 becomes 5.
                        if (result.getCode() == 200) {
                            comment.setLiked(1);
                            comment.setLikes(comment.getLikes() + 1);
                            //局部刷新
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            // Any other code leaves the comment unchanged and shows the server's
                            // message.
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    public final void unlikeComment(OneComment comment, int position) {
        requesting = true;
        RetrofitFactory.forApp(activity)
                .getRetrofit()
                .create(CircleApi.class)
                .cancelCommentLike(comment.getId())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {
                    @Override
                    public void onFinish() {
                        requesting = false;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleResult((Result) data);
                    }

                    public void handleResult(Result result) {
                        // Mirror of the like path: liked becomes 0 and the count drops by one,
                        // e.g. 5 becomes 4, before the payload-only refresh.
                        if (result.getCode() == 200) {
                            comment.setLiked(0);
                            comment.setLikes(comment.getLikes() - 1);
                            notifyItemChanged(position, "updateZanNumber");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    public final void showMoreReplies(OneCommentListAdapter.ViewHolder holder, OneComment oneComment, View v) {
        // The list is made visible before the request, so the appended replies show as soon as the
        // page arrives.
        holder.repliesList.setVisibility(View.VISIBLE);
        loadReplies(oneComment, holder, false);
    }

    public final void refreshReplies(OneComment oneComment, ViewHolder holder) {
        // Resetting the page first makes loadReplies fetch page 1, and clear true makes that page
        // replace the replies already shown.
        oneComment.setPageNumber(1);
        loadReplies(oneComment, holder, true);
    }

    public final void loadReplies(OneComment oneComment, OneCommentListAdapter.ViewHolder holder, boolean clear) {
        // The page is read once and kept, so the answer can be checked against the comment's page
        // number when it arrives.
        final int page = oneComment.getPageNumber();
        // Always asks for 10 replies per page; the same 10 is the size below which "more" is
        // hidden.
        RetrofitFactory.forApp(activity)
                .getRetrofit()
                .create(CircleApi.class)
                .getReplyComments(oneComment.getId(), page, 10)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(activity) {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleResult((Result) data);
                    }

                    public void handleResult(Result result) {

                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                            return;
                        }

                        // A page for a row since rebound to another comment, or one that an
                        // earlier tap already added, is dropped.
                        int boundPosition = holder.getAdapterPosition();
                        // E.g. two quick taps both request page 2; the first answer moves the page
                        // to 3, so the second, still marked page 2, is dropped.
                        if (boundPosition == RecyclerView.NO_POSITION || OneCommentListAdapter.this.comments.get(boundPosition) != oneComment
                                || oneComment.getPageNumber() != page) {
                            return;
                        }

                        // The result data is cast to PageItem, and its records are this page's
                        // replies.
                        List comments = ((PageItem) result.getData()).getRecords();

                        // Both branches tell the nested adapter the whole data set changed; clear
                        // replaces the list, while the other branch appends the page.
                        if (clear) {
                            oneComment.getTwoCommentList().clear();
                            oneComment.getTwoCommentList().addAll(comments);
                            holder.repliesList.getAdapter().notifyDataSetChanged();
                        } else {

                            oneComment.getTwoCommentList().addAll(comments);

                            holder.repliesList.getAdapter().notifyDataSetChanged();
                        }

                        // An empty page leaves the page number as it was, so the next tap asks for
                        // the same page again.
                        if (!comments.isEmpty()) {
                            oneComment.setPageNumber(oneComment.getPageNumber() + 1);
                        }

                        // A short page is taken as the last: e.g. page 1 with 10 replies moves to
                        // page 2 and keeps "more" visible, and page 2 with 3 replies moves to page
                        // 3 and hides it.
                        if (comments.size() < 10) {
                            holder.moreView.setVisibility(View.GONE);
                        } else {
                            holder.moreView.setVisibility(View.VISIBLE);
                        }


                    }
                });
    }

}
