/*
 * Runs a background audio service that plays articles through a media session. A controller sends
 * it either one article or a list with a start index through a custom command, and for channel
 * articles it extends the queue page by page in both directions. Play start and stop events drive
 * two trackers, keyed on the article id taken from the media id before the hyphen: a read-time
 * record submitted to a presenter, and a QtTrackManager timer session. The mediaItems list mirrors
 * the player queue so getPosition can find the current index, and loaded pages must be inserted
 * into both in the same order. A release command resets all of this state and stops the service.
 */
package com.selveno.bdarticles.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.OptIn;
import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;
import androidx.media3.session.SessionToken;

import com.selveno.bdarticles.activity.AudioActivity;
import com.selveno.bdarticles.entity.ArtReadTime;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.qttrack.ArticleInfo;
import com.selveno.bdbase.qttrack.QtTrackManager;
import com.selveno.bdplayer.notify.MediaSessionPlayerService;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import article.DetailLoader;
import app.article.ArticlePagePresenter;
import app.article.ReadTimePresenter;

import app.toast.ToastUtil;

import date.DateFormatter;

import util.PlaybackState;
import util.DeviceUtil;

import logo.LogoManager;

import callback.RequestListener;

import app.track.ReadTracker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章会话级播放服务。
 * 在 MediaSessionPlayerService 基础上增加文章列表加载、临时列表播放、阅读埋点和 QT 埋点能力。
 */
@OptIn(markerClass = UnstableApi.class)
public class ArticleSessionPlayerService extends MediaSessionPlayerService {
    /**
     * Acquired in onCreate and released in onDestroy if still held, so streaming keeps a
     * high-performance Wi-Fi connection while the service lives.
     */
    private WifiManager.WifiLock wifiLock;

    /** 切换播放内容的自定义命令名。 */
    public static String CHANGE_ACTION = "custom_data_change";
    /** 释放播放器和媒体会话的自定义命令名。 */
    public static String RELEASE_ACTION = "custom_data_release";
    /** 传递单篇文章对象时使用的命令参数 key。 */
    public static String ARTICLE_KEY = "NOTIFY_PLAYER_DATA_KEY";
    /** 传递文章列表时使用的命令参数 key。 */
    public static String ARTICLE_LIST_KEY = "NOTIFY_PLAYER_DATA_LIST_KEY";
    /** 传递首个播放位置时使用的命令参数 key。 */
    public static String POSITION_KEY = "NOTIFY_PLAYER_POSITION_KEY";
    /** 传递静音状态时使用的命令参数 key。 */
    public static String MUTE_KEY = "NOTIFY_PLAYER_MUTE_KEY";
    /** 标记 Activity 由播放服务打开时的 intent key。 */
    public static String OPEN_FROM_SERVICE_KEY = "OPEN_FROM_SERVICE_KEY";

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no service is
     * alive; volatile so callers on other threads see the latest value.
     */
    private volatile static ArticleSessionPlayerService instance;

    /**
     * 获取后台文章播放服务实例。
     *
     * @return 当前 ArticleSessionPlayerService 实例
     */
    public static ArticleSessionPlayerService getInstance() {
        return instance;
    }

    /**
     * 创建连接本服务所用的会话令牌。
     *
     * @param context 上下文
     * @return 指向 ArticleSessionPlayerService 的 SessionToken
     */
    public static SessionToken getSessionToken(Context context) {
        // The token names this service class, so a MediaController built from it is admitted
        // through onConnect below.
        return new SessionToken(context, new ComponentName(context, ArticleSessionPlayerService.class));
    }

    private PlaybackState.PlayStateListener playStateListener;
    private MediaItem currentItem;
    /**
     * Zero means the queue is not a channel list, and loadArticles does nothing while it is zero
     * or negative.
     */
    private int channelId;

    /**
     * 获取当前播放文章列表对应的栏目 ID。
     *
     * @return 当前栏目 ID；非栏目文章播放时返回 0
     */
    public int getChannelId() {
        return channelId;
    }

    private ArticlePagePresenter articleLoader;
    private ReadTimePresenter readTimeTracker;
    private DetailLoader detailLoader;
    private ArtReadTime readTime;
    private ArrayList<Article> articles;
    /**
     * Ordertime of the first and last article in the queue; loadArticles uses them as cursors for
     * newer and older pages, and release sets both to -1.
     */
    private long startOrdertime;
    private long endOrdertime;

    private ArticleListener articleListener;
    // QT 埋点计时会话标识
    private String trackSession;

    private final int PAGE_SIZE = 10;
    /**
     * One flag per direction, so a newer and an older page may load together but never two in the
     * same direction; each flag is cleared in the presenter's finish callback.
     */
    private boolean loadingNewer = false;
    private boolean loadingOlder = false;
    /**
     * Set from whichever page arrived last, whatever its direction.
     */
    private boolean canLoadMore = true;
    /**
     * Kept in the same order as the player queue; getPosition searches it for currentItem, so
     * every queue change must be applied here too.
     */
    private List<MediaItem> mediaItems = new ArrayList<>();
    /**
     * When true, play starts open no timer and pauses end the open timer instead of pausing it.
     */
    private boolean trackingDisabled = false;

    @Override
    public String getSessionId() {
        return "audio_article_play_session";
    }

    @Override
    public Player createPlayer(ExoPlayer player) {
        // Wrapping the ExoPlayer lets the session use InterceptPlayer's rules for skipping back
        // instead of the raw player's.
        return new InterceptPlayer(player);
    }

    @Override
    public void loadMore() {
        loadArticles(false);
    }

    @Override
    public void loadPrevious() {
        loadArticles(true);
    }

    /**
     * 判断当前列表是否还可能继续加载文章。
     *
     * @return 最近一次分页加载返回满页（或尚未加载过）时返回 true，否则返回 false
     */
    public boolean hasMoreArticles() {
        return canLoadMore;
    }

    /**
     * Reads back the metadata written by toMediaItem: albumArtist is the author, description is
     * parsed into the publish time, and station is the originality flag. The id is the media id's
     * part before the first hyphen, so "123-4" gives "123".
     */
    private ArticleInfo buildTrackInfo(MediaItem item) {
        MediaMetadata metadata = item.mediaMetadata;
        String[] split = item.mediaId.split("-");
        ArticleInfo articleInfo = new ArticleInfo();
        articleInfo.setTitle((String) metadata.title);
        articleInfo.setType("5");
        articleInfo.setAuthor((String) metadata.albumArtist);
        articleInfo.setId(split[0]);
        articleInfo.setPublishTime(parseOrdertime((String) metadata.description));
        articleInfo.setIsOrigin((String) metadata.station);
        articleInfo.setPAGE_ID("article_details_pg");
        articleInfo.setPAGE_NAME("稿件详情\u2eda");
        return articleInfo;
    }

    /**
     * Null or non-numeric text, such as "null", yields 0 instead of an exception.
     */
    private long parseOrdertime(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private void startTrack(MediaItem item) {
        if (item == null) {
            return;
        }
        // Overwrites trackSession with the new timer's id; callers end or resume any earlier
        // session before reaching this.
        trackSession = QtTrackManager.startArticleTimer(this, buildTrackInfo(item));
    }

    private void stopTrack() {
        QtTrackManager.timerEnd(trackSession);
        // Clearing the id makes the next play start open a new timer rather than resume this one.
        trackSession = null;
    }

    private void pauseTrack() {
        QtTrackManager.timerPause(trackSession);
    }

    private void resumeTrack() {
        QtTrackManager.timerResume(trackSession);
    }

    /**
     * 按指定方向加载同栏目文章列表。
     *
     * @param newer true 表示以列表首篇为基准加载并插入列表头部；false 表示以列表末篇为基准加载并追加到列表尾部
     */
    public void loadArticles(boolean newer) {
        // A non-channel queue, or a page already loading in the same direction, ends the call here
        // before any flag is set.
        if (channelId <= 0 || (loadingNewer && newer) || (loadingOlder && !newer)) {
            return;
        }
        if (newer) {
            loadingNewer = true;
        } else {
            loadingOlder = true;
        }
        if (articleLoader == null) {
            // Created once and reused, so the callbacks below serve both directions and tell them
            // apart by isNewer.
            articleLoader = new ArticlePagePresenter(this, null, new ArticlePagePresenter.ArticlePageView() {
                @Override
                public void showRecords(List<Article> records, boolean isNewer) {
                    // Once release has set articles to null, a page that arrives late is dropped.
                    if (records == null || records.isEmpty() || articles == null) {
                        return;
                    }
                    List<MediaItem> items = convertArticles(records);
                    if (isNewer) {
                        // A newer page goes in at index 0 of the player queue, mediaItems and
                        // articles alike, and its first record becomes the new start cursor. For
                        // example, queue [A] plus page [X, Y] gives [X, Y, A], and getPosition for
                        // A moves from 0 to 2.
                        startOrdertime = records.get(0).getOrdertime();
                        mediaItems.addAll(0, items);
                        exoPlayer.addMediaItems(0, items);
                        articles.addAll(0, records);
                    } else {
                        // An older page is appended to all three lists, and its last record
                        // becomes the new end cursor.
                        endOrdertime = records.get(records.size() - 1).getOrdertime();
                        mediaItems.addAll(items);
                        exoPlayer.addMediaItems(items);
                        articles.addAll(records);
                    }
                    // A full page of 10 keeps paging on; a page of 7 is taken as the end of the
                    // list.
                    canLoadMore = (records.size() == PAGE_SIZE);
                    if (articleListener != null) {
                        articleListener.onArticlesLoaded(articles, canLoadMore);
                    }
                }

                @Override
                public void error(int code, String msg) {
                    ToastUtil.showToast(msg);
                }

                @Override
                public void finish(boolean isNewer) {
                    if (isNewer) {
                        loadingNewer = false;
                    } else {
                        loadingOlder = false;
                    }
                }
            });
        }
        // The cursor is chosen by direction: the first article's ordertime for newer pages, the
        // last's for older ones.
        long time = 0;
        if (newer) {
            time = startOrdertime;
        } else {
            time = endOrdertime;
        }
        // The presenter passes isNewer back to showRecords and finish, which pick the list end and
        // the flag to clear.
        articleLoader.loadPage(time, channelId, newer, PAGE_SIZE, null);
    }

    /**
     * 播放监听器，用于通知列表加载完成和分页能力变化。
     */
    public interface ArticleListener {
        /**
         * 分页加载新增文章后的回调。
         *
         * @param records 当前文章列表
         * @param hasMore 是否可能继续加载更多文章
         */
        void onArticlesLoaded(List<Article> records, boolean hasMore);
    }

    /**
     * 设置播放列表变化监听器。
     *
     * @param listener 文章列表变化监听器
     */
    public void setArticleListener(ArticleListener listener) {
        this.articleListener = listener;
    }

    /**
     * On success the id of the returned record is copied onto readTime if it still exists. The
     * stop paths submit an end time only once that id is set, so an end is recorded only after a
     * start submission has succeeded.
     */
    private void saveReadTime() {
        if (readTimeTracker == null) {
            readTimeTracker = new ReadTimePresenter(this, null, new RequestListener() {
                @Override
                public void onSuccess(Object value) {
                    ArtReadTime data = (ArtReadTime) value;
                    onReadTime(data);
                }

                public void onReadTime(ArtReadTime data) {
                    if (readTime != null) {
                        readTime.setId(data.getId());
                    }
                }

                @Override
                public void finish() {
                }

                @Override
                public void error(int code, String msg) {
                }
            });
        }
        readTimeTracker.submit(readTime);
    }

    /**
     * 发送文章列表及起始位置给后台播放服务。
     *
     * @param controller MediaController 实例
     * @param articleList 文章列表
     * @param start      初始播放位置
     * @param mute       是否静音播放
     */
    public static void sendArticleList(MediaController controller, ArrayList<Article> articleList, int start, boolean mute) {
        // With no controller, nothing is sent.
        if (controller == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putInt(ArticleSessionPlayerService.POSITION_KEY, start);
        arguments.putBoolean(ArticleSessionPlayerService.MUTE_KEY, mute);
        arguments.putParcelableArrayList(ArticleSessionPlayerService.ARTICLE_LIST_KEY, articleList);
        // The command itself has empty extras; the payload travels as the arguments bundle, which
        // onCustomCommand reads.
        SessionCommand command = new SessionCommand(CHANGE_ACTION, Bundle.EMPTY);
        controller.sendCustomCommand(command, arguments);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Published before the Wi-Fi lock and the session activity are set up.
        instance = this;
        acquireWifiLock();
        setupSessionActivity();
    }

    @Override
    public MediaSession.ConnectionResult onConnect(MediaSession session, MediaSession.ControllerInfo controller) {
        // Accepts every controller and grants the two custom commands, so CHANGE_ACTION and
        // RELEASE_ACTION reach onCustomCommand; player commands stay at the default set.
        return MediaSession.ConnectionResult.accept(SessionCommands.EMPTY.buildUpon()
                        .add(new SessionCommand(ArticleSessionPlayerService.CHANGE_ACTION, Bundle.EMPTY))
                        .add(new SessionCommand(ArticleSessionPlayerService.RELEASE_ACTION, Bundle.EMPTY))
                        .remove(Player.COMMAND_SEEK_TO_PREVIOUS)
                        .remove(Player.COMMAND_SEEK_TO_NEXT)
                        .build(), MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS);
    }

    private void acquireWifiLock() {
        wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "AudioWifiLock");
        wifiLock.acquire();
    }

    private void setupSessionActivity() {
        Intent intent = new Intent(this, AudioActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing AudioActivity to the front instead of
        // stacking a new one, and the extra tells it that the service opened it.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(OPEN_FROM_SERVICE_KEY, true);
        // FLAG_IMMUTABLE keeps the intent unchanged by whoever fires it, and FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing PendingIntent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        mediaSession.setSessionActivity(pendingIntent);
    }

    @Override
    public ListenableFuture<SessionResult> onCustomCommand(MediaSession session, MediaSession.ControllerInfo controller, SessionCommand customCommand, Bundle args) {
        if (CHANGE_ACTION.equals(customCommand.customAction)) {
            // A single article takes precedence; the list keys are read only when ARTICLE_KEY is
            // absent.
            Article article = args.getParcelable(ARTICLE_KEY);
            if (article != null) {
                // Only type 5 counts as a channel article: it loops and seeds both paging cursors
                // with its own ordertime. Any other type plays once with channelId 0, so paging
                // stays off.
                if (article.getType() != 5) {
                    channelId = 0;
                    exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
                } else {
                    channelId = article.getChannelId();
                    startOrdertime = article.getOrdertime();
                    endOrdertime = article.getOrdertime();
                    exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                }
                // Fresh one-item lists replace any previous queue; volume is always restored to 1
                // on this path.
                articles = new ArrayList<>();
                articles.add(article);
                MediaItem item = toMediaItem(article);
                mediaItems = new ArrayList<>();
                mediaItems.add(item);
                exoPlayer.setMediaItem(item);
                exoPlayer.setVolume(1);
                exoPlayer.setPlayWhenReady(true);
                exoPlayer.prepare();
            } else {
                articles = args.getParcelableArrayList(ARTICLE_LIST_KEY);
                if (articles != null && !articles.isEmpty()) {
                    // The channel comes from the first article, and the cursors from the first and
                    // last entries.
                    channelId = articles.get(0).getChannelId();
                    startOrdertime = articles.get(0).getOrdertime();
                    endOrdertime = articles.get(articles.size() - 1).getOrdertime();
                    int position = args.getInt(POSITION_KEY, 0);
                    boolean mute = args.getBoolean(MUTE_KEY, false);
                    mediaItems = convertArticles(articles);
                    exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                    exoPlayer.setMediaItems(mediaItems);
                    exoPlayer.setVolume(mute ? 0 : 1);
                    // An index outside the list is ignored and play starts at index 0, so position
                    // 5 with 3 items starts at the first.
                    if (position >= 0 && position < mediaItems.size()) {
                        exoPlayer.seekToDefaultPosition(position);
                    }
                    exoPlayer.setPlayWhenReady(true);
                    exoPlayer.prepare();
                } else {
                    // A missing or empty list stops the service.
                    stopSelf();
                }
            }
        } else if (RELEASE_ACTION.equals(customCommand.customAction)) {
            // Closes the read-time record of the playing article before its state is cleared, as a
            // pause would.
            if (readTime != null && readTime.getId() != null) {
                readTime.setEndTime(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
                saveReadTime();
                ReadTracker.stop(this, readTime.getArticleId());
            }
            readTime = null;
            stopTrack();
            articles = null;
            exoPlayer.clearMediaItems();
            exoPlayer.stop();
            mediaItems.clear();
            currentItem = null;
            channelId = 0;
            // -1 marks the cursors as unset until the next CHANGE_ACTION seeds them.
            startOrdertime = -1;
            endOrdertime = -1;
            loadingNewer = false;
            loadingOlder = false;
            stopSelf();
        }
        // Every command, unknown actions included, reports success.
        return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_SUCCESS));
    }

    private List<MediaItem> convertArticles(List<Article> data) {
        List<MediaItem> list = new ArrayList<>();
        for (Article article : data) {
            list.add(toMediaItem(article));
        }
        return list;
    }

    private MediaItem toMediaItem(Article article) {
        // The station field stores the originality flag, where only getIsoriginal() equal to 1
        // counts. The description carries the published time that parseOrdertime
        // reads back.
        MediaMetadata.Builder builder = new MediaMetadata.Builder()
                .setTitle(article.getTitle())
                .setArtist(article.getSource())
                .setAlbumArtist(article.getAuthor())
                .setDescription(article.getPublishedTime() + "")
                .setStation(article.getIsoriginal() == 1 ? "是" : "否");
        // Uses the first cover URL when present, or else the logo as JPEG bytes.
        if (article.getFirstCover() != null && !article.getFirstCover().isEmpty()) {
            builder.setArtworkUri(Uri.parse(article.getFirstCover()));
        } else {
            byte[] artworkData = bitmapToJpeg(LogoManager.getInstance().getLogoBitmap());
            builder.maybeSetArtworkData(artworkData, MediaMetadata.PICTURE_TYPE_FRONT_COVER);
        }
        // The "id-divcol" media id is split later for tracking and detail loading; type 1 plays
        // its audio field, and every other type plays its URL.
        return new MediaItem.Builder()
                .setMediaId(article.getId() + "-" + article.getDivcol())
                .setUri(article.getType() == 1 ? article.getAudios() : article.getUrl())
                .setMediaMetadata(builder.build())
                .build();
    }

    /**
     * Compresses at JPEG quality 80; a null bitmap gives null.
     */
    public byte[] bitmapToJpeg(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        PlaybackState.getInstance().removeListener(playStateListener);
        // Cleared last, so getInstance returns null after destruction.
        instance = null;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Mirrors the playing state into the shared PlaybackState.
        PlaybackState.getInstance().setLiveNoticePlaying(isPlaying);
        if (isPlaying) {
            String[] split = currentItem.mediaId.split("-");
            // Each play start opens a new record for the current article, and submitting it with
            // only a start time yields the id that the stop branch needs.
            readTime = new ArtReadTime();
            readTime.setArticleId(split[0]);
            readTime.setDeviceId(DeviceUtil.getDeviceId(this, false));
            readTime.setStartTime(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
            // 开始阅读计时并保存阅读时长
            saveReadTime();
            ReadTracker.start(this, split[0]);
            // An existing session is one paused earlier for this item, so it resumes; otherwise a
            // new timer starts.
            if (!trackingDisabled) {
                if (trackSession == null) {
                    startTrack(currentItem);
                } else {
                    resumeTrack();
                }
            }
        } else {
            // Only a record that got its id from a successful start submission is closed and
            // submitted with an end time.
            if (readTime != null && readTime.getId() != null) {
                readTime.setEndTime(new DateFormatter().format("yyyy-MM-dd HH:mm:ss"));
                saveReadTime();
                ReadTracker.stop(this, readTime.getArticleId());
            }
            // The timer pauses so a later play start can resume it; with tracking disabled it is
            // ended instead.
            if (trackSession != null) {
                if (!trackingDisabled) {
                    pauseTrack();
                } else {
                    stopTrack();
                }
            }
        }
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        super.onMediaItemTransition(mediaItem, reason);
        if (mediaItem != null) {
            // This ends the previous item's timer and record. If playback continues, new ones open
            // for this item at once; otherwise the next play start opens them.
            boolean playing = exoPlayer.isPlaying() && currentItem != null;
            if (playing) {
                onIsPlayingChanged(false);
            }
            // Ends the previous item's timer even when it was paused, so the new item never
            // resumes it.
            if (trackSession != null) {
                stopTrack();
            }
            currentItem = mediaItem;
            // Reopens tracking right away for the new item, through the same start path a normal
            // play start takes.
            if (playing) {
                onIsPlayingChanged(true);
            }
            String[] split = currentItem.mediaId.split("-");
            // A media id without a hyphen has no divcol, and no details are loaded.
            if (split.length > 1) {
                loadArticleInfo(split[0], split[1]);
            }
        }
    }

    private void loadArticleInfo(String id, String divcol) {
        if (detailLoader == null) {
            detailLoader = new DetailLoader(this, null, new DetailLoader.DetailListener() {
                @Override
                public void onDetailLoaded(DetailLoader.DetailResult result, String contentText, int mode) {
                }

                @Override
                public void error(int code, String msg) {
                }
            });
        }
        // The -1 argument is passed the same way on every call.
        detailLoader.load(id, divcol, -1);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e(TAG, "onPlayerError: ", error);
    }

    /**
     * Wraps the session's player to block skipping back from the first queue entry.
     */
    public class InterceptPlayer extends ForwardingPlayer {

        public InterceptPlayer(Player wrappedPlayer) {
            super(wrappedPlayer);
        }

        @Override
        public boolean isCommandAvailable(int command) {
            // Reports skipping back as unavailable at index 0, so controllers can hide or disable
            // the previous button.
            if ((command == COMMAND_SEEK_TO_PREVIOUS || command == COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
                    && getPosition() == 0) {
                return false;
            }
            return super.isCommandAvailable(command);
        }

        @Override
        public void seekToPreviousMediaItem() {
            // At index 0 a toast is shown and the call is not forwarded, so the queue does not
            // wrap to its end.
            if (getPosition() == 0) {
                ToastUtil.showToast("已经是第一首了");
                return;
            }
            super.seekToPreviousMediaItem();
        }
    }

    /**
     * 返回当前播放文章列表。
     *
     * @return 当前文章列表；未绑定列表时返回 null
     */
    public ArrayList<Article> getArticles() {
        return articles;
    }

    /**
     * 返回当前媒体项在播放队列中的索引。
     *
     * @return 当前媒体项索引；队列或当前媒体项不存在时返回 0
     */
    public int getPosition() {
        // indexOf returns -1 for a null or unknown current item, and that is clamped to 0. With
        // duplicate items, the first match wins.
        return mediaItems != null ? Math.max(0, mediaItems.indexOf(currentItem)) : 0;
    }
}
