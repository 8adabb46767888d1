/*
 * Shows Article items in a RecyclerView. It picks a layout per article (large, wide or small
 * picture, three pictures, audio, or no picture), and that layout resource id also serves as the
 * view type. onCreateViewHolder inflates the id and createHolder maps it to a holder class.
 * onBindViewHolder then fills title, source, time, read count, covers and a click handler
 * according to the holder class. Display flags come from the constructor or from
 * ArticleListSettings, and the playing audio id is read once at construction so the matching audio
 * row shows as selected. The articles list is the caller's own reference: the constructors and
 * setData store it as passed, and addData and clearData change it in place.
 */
package com.selveno.bdarticles.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.ArticleNavigator;
import com.selveno.bdarticles.holders.ArticleAudioViewHolder;
import com.selveno.bdarticles.holders.ArticleViewHolder;
import com.selveno.bdarticles.holders.ArticleViewHolderNoPic;
import com.selveno.bdarticles.holders.ArticleViewHolderThree;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdviews.R;

import date.FormatUtils;
import date.DurationFormatter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import config.ArticleListSettings;

import date.DateFormatter;

import t1.PlayingAudio;
import event.ReadNumEvent;

import app.events.Router;

import image.ImageLoader;

import screen.ScreenUtils;

import theme.ThemeAttrs;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 三图封面的高宽比
     */
    public final float threePicRatio;
    /**
     * 小圆角
     */
    public final int cornerRadiusSmall;
    /**
     * 大圆角
     */
    public final int cornerRadiusLarge;
    /**
     * Not final. setItemWidth replaces it and rebinds every row, because all cover sizes are
     * derived from it.
     */
    public int itemWidth;
    //是否显示时间信息
    public final boolean showTime;
    //是否显示阅读统计
    public final boolean showReadCount;
    //显示音频时长
    public final boolean showDuration;

    //页面名称
    public String pageName;

    /**
     * Raw list whose elements must all be Article, since getItemViewType, onBindViewHolder and
     * incrementReadedNum cast them.
     */
    public List articles;

    public final Context context;

    /**
     * 当前正在播放的ID
     */
    public String playingId;

    /**
     *  记录当前正在播放的音频文章ID
     */
    private void getPlaying() {
        // Called only from the constructor, so playingId reflects the audio that was playing when
        // the adapter was built.
        PlayingAudio info = Router.getPlayingAudio(context);
        // Only playing audio of type 0 sets a playing id. Otherwise playingId keeps its previous
        // value.
        if(info!=null && info.getType() == 0){
            playingId = info.getId();
        }
    }

    /**
     * A null argument is ignored. Otherwise articles must be a modifiable list, because the new
     * items are appended to it in place.
     */
    public void addData(List newData) {
        if (newData == null) return;
        articles.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so the caller must trigger a refresh after clearing.
     */
    public void clearData(){
        articles.clear();
    }

    public void setData(List newData) {
        // Keeps the passed reference instead of copying it. It must not be null, because
        // getItemCount calls size() on it.
        articles = newData;
        notifyDataSetChanged();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    public ArticleAdapter(List newsList, Activity activity, boolean showTime, boolean showReadCount) {
        this(newsList, activity, ScreenUtils.getScreenWidth(activity), showTime, showReadCount);
    }

    public ArticleAdapter(List newsList, Activity activity) {
        this(newsList,activity, ScreenUtils.getScreenWidth(activity));
    }
    /**
     * Time and read-count flags come from ArticleListSettings when the caller does not pass them.
     */
    public ArticleAdapter(List newsList, Context context, int itemWidth) {
        this(newsList , context ,itemWidth,ArticleListSettings.isShowTime(context), ArticleListSettings.isShowReadCount(context));
    }

    public ArticleAdapter(List newsList, Context context, int itemWidth, boolean showTime, boolean showReadCount) {
        this.articles = newsList;
        this.context = context;
        this.showTime =showTime;
        this.showReadCount = showReadCount;
        // Every constructor reads this flag from settings, and no parameter overrides it.
        this.showDuration = ArticleListSettings.isShowDuration(context);
        this.itemWidth = itemWidth;
        // Converted to pixels. The small radius is used for small-picture and three-picture
        // covers; the large one is used for the other covers.
        this.cornerRadiusSmall = context.getResources().getDimensionPixelSize(R.dimen.dp4);
        this.cornerRadiusLarge = context.getResources().getDimensionPixelSize(R.dimen.dp6);
        // Height-to-width ratio for each three-picture cover, read from the theme attribute with
        // 3/4f passed as the default.
        threePicRatio = ThemeAttrs.getFloatAttr(context, R.attr.threePicRatio,3 /4f);
        // Runs last, after context has been assigned, because getPlaying reads through it.
        getPlaying();
    }

    public List<Article> getData() {
        return articles;
    }

    @Override
    public int getItemViewType(int position) {
        // Article type takes precedence over style. Type 2 or 9 always gets the large picture, and
        // type 5 always gets audio, even with style 3. Only the other types fall through to the
        // style switch.
        Article news = (Article) articles.get(position);
        if (news.getType() == 2 || news.getType() == 9) {
            return ArticleViewHolder.LAYOUT_LARGE_PIC;
        }
        //音频
        if(news.getType() == 5){
            return ArticleAudioViewHolder.LAYOUT;
        }
        // A null style is treated as 0, so it takes the default no-picture layout.
        int style = (news.getStyle() == null) ? 0 : news.getStyle();
        switch (style) {
            case 2:
                return ArticleViewHolder.LAYOUT_WIDE_PIC;
            case 1:
                return ArticleViewHolder.LAYOUT_SMALL_PIC;
            case 3:
                return ArticleViewHolderThree.LAYOUT;
            case 4:
                return ArticleViewHolder.LAYOUT_LARGE_PIC;
            default:
                return ArticleViewHolderNoPic.LAYOUT; //无图
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the view type is the layout id, it can be inflated directly.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return createHolder(itemView, viewType);
    }

    /**
     * Three picture layouts share ArticleViewHolder. Any view type not matched here, including the
     * no-picture layout, falls through to ArticleViewHolderNoPic.
     */
    public static RecyclerView.ViewHolder createHolder(View itemView, int viewType) {
        if (viewType == ArticleViewHolder.LAYOUT_SMALL_PIC || viewType == ArticleViewHolder.LAYOUT_WIDE_PIC || viewType == ArticleViewHolder.LAYOUT_LARGE_PIC) {
            return new ArticleViewHolder(itemView, false);
        }
        if (viewType == ArticleViewHolderThree.LAYOUT) {
            return new ArticleViewHolderThree(itemView,false);
        }
        if(viewType == ArticleAudioViewHolder.LAYOUT){
            return new ArticleAudioViewHolder(itemView,false);
        }else {
            return new ArticleViewHolderNoPic(itemView,false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bind branch is chosen by holder class rather than view type, and the branches are
        // tested in the same order createHolder builds them.
        Article article = (Article) articles.get(position);
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder vh = (ArticleViewHolder) holder;

            vh.titleView.setText(article.getTitle());
            vh.originalView.setVisibility(article.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);
            String source = getSourceText(article);
            if (source != null && !source.isEmpty()) {
                vh.sourceView.setVisibility(View.VISIBLE);
                vh.sourceView.setText(source);
            } else {
                vh.sourceView.setVisibility(View.GONE);
            }
            if (showTime) {
                if (article.getPublishedTime() != null) {
                    vh.timeView.setText(new DateFormatter(article.getPublishedTime()).format());
                } else {
                    vh.timeView.setText("");
                }
            } else {
                // The view is only ever hidden here and never made visible again. That holds
                // because showTime is final, so recycled holders always get the same treatment.
                vh.timeView.setVisibility(View.GONE);
            }
            if (showReadCount) {
                if (article.getReadedNum() != null) {
                    vh.readCountView.setText(FormatUtils.formatNumber(article.getReadedNum()) + "阅读");
                } else {
                    vh.readCountView.setText("");
                }
            } else {
                vh.readCountView.setVisibility(View.GONE);
            }
            // Sizes the cover for large-picture and wide-picture rows by changing the existing
            // layout params in place. Example at density 3 with itemWidth 1080px: the width is
            // 1080 - 72 = 1008px (336dp). An 800x600 picture then gives 336 * 600 / 800 = 252dp =
            // 756px of height, and the 16:9 default gives 189dp = 567px.
            if (article.getType() == 2 || article.getType() == 9 || article.getStyle() == 2) {//按图片宽高比设置封面高度，缺省为16:9

                ViewGroup.LayoutParams lp = vh.coverView.getLayoutParams();
                lp.width = itemWidth - ScreenUtils.dp2px(context, 24);
                if (article.getPicWidth() != null && article.getPicHeight() != null) {
                    lp.height = ScreenUtils.dp2px(context, (ScreenUtils.px2dp(context, lp.width * 1f) * article.getPicHeight() / article.getPicWidth()));
                } else {
                    lp.height = ScreenUtils.dp2px(context, (ScreenUtils.px2dp(context, lp.width * 1f) * 9 / 16));
                }
            }
            // Style 1 is the small-picture layout, so it gets the small radius and the r4
            // placeholder. All other rows here use the large radius.
            if (article.getStyle() != null && article.getStyle() == 1) {
                ImageLoader.loadRoundImage(context, article.getFirstCover(), vh.coverView, R.drawable.pic_loading_r4, cornerRadiusSmall);
            } else {
                ImageLoader.loadRoundImage(context, article.getFirstCover(), vh.coverView, R.drawable.pic_loading_r6, cornerRadiusLarge);
            }
            // The listener is attached again on every bind so that a recycled row opens the
            // article now at this position.
            holder.itemView.setOnClickListener(v -> openDetail(article,v));
        } else if (holder instanceof ArticleViewHolderThree) {
            ArticleViewHolderThree vh = (ArticleViewHolderThree) holder;
            vh.titleView.setText(article.getTitle());
            vh.originalView.setVisibility(article.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);
            String source = getSourceText(article);
            if (source != null && !source.isEmpty()) {
                vh.sourceView.setVisibility(View.VISIBLE);
                vh.sourceView.setText(source);
            } else {
                vh.sourceView.setVisibility(View.GONE);
            }
            if (showTime) {
                // Unlike the other layouts, the time shows here only when the read count is also
                // present and not negative; otherwise the text is empty.
                if (article.getPublishedTime() != null && article.getReadedNum() != null && article.getReadedNum() >= 0) {
                    vh.timeView.setText(new DateFormatter(article.getPublishedTime()).format());
                } else {
                    vh.timeView.setText("");
                }
            } else {
                vh.timeView.setVisibility(View.GONE);
            }
            if (showReadCount) {
                if (article.getReadedNum() != null && article.getReadedNum() >= 0) {
                    vh.readCountView.setText(FormatUtils.formatNumber(article.getReadedNum()) + "阅读");
                } else {
                    vh.readCountView.setText("");
                }
            } else {
                vh.readCountView.setVisibility(View.GONE);
            }

            // Missing slots stay empty strings, so all three views still get a load call. Covers
            // "a,b" leave cover3 empty, and trailing empty entries are dropped by split.
            String cover1 = "";
            String cover2 = "";
            String cover3 = "";
            if (article.getCovers() != null) {
                String covers = article.getCovers();
                String[] coverUrls = covers.split(",");
                cover1 = (coverUrls.length > 0) ? coverUrls[0] : "";
                cover2 = (coverUrls.length > 1) ? coverUrls[1] : "";
                cover3 = (coverUrls.length > 2) ? coverUrls[2] : "";
            }
            // Splits the width, after 36dp of margins, into three equal covers. Example at density
            // 3 with itemWidth 1080px: (1080 - 108) / 3 = 324px = 108dp. With a ratio of 0.75 the
            // height is 81dp = 243px.
            final int picW = (itemWidth - ScreenUtils.dp2px(context, 36)) / 3;
            final int picH = ScreenUtils.dp2px(context, (ScreenUtils.px2dp(context, picW * 1f) *threePicRatio));

            // The same size is applied to all three cover views so they line up in a row.
            ViewGroup.LayoutParams lp = vh.coverView1.getLayoutParams();
            lp.width = picW;
            lp.height = picH;
            vh.coverView1.setLayoutParams(lp);
            lp = vh.coverView2.getLayoutParams();
            lp.width = picW;
            lp.height = picH;
            vh.coverView2.setLayoutParams(lp);
            lp = vh.coverView3.getLayoutParams();
            lp.width = picW;
            lp.height = picH;
            vh.coverView3.setLayoutParams(lp);

            ImageLoader.loadRoundImage(context, cover1, vh.coverView1, R.drawable.pic_loading_r4, cornerRadiusSmall);
            ImageLoader.loadRoundImage(context, cover2, vh.coverView2, R.drawable.pic_loading_r4, cornerRadiusSmall);
            ImageLoader.loadRoundImage(context, cover3, vh.coverView3, R.drawable.pic_loading_r4, cornerRadiusSmall);
            holder.itemView.setOnClickListener(v -> openDetailThree(article,v));
        }
        else if(holder instanceof ArticleAudioViewHolder){
            ArticleAudioViewHolder vh = (ArticleAudioViewHolder) holder;
            vh.titleView.setText(article.getTitle());

            vh.originalView.setVisibility(article.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);
            // An empty first cover shows the placeholder directly and skips the image loader.
            if(TextUtils.isEmpty(article.getFirstCover())){
                vh.coverView.setImageResource(R.drawable.pic_loading_r6);
            }else {
                ImageLoader.loadRoundImage(context, article.getFirstCover(), vh.coverView, R.drawable.pic_loading_r6, cornerRadiusLarge);
            }
            String source = getSourceText(article);
            if (source != null && !source.isEmpty()) {
                vh.sourceView.setVisibility(View.VISIBLE);
                vh.sourceView.setText(source);
            } else {
                vh.sourceView.setVisibility(View.GONE);
            }

            // A null or zero duration hides the view. The value is formatted as milliseconds.
            if (article.getTimeLong() != null && article.getTimeLong()!=0 && showDuration) {  //显示音频时长
                vh.durationView.setVisibility(View.VISIBLE);
                vh.durationView.setText(DurationFormatter.formatDuration(article.getTimeLong(), TimeUnit.MILLISECONDS));
            } else {
                vh.durationView.setVisibility(View.GONE);
            }
            // Marks the row that matches the playing audio. playingId may be null, in which case
            // equals returns false. getClientContentId must not be null, because equals is called
            // on it.
            holder.itemView.setSelected(article.getClientContentId().equals(playingId));
            holder.itemView.setOnClickListener(v -> openArticleInList(article,v));
        }
        else {
            // Reached only by ArticleViewHolderNoPic, since createHolder builds just four holder
            // classes and the other three are tested above.
            ArticleViewHolderNoPic vh = (ArticleViewHolderNoPic) holder;
            vh.titleView.setText(article.getTitle());
            vh.originalView.setVisibility(article.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);
            String source = getSourceText(article);
            if (source != null && !source.isEmpty()) {
                vh.sourceView.setVisibility(View.VISIBLE);
                vh.sourceView.setText(source);
            } else {
                vh.sourceView.setVisibility(View.GONE);
            }
            if (showTime) {
                if (article.getPublishedTime() != null) {
                    vh.timeView.setText(new DateFormatter(article.getPublishedTime()).format());
                } else {
                    vh.timeView.setText("");
                }
            } else {
                vh.timeView.setVisibility(View.GONE);
            }
            if (showReadCount) {
                if (article.getReadedNum() != null && article.getReadedNum() >= 0) {
                    vh.readCountView.setText(FormatUtils.formatNumber(article.getReadedNum()) + "阅读");
                } else {
                    vh.readCountView.setText("");
                }
            } else {
                vh.readCountView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(v ->  openArticleSimple(article,v));
        }
    }



    /**
     * Opens only the single article, the same way openDetail and openDetailThree do.
     */
    public final void openArticleSimple(Article article, View v) {
        ArticleNavigator.open(article,context);
    }
    public final void openArticleInList(Article article, View view) {
        // Audio rows open together with the whole list and this article's index, so the detail
        // screen can move through the list. indexOf returns the first equal element. pageName is
        // null unless setPageName has been called.
        ArticleNavigator.openArticleList(context, article,articles,articles.indexOf(article),pageName);
    }
    private void openDetail(Article article, View v) {
        ArticleNavigator.open(article,context);
    }

    private void openDetailThree(Article article, View v) {
        ArticleNavigator.open(article,context);
    }

    /**
     * 对应文章的阅读数加一
     * @param event
     */
    public void incrementReadedNum(ReadNumEvent event) {
        //正向查找
        for(int i =0;i<articles.size();i++){
            Article article  = (Article) articles.get(i);
            if(event.getId().equals(((Article) articles.get(i)).getClientContentId())) {
                // A null count stays null, but the row is still rebound.
                if (article.getReadedNum() != null) {
                    article.setReadedNum(article.getReadedNum()+1);
                }
                notifyItemChanged(i);
                return;
            }
        }

    }



    /**
     * Falls back to the author when the source is null or empty. Returns an empty string when both
     * are missing, which makes the bind code hide the source view.
     */
    public final String getSourceText(Article news) {
        String source = news.getSource();
        if(source == null || TextUtils.isEmpty(source)){
            source = news.getAuthor();
        }

        return (source == null || TextUtils.isEmpty(source)) ? "" :FormatUtils.formatSource(source);

    }

    @Override
    public int getItemCount() {
        // articles must not be null here, because size() is called on it.
        return articles.size();
    }

    /**
     * The value is read only by openArticleInList.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
