/*
 * Backs a two-column short-video grid. It holds the Article list and sizes each cell from the
 * screen width, or a width passed in, and from the list style read once from ArticleSdkConfig. It
 * binds the title, source, cover and like icon, and a tap on a cell opens ShortVideoPlayerActivity
 * with the whole list. A like tap goes through requestApprove to an InteractiveHelper, whose
 * callback flips the article's approved flag, reports integral tasks for any loaded mission
 * configs and posts an ApproveEvent on EventBus. setTagids and setPlayParams must be called before
 * a tap for their values to reach the player.
 */
package com.selveno.bdarticles.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.ArticleSdkConfig;
import com.selveno.bdarticles.activity.ShortVideoPlayerActivity;
import com.selveno.bdarticles.holders.ShortVideoViewHolder;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdintegral.data.MissionRepository;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdviews.R;

import event.ApproveEvent;
import event.CollectEvent;
import event.CommentEvent;

import image.ImageLoader;

import interactive.InteractiveHelper;

import app.events.Router;

import screen.ScreenUtils;

import session.IntegralTaskReporter;

import app.toast.ToastUtil;

import ui.UiUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoLoadingAdapter extends BaseArticleLoadingAdapter<Article> {
    public final Activity activity;
    /**
     * Read once in the constructor. A value of 1 gives fixed-size cells with a 340:604 cover; any
     * other value keeps each row at match-parent width and sizes only the cover.
     */
    public final int listShowStyle;
    public final int placeholderRes;
    public final int cornerRadius;

    /**
     * Set by the constructor and by updateItemSize, and read on every bind, so a new size shows
     * only after rows are rebound.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * Backs every data position. setData replaces it, appendData extends it, and openPlayer sends
     * it whole to the player.
     */
    public ArrayList<Article> articles = new ArrayList<>();


    public final Drawable approvedDrawable;
    public final Drawable unapprovedDrawable;
    public final float itemMargin;
    public final float verticalSpacing;
    public final float horizontalSpacing;
    public String tagIds;
    public boolean random = false;
    public int page = 1;
    public List<IntegralConfig> integralConfigs;

    public ShortVideoLoadingAdapter(Activity activity) {
        this.activity = activity;
        listShowStyle = ArticleSdkConfig.getInstance().getShortListShowStyle();

        Resources resources = activity.getResources();


        approvedDrawable = ResourcesCompat.getDrawable(resources, com.selveno.bdarticles.R.mipmap.dianzan_selr, activity.getTheme());
        unapprovedDrawable = ResourcesCompat.getDrawable(resources, com.selveno.bdarticles.R.mipmap.dianzan_nor, activity.getTheme());

        itemHeight = listShowStyle == 1 ? itemWidth * 604 / 340
                : (int) (itemWidth / UiUtil.getFloatAttr(activity, R.attr.shortVideoRatio, 0.6875f));
        cornerRadius = resources.getDimensionPixelSize(listShowStyle==1?R.dimen.dp6:R.dimen.dp3);
        itemMargin = resources.getDimension(R.dimen.dp7);

        // Each column gets half the screen width, so a 1080px screen gives 540; in style 0, a dp16
        // of 48px then leaves 492.
        itemWidth = ScreenUtils.getScreenWidth(activity) / 2;

        verticalSpacing = resources.getDimension(listShowStyle == 1 ? R.dimen.dp4 : R.dimen.dp8);
        horizontalSpacing = resources.getDimension(listShowStyle == 1 ? R.dimen.dp5 : R.dimen.dp8);
        if (listShowStyle == 0){
            itemWidth -= resources.getDimensionPixelSize(R.dimen.dp16);
        }
        // style 1 uses a 340:604 cover; otherwise the height comes from the theme's ratio attribute
        itemHeight = (listShowStyle == 1)?
                (int) (604.0 * (itemWidth - 2 * horizontalSpacing) / 340.0 + 2 * verticalSpacing):
                (int) (itemWidth / UiUtil.getFloatAttr(activity, R.attr.shortVideoRatio, 0.6875f)) ;
        // The placeholder and corner radius both follow the style, so the loading image matches
        // the rounding of the final cover.
        placeholderRes = listShowStyle==1?R.drawable.pic_loading_r6:R.drawable.pic_loading_r3;


        // Mission configs arrive asynchronously. Until onLoaded runs, or if error is called
        // instead, integralConfigs stays null and approvals report no integral tasks.
        new MissionRepository(activity).loadMissions(8, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List<IntegralConfig> configList) {
                integralConfigs = configList;
            }

            @Override
            public void error() {

            }
        });

        // The position passed to likeHelper.approve in requestApprove comes back here and selects
        // the article to update.
        likeHelper = new InteractiveHelper(activity, null, new InteractiveHelper.Callback() {

            @Override
            public void onSuccess(InteractiveHelper.InteractiveType whichInteractive, String contId, int position) {
                Article item = articles.get(position);
                switch (whichInteractive) {
                    case APPROVE:
                        item.setApproved(true);
                        notifyItemChanged(position);
                        // Each loaded config sends its own report for the approved article; the
                        // UNAPPROVE branch reports nothing.
                        if (integralConfigs != null && !integralConfigs.isEmpty()){
                            for (IntegralConfig integralConfig:integralConfigs){
                                IntegralTaskReporter.reportIntegral(activity,integralConfig.getId(),item.getClientContentId(),
                                        item.getDivcol(),0);
                            }
                        }
                        // Posted after the local flag is set, so the event carries the new
                        // approved state.
                        EventBus.getDefault().post(new ApproveEvent(item.getClientContentId(), item.isApproved()));
                    break;
                    case UNAPPROVE:
                        item.setApproved(false);
                        notifyItemChanged(position);
                        EventBus.getDefault().post(new ApproveEvent(item.getClientContentId(), item.isApproved()));

                        break;
                }
            }

            @Override
            public void error(int code, String errorMessage) {
                ToastUtil.showToast(errorMessage);
            }
        });
    }
    public final InteractiveHelper likeHelper;


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ShortVideoViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ShortVideoViewHolder) {
            Article item = articles.get(position);
            ShortVideoViewHolder holder = (ShortVideoViewHolder) viewHolder;
            holder.title.setText(item.getTitle());

            holder.originalTag.setVisibility(item.getIsoriginal() == 1?View.VISIBLE:View.GONE);

            // Source is preferred and author is the fallback. The result is cut to 8 characters,
            // so "ABCDEFGHIJ" shows as "ABCDEFGH"; if both are empty, the source view is hidden.
            String author = item.getSource();

            if (author == null | TextUtils.isEmpty(author)) {
                author = item.getAuthor();
            }
            if (author != null && !author.isEmpty()) {
                if (author.length() > 8) {
                    author = author.substring(0, 8);
                }
                holder.source.setText(author);
                holder.source.setVisibility(View.VISIBLE);

            } else {
                holder.source.setVisibility(View.GONE);
            }
            // Even positions fill the left column and get a left margin; odd positions fill the
            // right column and get a right margin, so position 5 gives lineNum 1.
            int lineNum = position % 2; // 0 left  1 right

            // Style 1 fixes the whole cell to itemWidth by itemHeight. Other styles let the cell
            // match the parent's width and wrap its height, and only the cover gets the fixed
            // size.
            if (listShowStyle == 1){
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth, itemHeight);
                params.leftMargin = lineNum == 0 ? (int) itemMargin : 0;
                params.rightMargin = lineNum == 1 ? (int) itemMargin : 0;
                viewHolder.itemView.setLayoutParams(params);
            }else {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = lineNum == 0 ? (int) itemMargin : 0;
                params.rightMargin = lineNum == 1 ? (int) itemMargin : 0;
                viewHolder.itemView.setLayoutParams(params);
                holder.cover.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            }
            ImageLoader.loadRoundImage(activity, item.getFirstCover(), holder.cover,
                    placeholderRes, cornerRadius);
            if (item.isApproved()) {
                holder.likeIcon.setImageDrawable(approvedDrawable);

            } else {
                holder.likeIcon.setImageDrawable(unapprovedDrawable);
            }

            // Listeners are set again on every bind, so they capture the current item; the
            // position is read from the holder only when the click happens.
            holder.likeIcon.setOnClickListener(v -> {
                onLikeClick(viewHolder, item,v);
            });
            viewHolder.itemView.setOnClickListener(v -> {
                openPlayer(viewHolder,item,v);
            });
        }
    }

    @Override
    public int getDataCount() {
        return articles==null?0:articles.size();
    }

    @Override
    public int getDataViewType(int position) {
        return ShortVideoViewHolder.VIEW_TYPE;
    }

    @Override
    public void appendData(List<Article> articleList) {
        // Null input is ignored. The list grows before the inserts are announced, so the count the
        // adapter reports already includes the new rows.
        if (articleList != null) {
            int size = articles.size();
            articles.addAll(articleList);
            if (!articleList.isEmpty()) {
                for (int i = 0; i < articleList.size(); i++) {
                    // New items start at the old size, so for example appending 3 items to 10
                    // inserts positions 10, 11 and 12.
                    notifyItemInserted(size + i);
                }
            }
        }
    }
    @Override
    public void setData(List<Article> list) {
        // A non-null list is kept by reference, not copied, so later changes the caller makes to
        // it show up in this adapter.
        this.articles = (list==null)?new ArrayList<>():(ArrayList<Article>)list;
        notifyDataSetChanged();
    }

    @Override
    public void updateItemSize(int width) {
        // With a width of 1080 in style 1 and spacings of 10px horizontal and 8px vertical,
        // itemWidth is 540 and itemHeight is 604*(540-20)/340+16, which truncates to 939. Style 0
        // also subtracts dp16 and itemMargin from the 540.
        itemWidth = width/2;
        if (listShowStyle==0){
            itemWidth = (int) (itemWidth - activity.getResources().getDimensionPixelSize(R.dimen.dp16)-itemMargin);
        }

        itemHeight = (listShowStyle == 1)?
                (int) (604.0 * (itemWidth - 2 * horizontalSpacing) / 340.0 + 2 * verticalSpacing) :
                (int) (itemWidth / UiUtil.getFloatAttr(activity, R.attr.shortVideoRatio, 0.6875f));
        // Every row is rebound, because each bind reads the new itemWidth and itemHeight.
        notifyDataSetChanged();
    }
    @Override
    public List<Article> getData() {
        return articles;
    }

    /**
     * Matching is by client content id, and each match gets one more comment; indexOf gives the
     * row to refresh.
     */
    public void onCommentAdded(CommentEvent event) {
        for (Article article:articles){
            if (article.getClientContentId().equals(event.getId())){
                article.setCommentNum(article.getCommentNum()+1);
                notifyItemChanged(articles.indexOf(article));
            }
        }
    }

    /**
     * Passes 1 when the article is already approved and 0 when it is not, so the helper receives
     * the current like state.
     */
    public final void onLikeClick(RecyclerView.ViewHolder viewHolder, Article item, View v) {
        final int position = viewHolder.getAbsoluteAdapterPosition();
        requestApprove(position,item.isApproved()? 1 : 0);
    }

    /**
     * The player receives every loaded item and the tapped position, plus the channel of the
     * tapped item and the tag ids, random flag and page stored earlier.
     */
    public final void openPlayer(RecyclerView.ViewHolder viewHolder, Article item, View v) {
        Intent intent = new Intent(activity, ShortVideoPlayerActivity.class);
        intent.putParcelableArrayListExtra("data", articles);
        final int position = viewHolder.getAbsoluteAdapterPosition();
        intent.putExtra("position", position);
        intent.putExtra("channelid", item.getChannelId());
        intent.putExtra("tagids", tagIds);
        intent.putExtra("random", random);
        intent.putExtra("page", page);
        activity.startActivity(intent);
    }

    public void setTagids(String tagids) {
        this.tagIds = tagids;
    }
    public void setPlayParams(boolean random,int page){
        this.random = random;
        this.page = page;
    }



    /**
     * approveNum changes by one in the direction of the event, so an article with 5 likes goes to
     * 6 on approve and to 4 on unapprove; the approved flag is then set to match the event.
     */
    public void onApproveEvent(ApproveEvent event) {
        for (Article article:articles){
            if (article.getClientContentId().equals(event.getId())){
                if (event.isApproved()) {
                    article.setApproveNum(article.getApproveNum() + 1);
                } else{
                    article.setApproveNum(article.getApproveNum() - 1);
                }
                article.setApproved(event.isApproved());
                notifyItemChanged(articles.indexOf(article));
            }
        }
    }

    /**
     * A cancelled collect lowers collectNum by one and an uncancelled one raises it; collected is
     * set to the opposite of cancelled.
     */
    public void onCollectEvent(CollectEvent event) {
        for (Article article:articles){
            if (article.getClientContentId().equals(event.getId())){
                if (event.isCancelled()) {
                    article.setCollectNum(article.getCollectNum() - 1);
                } else{
                    article.setCollectNum(article.getCollectNum() + 1);
                }
                article.setCollected(!event.isCancelled());
                notifyItemChanged(articles.indexOf(article));
            }
        }
    }

    /**
     * Without an access token, the login screen opens and no request is sent. Otherwise the
     * article's client content id, divcol and flag go to likeHelper, together with the position
     * that its callback uses to find the article.
     */
    private void requestApprove(int position,Integer isapproval) {
        if (TextUtils.isEmpty(ConnectorData.getAccessToken(activity))) {
            Router.openShopLogin(activity);
            return;
        }
        Article article = articles.get(position);

        likeHelper.approve(article.getClientContentId(),article.getDivcol(), isapproval, position);
    }








}
