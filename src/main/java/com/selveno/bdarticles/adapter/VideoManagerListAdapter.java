/*
 * Binds a list of articles as video rows. Each row is either a cover image for embedded iframe
 * content or an inline player sized to itemWidth by itemHeight. Callers set the public fields
 * before binding: playerTag keys the PlayerManager, the VideoView and its control panel; listener
 * receives play, stop, menu and screen-change events; and approvePresenter performs likes.
 * clickedPosition is shared across rows and remembers the last tapped item, so the next tap can
 * stop it before starting another. Likes go through approveArticle, which requires a logged-in
 * user.
 */
package com.selveno.bdarticles.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdplayer.pannel.ControlPanelList;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;
import com.selveno.bdviews.image.BaseImageView;

import java.util.List;

import formatting.DurationUtils;
import date.DateFormatter;
import date.FormatUtils;

import interactive.InteractiveHelper;

import app.state.AppConfig;

import media.AlternatePlayer;

import image.ImageLoader;

import com.selveno.bdarticles.ArticleNavigator;

import app.events.Router;
import player.PlayerManager;

public class VideoManagerListAdapter extends RecyclerView.Adapter<VideoManagerListAdapter.ViewHolder> {
    public Context context;
    public List<Article> items;
    public ArticleActionListener listener;
    /**
     * When false, the duration label is made INVISIBLE, so it keeps its space in the layout.
     */
    public boolean showTime;
    public boolean showStats;
    /**
     * When true, an approved article's like count is left unselected; see the approval branch in
     * onBindViewHolder.
     */
    public boolean highlightApproved;
    public int titleMaxLines;
    public InteractiveHelper approvePresenter;
    /**
     * Key passed to PlayerManager.getInstance and also given to each VideoView and control panel,
     * so every row addresses the same PlayerManager entry.
     */
    public String playerTag;
    public int itemWidth;
    public int itemHeight;
    /**
     * Adapter position of the last tapped row, read by the next video tap to stop that row; as an
     * int field it starts at 0.
     */
    public int clickedPosition;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout resource id from getItemViewType, so this always inflates
        // video_list_item; passing null as parent means no parent layout params are applied at
        // inflation.
        View layout = View.inflate(context, viewType, null);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Article article = items.get(position);
        // Both the overlay and the player take the configured item size; the params objects are
        // edited in place.
        ViewGroup.LayoutParams layoutParams = holder.aboveViews.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        ViewGroup.LayoutParams playerParams = holder.videoPlayer.getLayoutParams();
        playerParams.width = itemWidth;
        playerParams.height = itemHeight;
        holder.aboveViews.setVisibility(View.VISIBLE);
        holder.titleView.setMaxLines(titleMaxLines);
        holder.titleView.setText(article.getTitle());
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleNavigator.open(article, context);
            }
        });
        holder.approveNumView.setText(FormatUtils.formatNumber(article.getApproveNum()));
        holder.commentNumView.setText(FormatUtils.formatNumber(article.getCommentNum()));
        if (article.getSource() != null && !"".equals(article.getSource())) {
            holder.publisherView.setText(FormatUtils.formatSource(article.getSource()));
        } else {
            holder.publisherView.setText("");
        }
        if (showTime) {
            // A missing duration shows as 00:00 rather than an empty label.
            if (article.getTimeLong() != null) {
                holder.timeLongView.setText(DurationUtils.formatDuration(article.getTimeLong()));
            } else {
                holder.timeLongView.setText("00:00");
            }
        } else {
            holder.timeLongView.setVisibility(View.INVISIBLE);
        }
        if (showStats) {
            holder.viewNumView.setText(FormatUtils.formatNumber(article.getReadedNum()));
            if (article.getPublishedTime() != null) {
                // Prefixed with a middle dot; with no published time, the label keeps whatever
                // text it already had.
                holder.timeView.setText("·" + new DateFormatter(article.getPublishedTime())
                        .format());
            }
        } else {
            holder.viewNumView.setVisibility(View.INVISIBLE);
            holder.timeView.setVisibility(View.INVISIBLE);
        }
        // Urls starting with <iframe are not handed to the inline player. These rows show a static
        // cover taken from the first entry of the comma-separated covers, e.g. "a.jpg,b.jpg" loads
        // a.jpg.
        if (article.getUrl() != null && article.getUrl().startsWith("<iframe")) {
            holder.coverView.setVisibility(View.VISIBLE);
            if (article.getCovers() != null) {
                String[] covers = article.getCovers().split(",");
                if (covers.length > 0) {
                    ImageLoader.load(context, covers[0], holder.coverView);
                }
            }
            holder.aboveViews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped position, then notifies all rows so the list rebinds
                    // after the article page opens.
                    clickedPosition = holder.getAbsoluteAdapterPosition();
                    ArticleNavigator.open(article, context);
                    notifyDataSetChanged();
                }
            });
        }  else {
            holder.coverView.setVisibility(View.INVISIBLE);
            ControlPanelList panelList = new ControlPanelList(context, playerTag);
            // Swap the player engine when it doesn't match the article's url type
            if (article.getUrlType() != null && article.getUrlType() == 1) {
                // The current engine is released before the new one is set; when it already
                // matches, nothing is recreated.
                if (!(PlayerManager.getInstance(playerTag).getMediaPlayer() instanceof AlternatePlayer)) {
                    PlayerManager.getInstance(playerTag).release();
                    PlayerManager.getInstance(playerTag).setMediaPlayer(new AlternatePlayer(context, playerTag));
                }
                // The panel is adapted on every bind of an urlType 1 row, whether or not the
                // engine changed.
                panelList.adaptForAlternatePlayer();
            } else {
                // Any other urlType, including null, goes back to ExoPlayer, but only if an
                // AlternatePlayer is currently installed.
                if (PlayerManager.getInstance(playerTag).getMediaPlayer() instanceof AlternatePlayer) {
                    PlayerManager.getInstance(playerTag).release();
                    PlayerManager.getInstance(playerTag).setMediaPlayer(new ExoPlayer(context, playerTag));
                }
            }
            holder.videoPlayer.setName(playerTag);
            holder.videoPlayer.setUp(article.getUrl(), VideoView.WindowType.LIST);
            panelList.setCover(article.getCovers());
            panelList.initPanel();
            panelList.refreshPanel();
            panelList.setScreenInterface(new ControlPanelList.ScreenInterface() {
                @Override
                public void onScreenChange() {
                    // Reports the holder's position read at callback time, not the position it had
                    // when bound.
                    listener.onScreenChange(holder.getAbsoluteAdapterPosition());
                }
            });
            holder.videoPlayer.setControlPanel(panelList);
            holder.aboveViews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops the previously tapped row before playing this one; e.g. tapping row 3
                    // after row 1 sends onStop(1), then onPlay(3), then stores 3.
                    listener.onStop(clickedPosition);
                    listener.onPlay(holder.getAdapterPosition());
                    clickedPosition = holder.getAdapterPosition();
                    // Bumps the read count on the article object only; the shown count changes
                    // only when the row is rebound.
                    article.setReadedNum(article.getReadedNum() + 1);
                }
            });
        }
        if (article.isApproved()) {
            holder.approveIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.mipmap.dianzan_selr, context.getTheme()));
            // With highlightApproved false, an approved count is selected; with it true, the count
            // stays unselected, matching unapproved rows.
            holder.approveNumView.setSelected(!highlightApproved);
        } else {
            holder.approveIcon.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.mipmap.dianzan_nor, context.getTheme()));
            holder.approveNumView.setSelected(false);
        }
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions in click handlers are read when clicked, so they reflect the holder's
                // current place after items move.
                listener.onClick(holder.getAdapterPosition());
            }
        });
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleNavigator.open(article, context);
                article.setReadedNum(article.getReadedNum() + 1);
                // Increments the read count and rebinds every row so the new count appears.
                notifyDataSetChanged();
            }
        });
        holder.approveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends operation 0 for an unapproved article and 1 for an approved one; the
                // presenter interprets it.
                int operation = 0;
                boolean approved = article.isApproved();
                if (approved) {
                    operation = 1;
                }
                approveArticle(article.getId(), article.getDivcol(), operation, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the layout id as the view type, so onCreateViewHolder can inflate it directly and
     * all rows share one type.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.video_list_item;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Looks up each row view once; the container and play button lookups are kept only as locals.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeLongView;
        public TextView viewNumView;
        public TextView publisherView;
        public TextView approveNumView;
        public TextView commentNumView;
        public BaseImageView moreButton;
        public BaseImageView commentButton;
        public BaseImageView approveIcon;
        public RelativeLayout aboveViews;
        public VideoView videoPlayer;
        public TextView timeView;
        public BaseImageView coverView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout container = itemView.findViewById(R.id.player_container);
            aboveViews = itemView.findViewById(R.id.above_views);
            titleView = itemView.findViewById(R.id.title);
            BaseImageView btnPlay = itemView.findViewById(R.id.play_btn);
            timeLongView = itemView.findViewById(R.id.time_long);
            viewNumView = itemView.findViewById(R.id.view_num);
            publisherView = itemView.findViewById(R.id.publisher);
            approveNumView = itemView.findViewById(R.id.approve_num);
            commentNumView = itemView.findViewById(R.id.comment_num);
            moreButton = itemView.findViewById(R.id.more_btn);
            approveIcon = itemView.findViewById(R.id.approve_icon);
            commentButton = itemView.findViewById(R.id.comment_btn);
            videoPlayer = itemView.findViewById(R.id.video_player);

            timeView = itemView.findViewById(R.id.time);
            coverView = itemView.findViewById(R.id.cover);
        }
    }

    /**
     * Implemented by the host. Positions passed are adapter positions, and onStop may receive 0
     * before any tap, since clickedPosition starts there.
     */
    public interface ArticleActionListener {
        void onScreenChange(int position);

        void onStop(int position);

        void onPlay(int position);

        void onClick(int position);
    }

    /**
     * Without a login it opens the login screen and drops the request; otherwise it passes id,
     * divcol, operation and position to approvePresenter, which must be set.
     */
    public final void approveArticle(String id, String divcol, Integer operation, int position) {
        if (!AppConfig.getInstance(context).isLogin()) {
            Router.openShopLogin(context);
            return;
        }
        approvePresenter.approve(id, divcol, operation, position);
    }
}
