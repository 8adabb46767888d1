/*
 * Presents a list of short-video articles in a RecyclerView, one player row per article, with a
 * side panel, title, source and a strip of co-creators. A single playingIndex marks the row that
 * plays, and selectPosition moves it: it closes the read-time record of the old row, starts
 * playback on the new row, fetches its stats and opens a fresh read-time record. The holders map
 * links each position to its bound holder, so co-creator data, orientation changes and comment
 * counts reach a visible row without a full rebind. In horizontal mode each row gets a
 * HorizontalBottomView panel and the side and bottom views are hidden, with panel actions passed
 * to the HorizontalActionListener. Read time goes through one ReadTimePresenter, created when
 * first needed, whose success callback writes the returned id into readTime; finishReading and
 * selectPosition send an end time only once that id is present.
 */
package com.selveno.bdarticles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.entity.ArtReadTime;
import com.selveno.bdarticles.entity.VideoJournaList;
import com.selveno.bdarticles.view.BottomView;
import com.selveno.bdarticles.view.RightView;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdplayer.view.VideoView;
import com.selveno.newcircle.view.two.HorizontalBottomView;

import app.article.ReadTimePresenter;
import app.events.Router;
import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import callback.RequestListener;
import app.api.CommentApi;
import date.DateFormatter;
import util.DeviceUtil;
import player.PlayerManager;
import app.track.ReadTracker;
import logging.ArticleLogger;
import background.IoScheduler;
import mainthread.MainScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoPlayerAdapter2 extends RecyclerView.Adapter<ShortVideoPlayerAdapter2.ViewHolder> {

    /**
     * The caller's list is kept as given, so appends and prepends made here change that same list.
     */
    private final List<Article> articles;
    private final Context context;
    private final boolean readOnly;
    private final String playerTag;
    /**
     * Co-creator lists keyed by client content id; a null list is stored as an empty one.
     */
    private final Map<String, List<VideoJournaList>> coCreatorsById = new HashMap<>();
    /**
     * Last holder bound at each adapter position. A lookup returns null until that position has
     * been bound, or once its holder is bound to another one, so every path that needs a view
     * checks for null first.
     */
    private final Map<Integer, ViewHolder> holders = new HashMap<>();
    /**
     * Created on the first startReadTracking call and reused for every later submit.
     */
    private ReadTimePresenter readReporter;
    /**
     * The open read-time record of the playing row; it is null between selectPosition clearing it
     * and beginReadTracking replacing it.
     */
    private ArtReadTime readTime;
    /**
     * Starts at -1, meaning no row is playing, so getPlayingItem returns null until selectPosition
     * runs.
     */
    private int playingIndex;
    private boolean horizontal = false;
    /**
     * One flag shared by every row and flipped by the full-screen button; each row picks it up in
     * updateControls.
     */
    private boolean selected = false;
    private HorizontalActionListener horizontalListener;

    public ShortVideoPlayerAdapter2(List<Article> mData, String tag, Context con, boolean readOnly) {
        articles = mData;
        playingIndex = -1;
        playerTag = tag;
        this.readOnly = readOnly;
        context = con;
    }

    public List<Article> getData() {
        return articles;
    }

    /**
     * Reports only the new range, starting at the old size; with 10 items and 5 appended, the
     * range is (10, 5).
     */
    public void appendData(List<Article> mData) {
        if(mData == null) return;
        articles.addAll(mData);
        notifyItemRangeInserted(articles.size() - mData.size(), mData.size());
    }

    public void prependData(List<Article> mData) {
        if(mData == null) return;
        articles.addAll(0, mData);
        // Shifts the index so it still names the same article; playing 2 with 3 prepended becomes
        // 5.
        if(playingIndex >= 0) playingIndex += mData.size();
        // Every position has moved, so the whole list is rebound instead of one inserted range.
        this.notifyDataSetChanged();
    }

    /**
     * Returns null when nothing plays, because getItem rejects -1 and any out-of-range index.
     */
    public Article getPlayingItem() {
        return getItem(playingIndex);
    }

    public void setCoCreators(String contentId, List<VideoJournaList> createUsers) {
        if(contentId == null) {
            return;
        }
        List<VideoJournaList> safeUsers = createUsers;
        if(safeUsers == null) {
            safeUsers = new ArrayList<>();
        }
        // Stored even for rows that are not playing; those rows show the data at their next
        // onBindViewHolder.
        coCreatorsById.put(contentId, safeUsers);
        // Rebinds at once only when the update matches the playing article's id.
        if(playingIndex >= 0 && playingIndex < articles.size()) {
            Article playing = articles.get(playingIndex);
            if(contentId.equals(playing.getClientContentId())) {
                bindCoCreators(playing.getClientContentId());
            }
        }
    }

    /**
     * Works on the holder at playingIndex and does nothing if that row is not bound. An empty or
     * missing list hides both co-creator views. Otherwise it reuses the row's existing
     * CreateUserItemAdapter through setNewData, or sets up a horizontal list the first time.
     */
    public final void bindCoCreators(String contentId) {
        ViewHolder holder = holders.get(playingIndex);
        if(holder == null) return;
        List<VideoJournaList> users = coCreatorsById.get(contentId);
        if(users == null || users.isEmpty()) {
            holder.llCoCreate.setVisibility(View.GONE);
            holder.createUserList.setVisibility(View.GONE);
            return;
        }
        holder.llCoCreate.setVisibility(View.VISIBLE);
        holder.createUserList.setVisibility(View.VISIBLE);
        holder.createUserNum.setText(users.size()+"人共创");
        if(holder.createUserList.getAdapter() instanceof CreateUserItemAdapter) {
            ((CreateUserItemAdapter) holder.createUserList.getAdapter()).setNewData(users);
        } else {
            CreateUserItemAdapter adapter = new CreateUserItemAdapter(users);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.createUserList.setLayoutManager(layoutManager);
            adapter.setOnItemClickListener((VideoJournaList item,int position)->openReporterPageAt(item,position));
            holder.createUserList.setAdapter(adapter);
        }
    }

    /**
     * Returns true for a stored empty list too, so it tells apart data that was loaded but empty
     * from data never loaded.
     */
    public boolean hasCoCreators(String contentId) {
        return coCreatorsById.containsKey(contentId);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.short_video_player, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Article item = articles.get(position);
        AbsControlPanel existingPanel = holder.player.getControlPanel();
        // Keeps the existing panel only when its type matches the mode. For example, with
        // horizontal true and a BottomView attached, both clauses are true and a new panel is
        // built. A matching panel is just given the new article.
        if(!((existingPanel instanceof HorizontalBottomView) && horizontal)
                && !((existingPanel instanceof BottomView) && !horizontal)) {
            holder.player.setControlPanel(createControlPanel(item));
        } else if(existingPanel instanceof HorizontalBottomView) {
            ((HorizontalBottomView) existingPanel).setData(item);
        } else {
            ((BottomView) existingPanel).setData(item);
        }
        // The name is set before the PlayerManager lookups below, which are keyed by the same tag.
        holder.player.setName(playerTag);
        // Starts playback only on the playing row, and only if the shared manager for this tag is
        // not already playing, so a rebind during playback does not restart the video. This also
        // covers a row that was not yet bound when selectPosition ran.
        if(playingIndex == position && !PlayerManager.getInstance(playerTag).isPlaying()) {
            holder.player.setUp(articles.get(position).getUrl());
            PlayerManager.getInstance(playerTag).setAutoStart(true);
            holder.player.play();
        }
        holder.rightView.setData(item);
        holder.title.setText(item.getTitle());
        holder.source.setText(item.getSource());
        // The original marker shows only when the adapter is not read-only and the article's
        // isoriginal value is 1.
        holder.origin.setVisibility((readOnly || item.getIsoriginal() != 1) ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space in the layout when read-only.
        holder.fullScreenBtn.setVisibility(readOnly ? View.INVISIBLE : View.VISIBLE);
        List<VideoJournaList> users = coCreatorsById.get(item.getClientContentId());
        if(users == null || users.isEmpty()) {
            holder.llCoCreate.setVisibility(View.GONE);
            holder.createUserList.setVisibility(View.GONE);
        } else {
            holder.llCoCreate.setVisibility(View.VISIBLE);
            holder.createUserList.setVisibility(View.VISIBLE);
            holder.createUserNum.setText(users.size()+"人共创");
            // A recycled holder keeps its co-creator adapter, which then only gets the new list.
            if(holder.createUserList.getAdapter() == null) {
                CreateUserItemAdapter adapter = new CreateUserItemAdapter(users);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                holder.createUserList.setLayoutManager(layoutManager);
                adapter.setOnItemClickListener((VideoJournaList reporter,int reporterPosition)->openReporterPage(reporter,reporterPosition));
                holder.createUserList.setAdapter(adapter);
            } else {
                ((CreateUserItemAdapter) holder.createUserList.getAdapter()).setNewData(users);
            }
        }
        // Applies the shared selected and horizontal state, since a recycled holder may carry the
        // state of another row.
        updateControls(holder);
        holder.fullScreenBtn.setOnClickListener((View v)->onSelectToggled(holder,v));

        // Registers this holder for later lookups by selectPosition, bindCoCreators, refreshItem
        // and the read-tracking methods, under this position only.
        holders.values().remove(holder);
        holders.put(position, holder);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Returns null for any position outside 0 to size-1.
     */
    public Article getItem(int position) {
        if(position >= 0 && position < articles.size()) {
            return articles.get(position);
        }
        return null;
    }

    /**
     * Sends an end time only after the server has returned an id for this record; without an id
     * nothing is sent.
     */
    public void finishReading() {
        if(readTime != null && readTime.getId() != null) {
            readTime.setEndTime(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
            startReadTracking();
            // Tracking stops only while the playing row has a bound holder.
            if(holders.get(playingIndex) != null) {
                ReadTracker.stop(context, articles.get(playingIndex).getClientContentId());
                ArticleLogger.end();
            }
        }
    }

    /**
     * Clears the id and end time so the submit opens a new record; its id is filled in later by
     * the presenter callback. Does nothing to the record when no readTime exists.
     */
    public void startReading() {
        if(readTime != null) {
            readTime.setStartTime(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
            readTime.setId(null);
            readTime.setEndTime(null);
            startReadTracking();
        }
        if(holders.get(playingIndex) != null) {
            ReadTracker.start(context, articles.get(playingIndex).getClientContentId());
            ArticleLogger.start(context, articles.get(playingIndex), "短视频页");
        }
    }

    /**
     * The horizontal panel routes comments to notifyComment and its back action to the listener,
     * using the article captured when the panel was built. The vertical panel gets only the
     * article.
     */
    public final AbsControlPanel createControlPanel(Article article) {
        if(horizontal) {
            HorizontalBottomView panel = new HorizontalBottomView(context, playerTag);
            panel.setData(article);
            panel.setCommentListener(this::notifyComment);
            panel.setCallback(new AbsControlPanel.BackListener() {
                @Override
                public void onBack() {
                    if(horizontalListener != null) {
                        horizontalListener.onPanelAction(article);
                    }
                }

                @Override
                public void onClose() {
                    // no-op
                }
            });
            return panel;
        }
        else {
            BottomView panel = new BottomView(context, playerTag);
            panel.setData(article);
            return panel;
        }
    }

    /**
     * Submits the current readTime, whether it is a new record or a finished one, through the
     * single presenter.
     */
    public final void startReadTracking() {
        if(readReporter == null) {
            readReporter = new ReadTimePresenter(context, null, new RequestListener() {
                @Override
                public void onSuccess(Object data) {
                        bindReadId((ArtReadTime) data);
                }

                @Override
                public void finish() {

                }

                @Override
                public void error(int code, String message) {

                }

                // Copies the returned id into whatever record is current when the response
                // arrives, if one exists.
                public void bindReadId(ArtReadTime readTime) {
                    if(ShortVideoPlayerAdapter2.this.readTime != null) {
                        ShortVideoPlayerAdapter2.this.readTime.setId(readTime.getId());
                    }
                }
            });
        }
        readReporter.submit(readTime);
    }

    /**
     * Requests stats for the article's content id and divcol on the IO scheduler, and delivers the
     * result on the main thread.
     */
    public final void loadArticleStats(Article article) {
        if(article == null) return;
        RetrofitFactory.forApp(context).getRetrofit()
                .create(CommentApi.class)
                .getArticleStats(article.getClientContentId(), article.getDivcol())
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(context) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onConnectError() {

                    }

                    @Override
                    public void onUnknownError() {

                    }

                    @Override
                    public void onSuccess(Result listResult) {
                        onResult(listResult);
                    }

                    public void onResult(Result listResult) {
                    }
                });
    }

    /**
     * Ignores items with no id; otherwise opens the reporter page on the configured API host, with
     * the id as a query parameter.
     */
    public final void openReporterPage(VideoJournaList item, int position) {
        if(item==null||item.getId()==null){
            return;
        }
        String url="https://"+ApiClientConfig.getInstance().getUrl()+"/NRpaisss/appindex/#/pages/index/reporter?id="+item.getId();
        Router.openUrl(url, context);
    }
    public final void openReporterPageAt(VideoJournaList item, int position) {
        if(item==null||item.getId()==null){
            return;
        }
        String url="https://"+ApiClientConfig.getInstance().getUrl()+"/NRpaisss/appindex/#/pages/index/reporter?id="+item.getId();
        Router.openUrl(url, context);
    }

    /**
     * Builds a new record from the article id, the device id and the current time, and submits it
     * at once so the server can return the id that later closing calls need.
     */
    public final void beginReadTracking(Article article) {
        readTime = new ArtReadTime();
        readTime.setArticleId(article.getClientContentId());
        readTime.setDeviceId(DeviceUtil.getDeviceId(context, false));
        readTime.setStartTime(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
        startReadTracking();
        ReadTracker.start(context, article.getClientContentId());
        ArticleLogger.start(context, article, "短视频页");
    }

    /**
     * The previous row is closed before playingIndex changes, because the stop call looks up the
     * article through playingIndex.
     */
    public void selectPosition(int position) {
        if(readTime != null && readTime.getId() != null) {
            readTime.setEndTime(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
            startReadTracking();
            if(holders.get(playingIndex) != null) {
                ReadTracker.stop(context, articles.get(playingIndex).getClientContentId());
                ArticleLogger.end();
            }
        }
        // Cleared so that a late call cannot close the old record a second time.
        readTime = null;

        playingIndex = position;

        ViewHolder holder = holders.get(position);
        // If the row is not bound yet, onBindViewHolder starts playback when it binds, since
        // playingIndex then matches.
        if(holder != null) {
            holder.player.setUp(articles.get(position).getUrl());
            holder.player.play();
            updateControls(holder);
        }

        // Stats and read tracking run only for an index inside the list, while playingIndex is
        // taken as given.
        if(position < articles.size() && position >= 0) {
            loadArticleStats(articles.get(position));
            beginReadTracking(articles.get(position));
        }
    }

    public final void onSelectToggled(ViewHolder holder, View view) {
        // The new state is the inverse of this row's button; other rows pick it up the next time
        // updateControls runs for them.
        selected = !holder.fullScreenBtn.isSelected();
        updateControls(holder);
    }

    public final void updateControls(ViewHolder holder) {
        holder.fullScreenBtn.setSelected(selected);
        // The side and bottom views are hidden in full-screen or horizontal mode, and shown only
        // when both are off.
        holder.rightView.setVisibility(selected || horizontal ? View.GONE : View.VISIBLE);
        holder.bottomContainer.setVisibility(selected || horizontal ? View.GONE : View.VISIBLE);
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        // Calls refreshItem for every index, but only rows with a bound holder change; the rest
        // take the new mode through onBindViewHolder.
        for(int i = 0; i < getItemCount(); i++) {
            refreshItem(i);
        }
    }

    public void addCommentCount(String articleId) {
        for(Article article : articles) {
            // Every article with a matching id is counted up, and its row is refreshed through the
            // index of the first equal article.
            if(article.getClientContentId().equals(articleId)) {
                article.setCommentNum(article.getCommentNum() + 1);
                refreshActiveData(articles.indexOf(article));
            }
        }
    }

    /**
     * Only a horizontal panel receives the new counts; vertical rows are left as they are.
     */
    public final void refreshActiveData(int index) {
        if(holders.get(index) != null) {
            if(holders.get(index).player.getControlPanel() instanceof HorizontalBottomView) {
                ((HorizontalBottomView) holders.get(index).player.getControlPanel()).setActiveData(articles.get(index));
            }
        }
    }

    /**
     * Always replaces the panel so it matches the current mode. Side-panel data is reloaded only
     * for the playing row.
     */
    public final void refreshItem(int index) {
        ViewHolder holder = holders.get(index);
        if(holder == null) {
            return;
        }
        holder.player.setControlPanel(createControlPanel(articles.get(index)));
        holder.rightView.setVisibility(selected || horizontal ? View.GONE : View.VISIBLE);
        if(index == playingIndex) {
            holder.rightView.setData(articles.get(index));
        }
        holder.bottomContainer.setVisibility(selected || horizontal ? View.GONE : View.VISIBLE);
    }

    /**
     * Comments from the horizontal panel are dropped when no listener is set.
     */
    public final void notifyComment(Article article) {
        if(horizontalListener != null) {
            horizontalListener.onComment(article);
        }
    }

    public void setHorizontalListener(HorizontalActionListener horizontalListener) {
        this.horizontalListener = horizontalListener;
    }

    public interface HorizontalActionListener {
        void onPanelAction(Article article);
        void onComment(Article article);
    }

    /**
     * Looks up each child view once when the holder is built, and every bind reuses them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public VideoView player;
        public RightView rightView;
        public ImageView fullScreenBtn;
        public TextView source, title,origin,createUserNum;
        public LinearLayout bottomContainer, llCoCreate;
        public RecyclerView createUserList;

        public ViewHolder(View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.player);
            rightView = itemView.findViewById(R.id.right_view);
            fullScreenBtn = itemView.findViewById(R.id.full_screen_btn);
            source = itemView.findViewById(R.id.source);
            title = itemView.findViewById(R.id.title);
            origin = itemView.findViewById(R.id.origin);
            bottomContainer = itemView.findViewById(R.id.bottom_container);
            createUserNum = itemView.findViewById(R.id.create_usernum);
            llCoCreate = itemView.findViewById(R.id.ll_co_create);
            createUserList = itemView.findViewById(R.id.create_userlist);
        }
    }

}
