/*
 * Drives a RecyclerView of video articles in which at most one row, playingPosition, uses the
 * playing layout with a live player, and every other row shows a cover, duration and view count.
 * Tapping a cover in onPlayItemClick saves the old row's playback time by URL, moves
 * playingPosition and rebinds both rows. getDataViewType then returns the new layout, and
 * onBindItemViewHolder resets the shared named player and resumes from the saved time. Approve and
 * collect actions go through InteractiveHelper, whose callback posts events on EventBus. The host
 * feeds those events back through updateApproveState to change counts on a holder. Paging goes
 * through appendData, where a null list means no more data.
 */
package com.selveno.bdarticles.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.ArticleNavigator;
import com.selveno.bdarticles.R;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdintegral.data.MissionRepository;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdplayer.pannel.ControlPanelList;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.list.LoadingRecyclerView;

import event.ApproveEvent;
import event.CollectEvent;

import player.PlayerManager;

import app.state.AppConfig;
import app.toast.ToastUtil;
import app.events.ActivityRegistry;
import app.events.Router;

import date.FormatUtils;

import theme.DarkModeUtils;

import image.ImageLoader;

import config.ArticleListSettings;
import date.DateFormatter;

import screen.ScreenUtils;

import media.AlternatePlayer;

import session.IntegralTaskReporter;

import stats.ArticleStats;

import formatting.DurationUtils;
import interactive.InteractiveHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoManagerListLoadingAdapter extends LoadingRecyclerView.LoadingAdapter {
    public final List<Article> articles;
    /**
     * Last known playback position per video URL, filled when the user switches rows and read when
     * a playing row is bound.
     */
    public final Map<String, Long> playbackPositions = new HashMap<>();
    @NonNull
    public final Activity activity;
    /**
     * Stays null until the mission request in the constructor answers; the request's error is
     * ignored, so it can stay null for good.
     */
    public List<IntegralConfig> integralConfigs;
    public final boolean showViewCount;
    public final boolean showPublishTime;
    public final boolean showTimeLong;
    public final boolean showApproveNum;
    public final String playerName;
    /**
     * True in dark mode, where the approve count never shows as selected, while the approve icon
     * still does.
     */
    public final boolean disableApprove;
    @NonNull
    public final InteractiveHelper actionHelper;
    public MoreClickListener moreClickListener;
    public String pageTitle;
    /**
     * Adapter position of the row that plays inline; -1 means no row plays.
     */
    public int playingPosition = -1;
    /**
     * Row width and 16:9 video height in pixels, shared by the playing window and the idle cover
     * area.
     */
    public int itemWidth;
    public int itemHeight;

    public VideoManagerListLoadingAdapter(List<Article> articles, @NonNull final Activity activity, String playerName) {
        this.articles = articles;
        this.activity = activity;
        this.showViewCount = ArticleListSettings.isShowReadCount(activity);
        this.showPublishTime = ArticleListSettings.isShowTime(activity);
        this.showTimeLong = ArticleListSettings.isShowDuration(activity);
        this.showApproveNum = ArticleListSettings.isShowApproveCount(activity);
        this.playerName = playerName;
        this.disableApprove = DarkModeUtils.isDarkMode(activity);
        // Loads integral missions asynchronously. Until they arrive, approving reports no
        // integral.
        new MissionRepository(activity).loadMissions(8, new MissionRepository.MissionCallback() {
            @Override
            public void onLoaded(List<IntegralConfig> integralConfigs) {
                VideoManagerListLoadingAdapter.this.integralConfigs = integralConfigs;
            }

            @Override
            public void error() {

            }
        });
        itemWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The height is 9/16 of the width, computed in dp and converted back. A 1080-pixel-wide
        // screen gives 1080 × 9 / 16 = 607.5 before ScreenUtils rounds it to whole pixels.
        itemHeight = ScreenUtils.dp2px(activity, ScreenUtils.px2dp(activity, (itemWidth * 1.0f)) * 9.0f / 16.0f);
        actionHelper = new InteractiveHelper(activity, null, new InteractiveHelper.Callback() {
            @Override
            public void onSuccess(final InteractiveHelper.InteractiveType operation, final String id, final int position) {
                switch (operation) {
                    case COLLECT:
                        // A successful collect posts a CollectEvent with false and a successful
                        // uncollect posts one with true, so receivers must read the flag with that
                        // mapping.
                        EventBus.getDefault().post(new CollectEvent(id, false));
                        break;
                    case UNCOLLECT:
                        EventBus.getDefault().post(new CollectEvent(id, true));
                        break;
                    case APPROVE:
                        // Reports the approve once for every loaded mission config, using the
                        // article at the position the helper was called with.
                        if (integralConfigs != null && !integralConfigs.isEmpty()) {
                            for (IntegralConfig integralConfig : integralConfigs) {
                                IntegralTaskReporter.reportIntegral(activity, integralConfig.getId(), articles.get(position).getClientContentId(), articles.get(position).getDivcol(), 0);
                            }
                        }
                        EventBus.getDefault().post(new ApproveEvent(id, true));
                        break;
                    case UNAPPROVE:
                        EventBus.getDefault().post(new ApproveEvent(id, false));
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void error(int code, String message) {
                // Any approve or collect failure only shows the server message; no row state is
                // changed.
                ToastUtil.showToast(message);
            }
        });
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public List<Article> getData() {
        return articles;
    }

    public void savePlaybackPosition(String videoUrl, long playbackPosition) {
        playbackPositions.put(videoUrl, playbackPosition);
    }

    /**
     * A null list marks the end of paging. Only the position just past the last article is
     * refreshed, so that row can change its loading state. An empty list adds nothing and notifies
     * nothing.
     */
    public void appendData(List<Article> data) {

        //没有数据了
        if (data == null) {
            notifyItemChanged(articles.size());
            return;
        }
        // Taken before addAll so each new item's insertion index can be counted from it, for
        // example 10 existing plus 3 new gives inserts at 10, 11 and 12.
        int startPosition = articles.size();
        articles.addAll(data);
        if (data.isEmpty()) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            notifyItemInserted(startPosition + i);
        }

    }

    /**
     * 按照文章id获取到下标
     */
    public int indexOfArticle(String articleId) {
        // Linear scan by client content id. Returns the first match, or -1 when none matches.
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getClientContentId().equals(articleId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按照位置获取文章
     */
    public Article getArticle(int position) {
        // Positions at or past the end give null instead of throwing. A negative position still
        // reaches articles.get.
        if (articles.size() > position) {
            return articles.get(position);
        }
        return null;
    }

    public void replaceData(List<Article> data) {
        // The clear is announced before appending, so the old rows are dropped before the new ones
        // are inserted.
        articles.clear();
        notifyDataSetChanged();
        appendData(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        // View types are layout ids, and getLayoutId returns them unchanged, so the id chosen in
        // getDataViewType decides both the holder class and the layout inflated.
        if (viewType == R.layout.video_item_playing) {
            return new ViewHolderPlaying(itemView);
        } else {
            return new ViewHolderIdle(itemView);
        }
    }

    @Override
    public int getDataViewType(int position) {
        Article article = articles.get(position);
        // Articles without a URL, or whose URL is iframe markup, always use the idle layout, even
        // at playingPosition, so they never get an inline player.
        if (article.getUrl() == null || article.getUrl().startsWith("<iframe")) {
            return R.layout.video_item_idle;
        } else {
            if (position == playingPosition) {
                return R.layout.video_item_playing;
            } else {
                return R.layout.video_item_idle;
            }
        }
    }

    @Override
    public int getDataCount() {
        return articles.size();
    }

    @Override
    public int getLayoutId(int viewType) {
        return viewType;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Article article = articles.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(article.getTitle());
            viewHolder.title.setOnClickListener((v) -> {
                openArticle(article, v);
            });
            viewHolder.origin.setVisibility(article.getIsoriginal() == 1 ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the count's space in the row. It shows only when
            // enabled and above zero.
            viewHolder.approveNum.setVisibility(showApproveNum && article.getApproveNum() != null && article.getApproveNum() > 0 ? View.VISIBLE : View.INVISIBLE);
            viewHolder.approveNum.setText(FormatUtils.formatNumber(article.getApproveNum() != null ? article.getApproveNum() : 0L));
            viewHolder.commentNum.setText(FormatUtils.formatNumber(article.getCommentNum() != null ? article.getCommentNum() : 0L));
            if (article.getSource() != null && !"".equals(article.getSource())) {
                viewHolder.publisher.setText(FormatUtils.formatSource(article.getSource()));
            }
            if (showPublishTime) {
                if (article.getPublishedTime() != null) {
                    viewHolder.time.setText("·" + new DateFormatter(article.getPublishedTime()).format());
                }
            } else {
                viewHolder.time.setVisibility(View.INVISIBLE);
            }
            // The icon reflects approval in every theme; the count's selected state is also gated
            // by disableApprove.
            viewHolder.approveIcon.setSelected(article.isApproved());
            viewHolder.approveNum.setSelected(!disableApprove && article.isApproved());
            viewHolder.moreBtn.setOnClickListener((v) -> {
                onMoreClick(holder, v);
            });
            viewHolder.commentBtn.setOnClickListener((v) -> {
                openArticleAndCountRead(article, v);
            });
            viewHolder.approveIcon.setOnClickListener((v) -> {
                onApproveClick(article, holder, v);
            });
        }
        //播放窗口
        if (holder instanceof ViewHolderPlaying) {
            // Each bind of the playing row builds a new control panel and resets the player shared
            // under playerName before installing a fresh media player.
            ViewHolderPlaying playingHolder = (ViewHolderPlaying) holder;
            ViewGroup.LayoutParams layoutParams = playingHolder.videoPlayer.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            ControlPanelList controlPanel = new ControlPanelList(activity, playerName);
            PlayerManager.getInstance(playerName).reset();
            // A urlType of 1 selects the alternate player and adapts the panel for it; any other
            // value, including null, uses ExoPlayer.
            if (article.getUrlType() != null && article.getUrlType() == 1) {
                PlayerManager.getInstance(playerName).setMediaPlayer(new AlternatePlayer(activity, playerName));
                controlPanel.adaptForAlternatePlayer();
            } else
                PlayerManager.getInstance(playerName).setMediaPlayer(new ExoPlayer(activity, playerName));
            playingHolder.videoPlayer.setName(playerName);
            playingHolder.videoPlayer.setUp(article.getUrl(), VideoView.WindowType.LIST);
            controlPanel.setCover(article.getFirstCover());
            controlPanel.initPanel();
            controlPanel.refreshPanel();
            controlPanel.setScreenInterface(() -> {
                onPlayerMore(holder);
            });
            playingHolder.videoPlayer.setControlPanel(controlPanel);
            // Resumes from the saved position when one above zero exists for this URL, otherwise
            // starts from the beginning.
            Long lastPosition = playbackPositions.get(article.getUrl());
            if (lastPosition != null && lastPosition > 0) {
                playingHolder.videoPlayer.playFrom(lastPosition);
            } else {
                playingHolder.videoPlayer.play();
            }
            // Reported on every bind of the playing row, so a rebind of the same row reports
            // again.
            ArticleStats.reportPlay(activity, article, pageTitle);
        }
        //等待播放窗口
        if (holder instanceof ViewHolderIdle) {
            ViewHolderIdle viewHolderIdle = (ViewHolderIdle) holder;

            ViewGroup.LayoutParams layoutParams = viewHolderIdle.aboveViews.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            // When the duration is enabled but unknown it shows "00:00"; when disabled the field
            // is hidden but keeps its space.
            if (showTimeLong) {
                if (article.getTimeLong() != null) {
                    viewHolderIdle.timeLong.setText(DurationUtils.formatDuration(article.getTimeLong()));
                } else {
                    viewHolderIdle.timeLong.setText("00:00");
                }
            } else {
                viewHolderIdle.timeLong.setVisibility(View.INVISIBLE);
            }
            if (showViewCount) {
                viewHolderIdle.viewNum.setText(FormatUtils.formatNumber(article.getReadedNum()));
            } else {
                viewHolderIdle.viewNum.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadWithPlaceholder(activity, article.getFirstCover(), viewHolderIdle.cover, com.selveno.bdbase.R.mipmap.pic_loading, com.selveno.bdbase.R.mipmap.pic_loading);
            // Tapping the cover area is the only way shown here to move inline playback to a row.
            viewHolderIdle.aboveViews.setOnClickListener((v) -> {
                onPlayItemClick(holder, article, v);
            });
        }
    }


    private void openArticle(Article article, View v) {
        ArticleNavigator.open(article, activity);
    }

    private void openArticleAndCountRead(Article article, View v) {
        ArticleNavigator.open(article, activity);
        // Only the in-memory count changes and nothing is notified, so the new value appears the
        // next time the row is bound.
        article.setReadedNum(article.getReadedNum() + 1);
    }

    /**
     * Calls moreClickListener without a null check, so it must be set before the more button or
     * the player's screen button can be used.
     */
    public final void onMoreClick(RecyclerView.ViewHolder holder, View v) {
        moreClickListener.onMore(holder.getAbsoluteAdapterPosition());
    }

    public final void onPlayerMore(RecyclerView.ViewHolder holder) {
        moreClickListener.onPlayerMore(holder.getAbsoluteAdapterPosition());
    }

    public final void onApproveClick(Article article, RecyclerView.ViewHolder holder, View v) {
        // Passes 1 when the article is already approved and 0 otherwise, along with the holder's
        // current position.
        approveWithLoginCheck(article.getClientContentId(), article.getDivcol(), article.isApproved() ? 1 : 0, holder.getAbsoluteAdapterPosition());
    }

    public final void onPlayItemClick(RecyclerView.ViewHolder holder, Article article, View v) {
        ActivityRegistry.getInstance().register(activity);
        int oldPosition = playingPosition;
        // The holder's current position is used rather than the bound one, so the change still
        // targets the right row after inserts above it.
        playingPosition = holder.getAbsoluteAdapterPosition();
        // The outgoing row's time is saved before rebinding, because rebinding resets the shared
        // player. Tapping the playing row's cover again saves its time and resumes from it.
        if (oldPosition >= 0) {
            PlayerManager.getInstance(playerName).pause();
            savePlaybackPosition(articles.get(oldPosition).getUrl(), PlayerManager.getInstance(playerName).getCurrentPositionWhenPlaying());
        }
        if (moreClickListener != null)
            moreClickListener.onPlayRequested();
        // Iframe videos open the article page instead of playing inline. playingPosition still
        // moves, but getDataViewType keeps such a row idle.
        if (article.getUrl() != null && article.getUrl().startsWith("<iframe")) {
            ArticleNavigator.open(article, activity);
        } else {
            // Rebinding the old row turns it back into an idle cover, and rebinding the new row
            // creates the player.
            notifyItemChanged(oldPosition);
            notifyItemChanged(playingPosition);
        }

    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    private void approveWithLoginCheck(String articleId, String divcol, Integer classify, int position) {
        if (!AppConfig.getInstance(activity).isLogin()) {
            Router.openShopLogin(activity);
        } else {
            actionHelper.approve(articleId, divcol, classify, position);
        }
    }

    /**
     * Passes 1 when the article is already collected and 0 otherwise. No login check is made here.
     */
    public void toggleCollect(int position) {
        Article article = articles.get(position);
        actionHelper.collect(article.getClientContentId(), article.getDivcol(), article.isCollected() ? 1 : 0, position);
    }

    public void updateApproveState(ViewHolder holder, ApproveEvent event, int position) {
        Article article = articles.get(position);
        // Only a real change is applied, so a repeated event with the same state does not count
        // twice. For example, 5 approvals plus an approve event become 6.
        if (article.isApproved() != event.isApproved()) {
            if (article.getApproveNum() == null) {
                article.setApproveNum(0L);
            }
            article.setApproveNum(event.isApproved() ? (article.getApproveNum() + 1) : (article.getApproveNum() - 1));
            article.setApproved(event.isApproved());
            holder.approveIcon.setSelected(event.isApproved());
            holder.approveNum.setSelected(!disableApprove && event.isApproved());
            // A count of zero hides the number. A nonzero count is written only when counts are
            // enabled; otherwise the field keeps its current visibility.
            if (article.getApproveNum() == null || article.getApproveNum() == 0) {
                holder.approveNum.setVisibility(View.INVISIBLE);
            } else if (showApproveNum) {
                holder.approveNum.setVisibility(View.VISIBLE);
                holder.approveNum.setText(FormatUtils.formatNumber(article.getApproveNum()));
            }
        }
    }

    public void updateCommentCount(ViewHolder holder, int position) {

        Article article = articles.get(position);
        // A missing comment count is treated as 0, and each call adds one, for example null
        // becomes 1 and 4 becomes 5.
        if (article.getCommentNum() == null) {
            article.setCommentNum(0L);
        }
        article.setCommentNum(article.getCommentNum() + 1);
        if (article.getCommentNum() == null || article.getCommentNum() == 0) {
            holder.commentNum.setVisibility(View.INVISIBLE);
        } else {
            holder.commentNum.setVisibility(View.VISIBLE);
            holder.commentNum.setText(FormatUtils.formatNumber(article.getCommentNum()));
        }
    }

    /**
     * Recomputes the 16:9 size from the current screen width and rebinds every row so both holder
     * types take the new size.
     */
    public void updateItemSize() {
        itemWidth = ScreenUtils.getScreenWidth(activity);
        itemHeight = ScreenUtils.dp2px(activity, ScreenUtils.px2dp(activity, (itemWidth * 1.0f)) * 9.0f / 16.0f);
        notifyDataSetChanged();

    }

    /**
     * onMore and onPlayerMore receive the adapter position of the row. onPlayRequested fires on
     * every cover tap, after the old row's time is saved and before any row is rebound.
     */
    public interface MoreClickListener {
        void onMore(int position);

        void onPlayerMore(int position);

        void onPlayRequested();
    }

    /**
     * Holder for rows waiting to play. Its layout must also contain every view the base ViewHolder
     * looks up.
     */
    public static class ViewHolderIdle extends ViewHolder {
        public RelativeLayout aboveViews;
        public BaseImageView playBtn;
        public TextView timeLong;
        public TextView viewNum;
        public BaseImageView cover;

        public ViewHolderIdle(@NonNull View view) {
            super(view);
            aboveViews = view.findViewById(R.id.above_views);
            playBtn = view.findViewById(R.id.play_btn);
            timeLong = view.findViewById(R.id.time_long);
            viewNum = view.findViewById(R.id.view_num);
            cover = view.findViewById(R.id.cover);
        }
    }

    /**
     * Holder for the single row with the inline VideoView. It shares all base fields, so the
     * common bind block also fills it.
     */
    public static class ViewHolderPlaying extends ViewHolder {
        public VideoView videoPlayer;

        public ViewHolderPlaying(@NonNull View view) {
            super(view);
            videoPlayer = view.findViewById(R.id.video_player);
        }
    }

    /**
     * Base holder with the title, counts and action buttons found in both layouts, bound in the
     * first part of onBindItemViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView publisher;
        public TextView approveNum;
        public TextView commentNum;
        public BaseImageView moreBtn;
        public BaseImageView approveIcon;
        public BaseImageView commentBtn;
        public TextView time;
        public TextView origin;

        public ViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.title);
            publisher = view.findViewById(R.id.publisher);
            approveNum = view.findViewById(R.id.approve_num);
            commentNum = view.findViewById(R.id.comment_num);
            moreBtn = view.findViewById(R.id.more_btn);
            approveIcon = view.findViewById(R.id.approve_icon);
            commentBtn = view.findViewById(R.id.comment_btn);
            time = view.findViewById(R.id.time);
            origin = view.findViewById(R.id.origin);
        }
    }

}
