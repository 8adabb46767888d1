/*
 * Binds the replies under one top-level comment, showing author, avatar, the name replied to,
 * content, optional time and a report button per row. The list is kept by reference as passed in,
 * and a null list counts as empty. Settings, the report controller and the signed-in user id are
 * read once in the constructor. A reply tap hands the tapped reply and the fixed parentId to the
 * shared CommentClickListener.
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

public class CommentChildAdapter extends RecyclerView.Adapter<CommentChildAdapter.ViewHolder>{

    public final List comments;
    public final Context context;
    public final boolean showTime;

    /**
     * Set through setCommentListener; while null, reply taps do nothing.
     */
    public CommentAdapter2.CommentClickListener commentListener;
    /**
     * Id the reply taps report as parent, fixed for the adapter's life.
     */
    public final String parentId;
    public final ReportController commentReporter;
    public String currentUserId;

    public CommentChildAdapter(Context context, List comments, String parentId) {
        this.context = context;
        // Not copied: changes to the caller's list appear here after the next notify.
        this.comments = comments;
        this.parentId = parentId;
        showTime = ArticleListSettings.isShowTime(context);
        commentReporter = new ReportController(context, 2, "1663225440690");
        User user = UserSave.getUser(context);
        if(user != null){
            // Left null when nobody is signed in, so the report button is then shown on every
            // reply.
            currentUserId = user.getId();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The raw list must hold only Comment objects, or this cast throws.
        final Comment comment = (Comment) comments.get(position);

        ImageLoader.loadWithPlaceholder(context, comment.getHeadpic(), holder.headPic, R.mipmap.not_logged_in_icon, R.mipmap.not_logged_in_icon);

        holder.username.setText(comment.getUname());
        holder.replyName.setText(comment.getReplyUname());

        // Set even when empty so a recycled row loses its old address.
        if (TextUtils.isEmpty(comment.getLocation())) {
            holder.address.setText("");
        }else{
            holder.address.setText(comment.getLocation());
        }
        holder.content.setText(comment.getContent());
        if(showTime){
            holder.time.setText(new DateFormatter(comment.getCreatetime()).format());
        }else{
            holder.time.setVisibility(View.GONE);
        }

        // Requires a non-null user id on the comment; a null currentUserId never matches.
        if(comment.getUserid().equals(currentUserId)){
            holder.reportButton.setVisibility(View.GONE);
            holder.reportButton.setOnClickListener(null);
        }else{
            // Visibility and listener are reset in both branches because holders are recycled.
            holder.reportButton.setVisibility(View.VISIBLE);
            holder.reportButton.setOnClickListener(view -> reportComment(comment, view));
        }


        holder.replyButton.setOnClickListener((view) -> onReplyClick(comment, view));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.art_comment_child_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 举报评论dialog
     */
    private void reportComment(final Comment comment, View view) {
        commentReporter.showReportDialog(comment.getId(), comment.getDivcol());
    }

    /**
     * Sends parentId rather than the reply's id. Replying to reply C under top comment A sends (C,
     * A's id), so the thread stays one level deep.
     */
    private void onReplyClick(Comment comment, View view) {
        if(commentListener != null){
            commentListener.onCommentClick(comment, parentId);
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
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
