/*
 * Shows a list of Article objects in a RecyclerView, choosing one of five layouts per row and
 * binding a title, an original badge, a source/time line and cover images. getItemViewType returns
 * a layout resource ID, onCreateViewHolder inflates that same ID and picks a holder class for it,
 * and onBindViewHolder branches on the holder class, so the three methods must stay in step.
 * Screen width, the dp4/dp6 sizes, the three-picture ratio and the duration/time settings are read
 * once in the constructor and shared by every bind. A click opens the article through
 * ArticleNavigator, except on audio rows, which report a tracking event and then open a list page
 * with the whole list.
 */
package com.selveno.bdlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.qttrack.ArticleInfo;
import com.selveno.bdbase.qttrack.QtTrackManager;
import com.selveno.bdlive.R;

import theme.ThemeAttrs;

import date.FormatUtils;
import date.DurationFormatter;

import app.events.Router;

import image.ImageLoader;

import config.ArticleListSettings;
import date.DateFormatter;

import com.selveno.bdarticles.ArticleNavigator;

import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DBCArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public final Context context;
    public List articles;
    /**
     * Full display width in pixels, read once at construction; every cover width in
     * onBindViewHolder is derived from it.
     */
    public int screenWidth;
    /**
     * Pixel sizes of the dp4 and dp6 dimensions, passed to loadRoundImage together with the
     * placeholder drawable of the same suffix.
     */
    public final int dp4;
    public final int dp6;
    /**
     * Height-to-width factor for each cover in a three-picture row, taken from the theme attribute
     * with 0.75 as the fallback.
     */
    public final float ratio;
    /**
     * Both settings are read only once, so a later change takes effect only in a new adapter.
     */
    public final boolean showAudioDuration;
    public final boolean showPublishTime;

    /**
     * Client content ID of the audio row drawn as selected. It is compared only while binding, so
     * after changing it the caller must notify the adapter before rows redraw.
     */
    public String selectedId;

    public DBCArticleAdapter(Context context) {
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        dp4 = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp4);
        dp6 = context.getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp6);
        ratio = ThemeAttrs.getFloatAttr(context,com.selveno.bdviews.R.attr.threePicRatio, 0.75f);
        showAudioDuration = ArticleListSettings.isShowDuration(context);
        showPublishTime = ArticleListSettings.isShowTime(context);
    }

    /**
     * Keeps the given list itself, not a copy, and redraws everything; appendArticles later adds
     * to this same list.
     */
    public void setArticles(List articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    /**
     * Adds to the end of the current list, creating one if none is set, and announces only the new
     * range. For example, 10 existing rows and 5 new ones notify an insertion at positions 10 to
     * 14. A null argument is ignored, while an empty one notifies a range of zero.
     */
    public void appendArticles(List articles) {
        if (articles == null) {
            return;
        }
        if (this.articles == null) {
            this.articles = new ArrayList();
        }
        int oldCount = this.articles.size();
        this.articles.addAll(articles);
        notifyItemRangeInserted(oldCount, articles.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The view type is a layout resource ID from getItemViewType, so it is inflated directly.
        View v = inflater.inflate(viewType, viewGroup, false);
        // The small-picture, long-picture and video layouts share one holder with a single cover;
        // any layout not listed here falls to the no-picture holder.
        if (viewType == R.layout.dbc_article_small_pic || viewType == R.layout.dbc_article_long_pic || viewType == R.layout.dbc_article_video) {
            return new ArticleViewHolder(v);
        } else if (viewType == R.layout.dbc_article_three_pic) {
            return new ArticleViewHolderThree(v);
        } else if (viewType == R.layout.dbc_article_audio) {
            return new ArticleAudioViewHolder(v);
        } else {
            return new ArticleViewHolderNoPic(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Article article = (Article) articles.get(position);
        // The holder class decides which fields are filled, and it matches the layout that
        // getItemViewType chose for this position.
        if (viewHolder instanceof ArticleViewHolder) {
            ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
            holder.title.setText(article.getTitle());
            holder.origin.setVisibility(article.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);
            String info = buildArticleInfo(article);
            holder.info.setText(info);
            if (article.getType() == 2 || article.getType() == 9 // 如果是视频，也当长图处理
                    || article.getStyle() == 2) {
                // Long-picture sizing: the width is the screen width minus 24 dp of margin, and
                // the height keeps the picture's own aspect ratio. For example, a 1008 px width
                // and an 800x600 picture give 756 px; with no picture size, the 16:9 fallback
                // gives 567 px. The width goes through px2dp and back through dp2px around the
                // ratio.
                ViewGroup.LayoutParams layoutParams = holder.cover.getLayoutParams();
                layoutParams.width = screenWidth - ScreenUtils.dp2px(context, 12 * 2);
                if (article.getPicWidth() != null && article.getPicHeight() != null) {
                    float dpHeight = (float) (ScreenUtils.px2dp(context, (layoutParams.width * 1.0f)) * article.getPicHeight() / article.getPicWidth());
                    layoutParams.height = ScreenUtils.dp2px(context, dpHeight);
                } else {
                    float dpHeight = ScreenUtils.px2dp(context, layoutParams.width * 1.0f) * 9 / 16;
                    layoutParams.height = ScreenUtils.dp2px(context, dpHeight);
                }
            }

            // Style 1 (small picture) uses the r4 placeholder with dp4; every other layout bound
            // by this holder uses r6 with dp6.
            if (article.getStyle() == 1) {
                ImageLoader.loadRoundImage(context, article.getFirstCover(), holder.cover, com.selveno.bdviews.R.drawable.pic_loading_r4, dp4);
            } else {
                ImageLoader.loadRoundImage(context, article.getFirstCover(), holder.cover, com.selveno.bdviews.R.drawable.pic_loading_r6, dp6);
            }
            holder.itemView.setOnClickListener(v -> openArticle(article, v));
        } else if (viewHolder instanceof ArticleViewHolderThree) {
            ArticleViewHolderThree holder = (ArticleViewHolderThree) viewHolder;
            holder.title.setText(article.getTitle());
            holder.origin.setVisibility(article.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);
            String info = buildArticleInfo(article);
            holder.info.setText(info);
            String cover1 = "";
            String cover2 = "";
            String cover3 = "";
            // covers is comma-separated. Only the first three entries are used, and missing
            // ones stay empty.
            if (article.getCovers() != null) {
                String[] split = article.getCovers().split(",");
                cover1 = split.length > 0 ? split[0] : "";
                cover2 = split.length > 1 ? split[1] : "";
                cover3 = split.length > 2 ? split[2] : "";
            }
            // The three covers share the width left after 36 dp of gaps, and the height is that
            // width times ratio. For example, at 1080 px and density 3: (1080 - 108) / 3 = 324 px
            // wide, then 108 dp times 0.75 = 81 dp, about 243 px high.
            int coverWidth = (screenWidth - ScreenUtils.dp2px(context, 12 * 3)) / 3;
            float dpHeight = ScreenUtils.px2dp(context,coverWidth * 1.0f) * ratio;
            int coverHeight = ScreenUtils.dp2px(context, dpHeight);
            ViewGroup.LayoutParams layoutParams = holder.cover1.getLayoutParams();
            layoutParams.width = coverWidth;
            layoutParams.height = coverHeight;
            holder.cover1.setLayoutParams(layoutParams);
            layoutParams = holder.cover2.getLayoutParams();
            layoutParams.width = coverWidth;
            layoutParams.height = coverHeight;
            holder.cover2.setLayoutParams(layoutParams);
            layoutParams = holder.cover3.getLayoutParams();
            layoutParams.width = coverWidth;
            layoutParams.height = coverHeight;
            holder.cover3.setLayoutParams(layoutParams);
            ImageLoader.loadRoundImage(context, cover1, holder.cover1, com.selveno.bdviews.R.drawable.pic_loading_r4, dp4);
            ImageLoader.loadRoundImage(context, cover2, holder.cover2, com.selveno.bdviews.R.drawable.pic_loading_r4, dp4);
            ImageLoader.loadRoundImage(context, cover3, holder.cover3, com.selveno.bdviews.R.drawable.pic_loading_r4, dp4);
            holder.itemView.setOnClickListener(v -> openThreePicArticle(article, v));
        } else if (viewHolder instanceof ArticleAudioViewHolder) {
            ArticleAudioViewHolder holder = (ArticleAudioViewHolder) viewHolder;
            holder.title.setText(article.getTitle());
            holder.origin.setVisibility(article.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);
            // When there is no cover, the placeholder is set directly instead of calling the
            // loader.
            if (TextUtils.isEmpty(article.getFirstCover())) {
                holder.cover.setImageResource(com.selveno.bdviews.R.drawable.pic_loading_r6);
            } else {
                ImageLoader.loadRoundImage(context, article.getFirstCover(), holder.cover, com.selveno.bdviews.R.drawable.pic_loading_r6, dp6);
            }
            String info = buildArticleInfo(article);
            holder.info.setText(info);
            // The duration is shown only when it is present, nonzero and enabled in settings;
            // timeLong is treated as milliseconds.
            if (article.getTimeLong() == null || article.getTimeLong() == 0 || !showAudioDuration) {
                holder.duration.setVisibility(View.GONE);
            } else {
                holder.duration.setVisibility(View.VISIBLE);
                holder.duration.setText(DurationFormatter.formatDuration(article.getTimeLong(), TimeUnit.MILLISECONDS));
            }
            // Marks as selected the row whose client content ID equals selectedId; while
            // selectedId is null, no row is selected.
            holder.itemView.setSelected(article.getClientContentId().equals(selectedId));
            holder.itemView.setOnClickListener((v) -> this.onAudioClick(article, v));
        } else {
            // Any other holder is the no-picture holder, matching the fallback in
            // onCreateViewHolder.
            ArticleViewHolderNoPic holder = (ArticleViewHolderNoPic) viewHolder;
            holder.title.setText(article.getTitle());
            holder.origin.setVisibility(article.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);
            String info = buildArticleInfo(article);
            holder.info.setText(info);
            holder.itemView.setOnClickListener(v -> openNoPicArticle(article, v));
        }
    }

    private void openArticle(Article article, View v) {
        ArticleNavigator.open(article, context);
    }

    private void openThreePicArticle(Article article, View v) {
        ArticleNavigator.open(article, context);
    }

    /**
     * Reports a home click with the article's ID, author, title, type as text and publish time
     * under a fixed page name. It then opens the account list page with the whole list and this
     * article's position. indexOf returns the first equal element, so with duplicate entries the
     * position of the first one is passed.
     */
    private void onAudioClick(Article article, View view) {
        ArticleInfo articleInfo = new ArticleInfo();
        articleInfo.setId(article.getId());
        articleInfo.setAuthor(article.getAuthor());
        articleInfo.setTitle(article.getTitle());
        articleInfo.setType(article.getType() + "");
        articleInfo.setPublishTime(article.getPublishedTime());
        articleInfo.setPageName("东北超");
        QtTrackManager.reportHomeClick(context, articleInfo);
        Router.openAccountListPage(context, articles, articles.indexOf(article));
    }

    private void openNoPicArticle(Article article, View v) {
        ArticleNavigator.open(article, context);
    }

    @NonNull
    public final String buildArticleInfo(Article article) {
        String info;
        if (article.getSource() == null || TextUtils.isEmpty(article.getSource())) {
            info = article.getAuthor();
        } else {
            info = article.getSource();
        }
        StringBuilder infoBuilder = new StringBuilder();
        if (info != null && !TextUtils.isEmpty(info)) {
            infoBuilder.append(FormatUtils.formatSource(info));
            infoBuilder.append(" ");
        }
        if (showPublishTime) {
            infoBuilder.append(new DateFormatter(article.getPublishedTime()).format());
        }
        return infoBuilder.toString();
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no binding runs before setArticles or
        // appendArticles.
        return (null == articles) ? 0 : articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type is checked before style: types 2 and 9 always get the video layout and type 5 the
        // audio layout, whatever the style. Otherwise styles 1 to 4 map to the small, long,
        // three-picture and video layouts, and a null or any other style maps to no-picture. The
        // returned resource ID doubles as the view type.
        Article article = (Article) articles.get(position);
        if (article.getType() == 2 || article.getType() == 9) {
            return R.layout.dbc_article_video;
        } else if (article.getType() == 5) {
            return R.layout.dbc_article_audio;
        } else {
            return article.getStyle() == null ? R.layout.dbc_article_no_pic : article.getStyle() == 1 ? R.layout.dbc_article_small_pic :
                    article.getStyle() == 2 ? R.layout.dbc_article_long_pic :
                            article.getStyle() == 3 ? R.layout.dbc_article_three_pic :
                    article.getStyle() == 4 ? R.layout.dbc_article_video : R.layout.dbc_article_no_pic;
        }
    }

    /**
     * Holds the views for the small-picture, long-picture and video layouts, which must each
     * contain these four IDs.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView info;
        public ImageView cover;
        public TextView origin;

        public ArticleViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.article_title);
            info = view.findViewById(R.id.article_info);
            cover = view.findViewById(R.id.article_cover);
            origin = view.findViewById(R.id.article_origin);
        }
    }

    /**
     * Holder for the three-picture layout, with one image view per cover.
     */
    public static class ArticleViewHolderThree extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView info;
        public ImageView cover1;
        public ImageView cover2;
        public ImageView cover3;
        public LinearLayout covers;
        public TextView origin;

        public ArticleViewHolderThree(View view) {
            super(view);
            title = view.findViewById(R.id.article_title);
            info = view.findViewById(R.id.article_info);
            cover1 = view.findViewById(R.id.article_cover1);
            cover2 = view.findViewById(R.id.article_cover2);
            cover3 = view.findViewById(R.id.article_cover3);
            covers = view.findViewById(R.id.article_covers);
            origin = view.findViewById(R.id.article_origin);
        }
    }

    /**
     * Holder for the audio layout; the duration text goes into the time_long view.
     */
    public static class ArticleAudioViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView info;
        public ImageView cover;
        public TextView duration;
        public TextView origin;

        public ArticleAudioViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.article_title);
            info = view.findViewById(R.id.article_info);
            cover = view.findViewById(R.id.article_cover);
            duration = view.findViewById(R.id.time_long);
            origin = view.findViewById(R.id.article_origin);
        }
    }

    /**
     * Holder for layouts with no cover, and also the fallback for any unknown view type.
     */
    public static class ArticleViewHolderNoPic extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView info;
        public TextView origin;

        public ArticleViewHolderNoPic(View view) {
            super(view);
            title = view.findViewById(R.id.article_title);
            info = view.findViewById(R.id.article_info);
            origin = view.findViewById(R.id.article_origin);
        }
    }
}
