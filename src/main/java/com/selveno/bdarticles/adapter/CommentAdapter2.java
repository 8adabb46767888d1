/*
 * Shows top-level comments in a RecyclerView, and each row holds a nested list of its replies
 * driven by a CommentChildAdapter2. The constructor reads the show-time setting and the signed-in
 * user's id once. Binding uses them to hide timestamps and to hide the report button on the user's
 * own comments. Data enters through setComments, which replaces the rows, or appendComments, which
 * adds to the end. Reply taps at both levels reach one CommentClickListener. Each child adapter
 * copies that listener when its row is bound, so setCommentListener should be called before rows
 * are bound.
 */
package com.selveno.bdarticles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.entity.Comment;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdviews.list.NoScrollListview;
import com.selveno.bdreport.views.ReportController;

import date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

import config.ArticleListSettings;

public class CommentAdapter2 extends RecyclerView.Adapter<CommentAdapter2.ViewHolder>{


    public final Context context;
    /**
     * Stays null when no user is saved, and then no comment matches it at bind time, so every row
     * shows the report button.
     */
    public String currentUserId;
    public final List comments;
    public final boolean showTime;
    public CommentClickListener commentListener;
    public final ReportController commentReporter;

    public CommentAdapter2(Context context) {
        this.context = context;
        // One report controller serves every row; each dialog is keyed by the comment's id and
        // divcol.
        commentReporter = new ReportController(context, 2, "1663225440690");
        comments = new ArrayList<>();
        // Read once, so a later change to the setting does not reach this adapter instance.
        showTime = ArticleListSettings.isShowTime(context);
        User user = UserSave.getUser(context);
        if(user != null){
            currentUserId = user.getId();
        }
    }






    /**
     * 举报评论dialog
     */
    private void reportComment(final Comment comment, View view) {
        commentReporter.showReportDialog(comment.getId(), comment.getDivcol());
    }

    /**
     * Null or empty input is ignored. The start index is taken after addAll, so size minus the
     * added count is the old size: 10 rows plus 5 new gives notifyItemRangeInserted(10, 5).
     */
    public void appendComments(List comments) {
        if (comments != null && !comments.isEmpty()) {
            this.comments.addAll(comments);
            notifyItemRangeInserted(this.comments.size() - comments.size(), comments.size());
        }
    }

    /**
     * A top-level comment passes its own id as the parent, so the new reply is filed under this
     * comment.
     */
    public final void onReplyClick(Comment comment, View view) {
        if(commentListener != null){
            commentListener.onCommentClick(comment, comment.getId());
        }
    }


    /**
     * parentId is the id of the top-level comment under which the reply belongs.
     */
    public interface CommentClickListener{
        void onCommentClick(Comment comment, String parentId);
    }


    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The list is raw, so an element that is not a Comment fails here with ClassCastException.
        final Comment comment = (Comment) comments.get(position);

        ImageLoader.loadWithPlaceholder(context, comment.getHeadpic(), holder.headPic, R.mipmap.not_logged_in_icon, R.mipmap.not_logged_in_icon);

        holder.nickname.setText(comment.getUname());

        // Cleared explicitly so a recycled row does not keep the previous comment's location.
        if (TextUtils.isEmpty(comment.getLocation())) {
            holder.location.setText("");
        } else {
            holder.location.setText(comment.getLocation());
        }


        holder.content.setText(comment.getContent());

        if (showTime) {
            holder.time.setText(new DateFormatter(comment.getCreatetime()).format());
        } else {
            holder.time.setVisibility(View.GONE);
        }

        //自己发表的评论不显示举报入口
        if(comment.getUserid().equals(currentUserId)){
            holder.moreButton.setVisibility(View.GONE);
            holder.moreButton.setOnClickListener(null);
        }else {
            // Both branches set visibility and listener because holders are recycled and would
            // otherwise keep the last row's state.
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(view -> reportComment(comment, view));
        }

        // With no replies, the list and both toggle buttons are hidden.
        if (comment.getChildrenCount() == 0) {
            holder.replyList.setVisibility(View.GONE);
            holder.showMoreReply.setVisibility(View.GONE);
            holder.collapseMoreReply.setVisibility(View.GONE);
        } else {
            // Every bind starts the replies collapsed and builds a fresh child adapter and layout
            // manager, so a recycled row that was expanded comes back collapsed.
            holder.replyList.setVisibility(View.GONE);
            CommentChildAdapter2 adapter = new CommentChildAdapter2(context, comment.getChildren(), comment.getId());
            adapter.setCommentListener(commentListener);
            holder.replyList.setAdapter(adapter);
            holder.replyList.setLayoutManager(new LinearLayoutManager(context));
            holder.showMoreReply.setVisibility(View.VISIBLE);
            holder.collapseMoreReply.setVisibility(View.GONE);
            // Expanded state lives only in view visibility; the two toggles swap with the list and
            // are reset on the next bind.
            holder.showMoreReply.setOnClickListener((v) -> {
                holder.showMoreReply.setVisibility(View.GONE);
                holder.collapseMoreReply.setVisibility(View.VISIBLE);
                holder.replyList.setVisibility(View.VISIBLE);
            });
            holder.collapseMoreReply.setOnClickListener((v) -> {
                holder.collapseMoreReply.setVisibility(View.GONE);
                holder.showMoreReply.setVisibility(View.VISIBLE);
                holder.replyList.setVisibility(View.GONE);
            });


        }

        holder.reply.setOnClickListener((view) -> onReplyClick(comment, view));


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.art_comment_item2, parent, false);
        return new ViewHolder(view);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView headPic;
        public TextView nickname;
        public TextView content;
        public TextView time;
        public TextView location;
        public ImageView moreButton;
        public TextView reply;
        public NoScrollListview replyList;
        public TextView replyViewText;
        public LinearLayout showMoreReply;
        public LinearLayout collapseMoreReply;
        public ViewHolder(View itemView) {
            super(itemView);
            headPic = itemView.findViewById(R.id.headpic);
            content = itemView.findViewById(R.id.content);
            nickname = itemView.findViewById(R.id.nickname);
            time = itemView.findViewById(R.id.time);
            moreButton = itemView.findViewById(R.id.comment_more_btn);
            location = itemView.findViewById(R.id.location);
            reply = itemView.findViewById(R.id.reply);
            replyList = itemView.findViewById(R.id.reply_list);
            replyViewText = itemView.findViewById(R.id.reply_view_text);
            showMoreReply = itemView.findViewById(R.id.view_show_more_reply);
            collapseMoreReply = itemView.findViewById(R.id.view_collapse_more_reply);

        }

    }

    /**
     * Elements are copied into the adapter's own list, so later changes to the caller's list are
     * not seen. A null argument throws from addAll. Every row is rebound.
     */
    public void setComments(List comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public void setCommentListener(CommentClickListener listener){
        this.commentListener = listener;
    }

}
