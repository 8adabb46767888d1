/*
 * Binds a list of articles into rows with a small rounded picture at the left, filling in title,
 * source, date and read count, and opening the article on tap. The caller sets context, items and
 * maxLines directly before the adapter is used. items drives both the row count and binding, and
 * context feeds image loading and navigation. The nested holder looks up each row's views once, so
 * binding only sets their content.
 */
package com.selveno.bdarticles.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.ArticleNavigator;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdviews.image.NiceImageView;

import java.text.MessageFormat;
import java.util.List;

import date.FormatUtils;

import date.DateFormatter;

import image.ImageLoader;

public class LeftPicArticleAdapter extends RecyclerView.Adapter<LeftPicArticleAdapter.LeftPicViewHolder> {

    /**
     * Used for image loading and article navigation; must be set before rows bind.
     */
    public Context context;
    public List<Article> items;
    /**
     * Line cap applied to every title; set by the caller.
     */
    public int maxLines;

    @NonNull
    @Override
    public LeftPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_small_pic_at_left, parent, false);
        return new LeftPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeftPicViewHolder holder, int position) {
        final Article article = items.get(position);
        holder.titleView.setMaxLines(maxLines);
        holder.titleView.setText(article.getTitle());
        String source = article.getSource();
        // When the source is empty, the author is shown instead; if both are empty, the source
        // view is hidden rather than left showing blank text.
        if (source == null | TextUtils.isEmpty(source)) {
            source = article.getAuthor();
        }
        if (source == null || "".equals(source)) {
            holder.sourceView.setVisibility(View.GONE);
        } else {
            holder.sourceView.setVisibility(View.VISIBLE);
            holder.sourceView.setText(FormatUtils.formatSource(source));
        }
        // Rows are reused, so the date and read count are cleared explicitly when absent instead
        // of keeping an earlier row's text.
        if (article.getPublishedTime() != null) {
            holder.dateView.setText(new DateFormatter(article.getPublishedTime())
                    .format());
        } else {
            holder.dateView.setText("");
        }
        // Shown only for a positive count, e.g. 25 becomes "25阅读"; zero or null leaves it blank.
        if (article.getReadedNum() != null && article.getReadedNum() > 0) {
            holder.readNumView.setText(MessageFormat.format("{0}阅读", article.getReadedNum()));
        } else {
            holder.readNumView.setText("");
        }
        // Loads the first cover with rounding 4, showing the loading placeholder until it arrives.
        ImageLoader.loadRoundImage(context, article.getFirstCover(), holder.imageView, com.selveno.bdbase.R.mipmap.pic_loading, 4);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleNavigator.open(article, context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class LeftPicViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView sourceView;
        public TextView dateView;
        public TextView readNumView;
        public NiceImageView imageView;

        public LeftPicViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            sourceView = itemView.findViewById(R.id.source);
            dateView = itemView.findViewById(R.id.date);
            readNumView = itemView.findViewById(R.id.readnum);
            imageView = itemView.findViewById(R.id.image);
        }
    }
}
