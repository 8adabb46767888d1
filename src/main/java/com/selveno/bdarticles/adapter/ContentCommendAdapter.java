/*
 * Shows a list of articles as rows with or without a cover, in a light or dark layout fixed at
 * construction. getItemViewType maps each article's style to one of two view types.
 * onCreateViewHolder picks the layout from that type and isDark, and onBindViewHolder fills the
 * title, original tag, read count, source, date and cover. The date and read-count settings and
 * the cover corner radius are read once in the constructor. Tapping a row opens the article
 * through ArticleNavigator.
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

import com.selveno.bdarticles.ArticleNavigator;
import com.selveno.bdarticles.R;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdviews.text.FontTextView;

import date.FormatUtils;

import image.ImageLoader;

import java.util.List;

import config.ArticleListSettings;

import date.DateFormatter;

public class ContentCommendAdapter extends RecyclerView.Adapter<ContentCommendAdapter.ViewHolder>{

    /**
     * Held by reference and swapped by setArticles. It must not be null, since getItemCount calls
     * size() on it directly.
     */
    public List articles;
    public final Context context;
    public final boolean isDark;
    public final boolean showDate;
    public final boolean showReadNum;
    public final int coverRadius;

    public ContentCommendAdapter(Context context, List articles, boolean isDark) {
        this.context = context;
        this.articles = articles;
        this.isDark = isDark;
        showDate = ArticleListSettings.isShowTime(context);
        showReadNum = ArticleListSettings.isShowReadCount(context);
        // Corner radius in pixels from the dp4 dimension, used to round the cover image.
        coverRadius = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp4);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Elements must be Article instances or this cast throws.
        Article article = (Article) articles.get(position);
        viewHolder.title.setText(article.getTitle());

        // Only the value 1 shows the original tag; any other value hides it.
        viewHolder.origin.setVisibility(article.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);

        // Hidden when the setting is off or the count is null; otherwise the formatted number is
        // followed by the "阅读" suffix.
        if (showReadNum && article.getReadedNum() != null) {
            viewHolder.readNum.setVisibility(View.VISIBLE);
            viewHolder.readNum.setText(FormatUtils.formatNumber(article.getReadedNum()) + "阅读");
        } else {
            viewHolder.readNum.setVisibility(View.GONE);
        }

        // A null or empty source hides the view; otherwise the formatted source is shown.
        if (article.getSource() == null || TextUtils.isEmpty(article.getSource())) {
            viewHolder.source.setVisibility(View.GONE);
        } else {
            viewHolder.source.setVisibility(View.VISIBLE);
            viewHolder.source.setText(FormatUtils.formatSource(article.getSource()));
        }

        // Needs both the setting and a non-null publish time.
        if (showDate && article.getPublishedTime() != null) {
            viewHolder.date.setVisibility(View.VISIBLE);
            viewHolder.date.setText(new DateFormatter(article.getPublishedTime()).format());
        } else {
            viewHolder.date.setVisibility(View.GONE);
        }

        ImageLoader.loadRoundImage(context, article.getFirstCover(), viewHolder.cover, com.selveno.bdviews.R.drawable.pic_loading_r4, coverRadius);

        // The listener is set on every bind, so a recycled row opens its current article.
        viewHolder.itemView.setOnClickListener(view -> openArticle(article, view));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;

        // Type 1 comes from style 0 and selects the no-picture layout; type 0 selects the layout
        // with a cover.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(isDark ? R.layout.element_content_list_nopic_dark_item : R.layout.element_content_list_nopic_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(isDark ? R.layout.element_content_list_dark_item : R.layout.element_content_list_item, parent, false);
        }

        return new ViewHolder(view);
    }



    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView cover;
        public FontTextView title;
        public TextView source;
        public TextView date;
        public TextView readNum;
        public TextView origin;

        public ViewHolder(View itemView) {
            super(itemView);
            this.cover = (ImageView) itemView.findViewById(R.id.image);
            this.title = (FontTextView) itemView.findViewById(R.id.title);
            this.source = (TextView) itemView.findViewById(R.id.source);
            this.date = (TextView) itemView.findViewById(R.id.date);
            this.readNum = (TextView) itemView.findViewById(R.id.readnum);
            this.origin = (TextView) itemView.findViewById(R.id.origin);
        }
    }

    private void openArticle(Article article, View view) {
        ArticleNavigator.open(article, context);
    }

    /**
     * Replaces the reference, not the contents, and rebinds every row.
     */
    public void setArticles(List articles) {
        this.articles = articles;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Style 0 maps to type 1 (no picture); any other style, such as 2, maps to type 0 (with
        // cover).
        return ((Article) articles.get(position)).getStyle() != 0 ? 0 : 1;
    }

}
