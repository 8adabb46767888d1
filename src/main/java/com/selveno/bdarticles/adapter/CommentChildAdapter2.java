/*
 * Binds the replies of one top-level comment in the nested list of a CommentAdapter2 row, using
 * the art_comment_child_item2 layout. Each row shows avatar, author, the name replied to,
 * location, content, optional time and a report button. The reply list is held by reference and
 * may be null. Reply taps forward the tapped reply with the constructor's parentId to the listener
 * copied from the parent adapter.
 */
package com.selveno.bdarticles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.entity.Comment;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdreport.views.ReportController;

import date.DateFormatter;

import java.util.List;

import image.ImageLoader;

import config.ArticleListSettings;

public class CommentChildAdapter2 extends RecyclerView.Adapter<CommentChildAdapter2.ViewHolder>{

    public final List comments;
    public final Context context;
    public final boolean showTime;

    /**
     * Copied from the parent adapter at bind time; null leaves reply taps without effect.
     */
    public CommentAdapter2.CommentClickListener commentListener;
    /**
     * Id of the owning top-level comment, used as the parent of every reply started from this
     * list.
     */
    public final String parentId;
    public final ReportController commentReporter;
    public String currentUserId;

    public CommentChildAdapter2(Context context, List comments, String parentId) {
        this.context = context;
        // Held by reference, not copied; getItemCount treats null as no rows.
        this.comments = comments;
        this.parentId = parentId;
        showTime = ArticleListSettings.isShowTime(context);
        commentReporter = new ReportController(context, 2, "1663225440690");
        User user = UserSave.getUser(context);
        if(user != null){
            // Null when no user is saved; then no reply counts as the user's own.
            currentUserId = user.getId();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Cast fails with ClassCastException if the raw list holds anything but Comment.
        final Comment comment = (Comment) comments.get(position);

        ImageLoader.loadWithPlaceholder(context, comment.getHeadpic(), holder.headPic, R.mipmap.not_logged_in_icon, R.mipmap.not_logged_in_icon);

        holder.username.setText(comment.getUname());
        holder.replyName.setText(comment.getReplyUname());

        // Written in both branches so a recycled row never shows stale location text.
        if (TextUtils.isEmpty(comment.getLocation())) {
            holder.address.setText("");
        }else{
            holder.address.setText(comment.getLocation());
        }

        holder.content.setText(comment.getContent());
        if(showTime){
            holder.time.setText(new DateFormatter(comment.getCreatetime()).format());
        }else{
            // showTime is fixed per adapter, so a hidden time view never has to be made visible
            // again.
            holder.time.setVisibility(View.GONE);
        }

        // Own replies get no report entry. The listener is cleared or replaced on each bind
        // because holders are reused.
        if(comment.getUserid().equals(currentUserId)){
            holder.reportButton.setVisibility(View.GONE);
            holder.reportButton.setOnClickListener(null);
        }else{
            holder.reportButton.setVisibility(View.VISIBLE);
            holder.reportButton.setOnClickListener(view -> reportComment(comment, view));
        }


        holder.replyButton.setOnClickListener((view) -> onReplyClick(comment, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.art_comment_child_item2, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 举报评论dialog
     */
    private void reportComment(final Comment comment, View view) {
        commentReporter.showReportDialog(comment.getId(), comment.getDivcol());
    }

    /**
     * Always reports parentId, not the tapped reply's id. Tapping reply C of top comment A yields
     * onCommentClick(C, A's id).
     */
    public final void onReplyClick(Comment comment, View view) {
        if(commentListener != null){
            commentListener.onCommentClick(comment, parentId);
        }
    }


    @Override
    public int getItemCount() {
        // Null comments means an empty list rather than a crash.
        return comments == null ? 0 : comments.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView headPic;
        public TextView username;
        public TextView content;
        public TextView time;
        public TextView replyButton;
        public BaseImageView replyIcon;
        public TextView replyName;
        public ImageView reportButton;
        public TextView address;
        public ViewHolder(View itemView) {
            super(itemView);
            headPic = itemView.findViewById(R.id.headpic);
            username = itemView.findViewById(R.id.username);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
            replyButton = itemView.findViewById(R.id.reply);
            replyIcon = itemView.findViewById(R.id.reply_icon);
            replyName = itemView.findViewById(R.id.reply_name);
            reportButton = itemView.findViewById(R.id.report);
            address = itemView.findViewById(R.id.address);
        }

    }

    public void setCommentListener(CommentAdapter2.CommentClickListener listener) {
        this.commentListener = listener;
    }
}
