/*
 * Lists one timeline group's articles: each row shows a rounded cover, the title, the source, an
 * original marker, and optionally the read count and duration. The read-count and duration
 * settings and the corner radius are read once in the constructor and then apply to every row.
 * Tapping a row opens the article through ArticleNavigator.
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
import com.selveno.bdbase.entity.Article;
import com.selveno.bdviews.text.FontTextView;

import date.FormatUtils;
import date.DurationFormatter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import image.ImageLoader;

import config.ArticleListSettings;

public class TimeLineLogAdapter extends RecyclerView.Adapter<TimeLineLogAdapter.ViewHolder> {

    private final List<Article> articles;
    private final Context context;
    private final String defaultCover;
    private final int coverRadius;
    private final boolean showReadNum, showTimeLong;

    public TimeLineLogAdapter(List<Article> mArticles, Context context, String cover) {
        articles = mArticles;
        this.context = context;
        // Read once, so a change to these settings shows only in an adapter created afterwards.
        showReadNum = ArticleListSettings.isShowReadCount(context);
        showTimeLong = ArticleListSettings.isShowDuration(context);
        // A null channel cover becomes an empty string before being stored as the fallback image.
        if(cover == null) {
            cover = "";
        }
        defaultCover = cover;
        // Corner radius in pixels, taken from the shared 4dp dimension.
        coverRadius = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp4);
    }

    @NonNull
    @Override
    public TimeLineLogAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_line_log_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeLineLogAdapter.ViewHolder holder, int position) {
        Article article = articles.get(position);
        holder.origin.setVisibility(article.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);
        // Articles with no cover of their own fall back to the channel cover.
        if(TextUtils.isEmpty(article.getFirstCover())) {
            ImageLoader.loadRoundImage(context, defaultCover, holder.cover, com.selveno.bdviews.R.drawable.pic_loading_r4, coverRadius);
        } else {
            ImageLoader.loadRoundImage(context, article.getFirstCover(), holder.cover, com.selveno.bdviews.R.drawable.pic_loading_r4, coverRadius);
        }
        holder.title.setText(article.getTitle());
        // The flag is fixed for the adapter's lifetime, so every row takes the same branch and
        // recycled views stay consistent.
        if(showReadNum) {
            holder.num.setText(FormatUtils.formatNumber(article.getReadedNum()));
        }else{
            holder.num.setVisibility(View.GONE);
        }
        if(showTimeLong) {
            // The stored duration is treated as milliseconds when formatted.
            holder.timeLong.setText(DurationFormatter.formatDuration(article.getTimeLong(), TimeUnit.MILLISECONDS));
        }else{
            holder.timeLong.setVisibility(View.GONE);
        }
        // A missing source is shown as empty text instead of passing null to the view.
        holder.region.setText(article.getSource() != null ? article.getSource() : "");
        holder.itemView.setOnClickListener((View v)->openArticle(article,v));
    }

    private void openArticle(Article article,View view) {
        com.selveno.bdarticles.ArticleNavigator.open(article, context);
    }


    @Override
    public int getItemCount() {
        return articles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public FontTextView title;
        public TextView region, num,timeLong;
        public TextView origin;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.time_line_log_cover);
            title = itemView.findViewById(R.id.time_line_log_title);
            region = itemView.findViewById(R.id.time_line_log_region);
            num = itemView.findViewById(R.id.time_line_log_num);
            timeLong = itemView.findViewById(R.id.time_line_log_time_long);
            origin = itemView.findViewById(R.id.time_line_log_origin);
        }
    }

}
