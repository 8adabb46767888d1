/*
 * Runs live and recorded channel playback as a notification-backed service, driven by start
 * intents or by a bound LivePlayerBinder. A start intent supplies the item list, the index and the
 * domain. The service then requests an auth token through AuthLoader and plays the item at
 * currentIndex once the token arrives. Player callbacks open, pause and end PlayTracker sessions
 * keyed by liveId, move to the next item on completion and re-request auth when it expires.
 * Progress and seeks for live items are shifted by the play object's live start time.
 */
package com.selveno.bdlive.serviceplayer;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.aliyun.player.source.LiveShift;
import com.selveno.bdbase.entity.Domain;
import com.selveno.bdlive.entity.LivePlayItem;
import com.selveno.bdplayer.notify.NotifyPlayerManager;
import com.selveno.bdplayer.notify.NotifyPlayerService;

import auth.AuthLoader;
import player.PlayObject;
import tracking.PlayTracker;
import navigation.ChannelNavigator;
import util.PlaybackState;
import app.toast.ToastUtil;

import java.util.ArrayList;

public class LivePlayerService extends NotifyPlayerService {

    /**
     * Intent extra keys read by onStartCommand: the item list, the start index and the Domain
     * whose id is used for auth.
     */
    public static String LIVE_DATA_KEY = "NOTIFY_LIVE_DATA_KEY";
    public static String LIVE_POSITION_KEY = "NOTIFY_LIVE_POSITION_KEY";
    public static String LIVE_ID_KEY = "NOTIFY_LIVE_ID_KEY";

    /**
     * Playlist shared by the binder, navigation and player callbacks; currentIndex selects the
     * item that playCurrentItem, progress and seek read.
     */
    public ArrayList<LivePlayItem> items;
    public int currentIndex = 0;
    public Domain domain;
    /**
     * Token from the last successful auth, passed to getPlayObject; authUrl is handed to the media
     * helper with each play call.
     */
    public String authToken;
    public String authUrl;
    public AuthLoader authLoader;
    /**
     * Counts auth error retries; errors retry while it is 0 or 1, so after two retries further
     * errors only show a toast.
     */
    public int retryCount = 0;
    /**
     * 1 means play the current item after auth, 2 means only reopen its URL after an expiry; read
     * by the shared AuthLoader callback.
     */
    private int authMode = 1;

    /**
     * Current PlayTracker session id, null when no session is open.
     */
    public String liveId;

    public class LivePlayerBinder extends Binder {

        public void setItems(ArrayList<LivePlayItem> itemList) {
            // A null list becomes empty; with an empty list hasPlayableItem is false, so next and
            // previous do nothing.
            if (itemList == null) {
                itemList = new ArrayList<LivePlayItem>();
            }
            items = itemList;
        }

        public boolean isPlaying() {
            return mediaHelper.isPlaying();
        }

        public void pausePlayer() {
            pausePlayback();
            mediaHelper.pause();
        }

        public void resumePlayer() {
            resumePlayback();
            mediaHelper.start();
        }

        public void playNext() {
            LivePlayerService.this.playNext();
        }

        public void playPrevious() {
            LivePlayerService.this.playPrevious();
        }

        public void shutdown() {
            shutdownService();
        }

        public void setMusic(int position) {
            // Out-of-range positions are ignored without error; a valid one starts playback only
            // once a mode 1 auth request completes.
            if (position >= 0 && position <= items.size() - 1) {
                currentIndex = position;
                requestPlayAuth(domain.getId(), 1);
            }
        }

        public void setListener(PlayerListener playerListener) {
            LivePlayerService.this.playerListener = playerListener;
        }

        public void seekTo(long position) {
            performSeek(position);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The player listener is installed on every start command, replacing any earlier one.
        int result = super.onStartCommand(intent, flags, startId);
        // 设置回控是否可拖动
        mediaHelper.setLiveSeekEnable(ChannelNavigator.getInstance().isLiveSeekEnabled());

        mediaHelper.setOnMediaHelperListener(new NotifyPlayerManager.OnMediaHelperListener() {
            @Override
            public void onPrepared() {
            }

            @Override
            public void onComplete() {
                // Ends the tracking session before advancing, so the next onStart opens a fresh
                // session for the new item.
                releaseLiveId();
                playNext();
            }

            @Override
            public void onProgress(long currentMillis, long totalMillis, long secondaryMillis) {
                LivePlayerService.this.onProgressUpdate(currentMillis, totalMillis, secondaryMillis);
            }

            @Override
            public void onAuthExpired() {
                // Expiry re-requests auth in mode 2, so the current URL is reopened without
                // notification or index-change callbacks.
                refreshAuth();
            }

            @Override
            public void onStart() {
                // The first start opens a PlayTracker session, timed now for live items and from the
                // item start (seconds to ms) for recorded ones. Later starts resume the existing
                // session.
                if (liveId == null) {
                    LivePlayItem item = items.get(currentIndex);
                    liveId = PlayTracker.startPlay(getApplicationContext(), domain,
                            item.isLive() ? System.currentTimeMillis() : item.getStart() * 1000L,
                            "\u2fb8\u2eda", "home_pg");
                } else {
                    PlayTracker.resumePlay(liveId);
                }
                resumePlayback();
            }

            @Override
            public void onPause() {
                if (liveId != null) {
                    PlayTracker.pausePlay(liveId);
                }
                pausePlayback();
            }
        });

        isStarted = false;
        // With an intent, the list, index and domain come from its extras and must all be valid,
        // or the service stops. Without one, the fields kept in memory are reused.
        if (intent != null) {
            items = intent.getParcelableArrayListExtra(LIVE_DATA_KEY);
            currentIndex = intent.getIntExtra(LIVE_POSITION_KEY, 0);
            domain = intent.getParcelableExtra(LIVE_ID_KEY);
            if (items != null && currentIndex >= 0 && currentIndex < items.size() && domain != null) {
                LivePlayItem item = items.get(currentIndex);
                prepareItem(item);
                requestPlayAuth(domain.getId(), 1);
            } else {
                stopSelf();
            }
        } else if (currentIndex >= 0 && currentIndex < items.size()) {
            LivePlayItem item = items.get(currentIndex);
            prepareItem(item);
            requestPlayAuth(domain.getId(), 1);
        } else {
            stopSelf();
        }
        return result;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding marks a live notice as playing in the shared PlaybackState.
        PlaybackState.getInstance().setLiveNoticePlaying(true);
        isBound = true;
        return new LivePlayerBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        isBound = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any open tracking session after the base teardown.
        releaseLiveId();
    }

    @Override
    public void playPrevious() {
        // Checked first so the recursive skip over suspended items always ends; if every item is
        // suspended the call returns without changing the index.
        if (!hasPlayableItem()) {
            return;
        }
        // Wraps from the first item to the last: with 3 items at index 0, the new index is 2.
        if (currentIndex == 0) {
            currentIndex = items.size() - 1;
        } else {
            currentIndex--;
        }
        LivePlayItem item = items.get(currentIndex);
        if (item.getName().trim().endsWith("(停播)") || item.getName().trim().endsWith("（停播）")) {
            // Recursion keeps stepping backward from the suspended item's index until a playable
            // one is found.
            playPrevious();
            return;
        }
        playItem(item);
    }

    @Override
    public void playNext() {
        if (!hasPlayableItem()) {
            return;
        }
        // Wraps from the last item to the first: with 3 items at index 2, the new index is 0.
        if (currentIndex == items.size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }
        LivePlayItem item = items.get(currentIndex);
        if (item.getName().trim().endsWith("(停播)") || item.getName().trim().endsWith("（停播）")) {
            playNext();
            return;
        }
        playItem(item);
    }

    private boolean hasPlayableItem() {
        // Returns true at the first item whose trimmed name lacks the suspended marker in either
        // bracket form.
        for (LivePlayItem item : items) {
            if (!item.getName().trim().endsWith("(停播)") && !item.getName().trim().endsWith("（停播）")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The previous PlayTracker session is released before the suspended check. A suspended item
     * therefore stops tracking but leaves the player untouched.
     */
    public final void playItem(LivePlayItem item) {
        // 停止当前直播
        releaseLiveId();

        if (item.getName().trim().endsWith("(停播)") || item.getName().trim().endsWith("（停播）")) {
            return;
        }
        // 切换其他数据源
        PlayObject playObject = item.getPlayObject(authToken);
        // Live items with seeking enabled play as a time-shift source with a timeline URL and m3u8
        // format. Others play a single URL: the plain one for live items, the authorised one for
        // recorded items.
        if (item.isLive() && ChannelNavigator.getInstance().isLiveSeekEnabled()) {
            LiveShift param = new LiveShift();
            param.setUrl(playObject.getUrl());
            param.setTimeLineUrl(playObject.getTimelineUrl());

            param.setFormat("m3u8");
            param.setTitle(playObject.getTitle());
            mediaHelper.playLiveShift(param, item.isLive(), authUrl);
        } else {
            mediaHelper.playUrl(item.isLive() ? playObject.getUrl() : playObject.getUrlAuth(), item.isLive(), authUrl);
        }

        // Refreshes the notification for the new item and posts it with id 1.
        updateNotification(item);
        notificationManager.notify(1, notification);
        if (playerListener != null) {
            // indexOf uses equals, so with duplicate items it reports the first matching index.
            playerListener.onPlayingIndexChanged(items.indexOf(item), item.isLive());
        }
    }

    @Override
    public void refreshAuth() {
        requestPlayAuth(domain.getId(), 2);
    }

    public final void requestPlayAuth(final String id, final int mode) {
        if (mode == 1 && id.equals(domain) && authToken != null) {
            playCurrentItem();
        } else {
            // Stored before the load so the shared callback sees this request's mode.
            authMode = mode;
            if (authLoader == null) {
                // The loader and its callback are built once, so they read the mode of the latest
                // request, and a retry asks for the current domain.
                authLoader = new AuthLoader(this,
                        null, new AuthLoader.AuthCallback() {
                    @Override
                    public void onSuccess(String authKey, String authUrl, String rtmppv, String rtmpvideo, String rtmpaac) {
                        authToken = authKey;
                        LivePlayerService.this.authUrl = authUrl;
                        if (authMode == 1) {
                            playCurrentItem();
                        } else if (authMode == 2) {
                            openCurrentPlayUrl();
                        }
                    }

                    @Override
                    public void error(int code, String msg) {
                        if (LivePlayerService.this.retryCount < 2) {
                            // Retries with the current domain id, not the id first passed in, and
                            // with the same mode.
                            requestPlayAuth(domain.getId(), authMode);
                            retryCount++;
                        } else {
                            ToastUtil.showToast("获取鉴权码失败");
                        }
                    }

                    @Override
                    public void finish() {

                    }
                });
            }
            authLoader.load(id);
        }
    }

    public final void playCurrentItem() {
        LivePlayItem item = items.get(currentIndex);
        playItem(item);
    }

    /**
     * Reopens the current item's stream with the refreshed token, choosing the source as playItem
     * does. It leaves the tracking session, notification and listener untouched.
     */
    public final void openCurrentPlayUrl() {
        LivePlayItem item = items.get(currentIndex);
        PlayObject playObject = item.getPlayObject(authToken);
        if (item.isLive() && ChannelNavigator.getInstance().isLiveSeekEnabled()) {
            LiveShift param = new LiveShift();
            param.setUrl(playObject.getUrl());
            param.setTimeLineUrl(playObject.getTimelineUrl());
            param.setFormat("m3u8");
            param.setTitle(playObject.getTitle());
            mediaHelper.playLiveShift(param, item.isLive(), authUrl);
        } else {
            mediaHelper.playUrl(item.isLive() ? playObject.getUrl() : playObject.getUrlAuth(), item.isLive(), authUrl);
        }
    }

    public final void releaseLiveId() {
        if (liveId != null) {
            // Ends the session and clears the id, so the next onStart opens a new one.
            PlayTracker.endPlay(liveId);
            liveId = null;
        }
    }

    @Override
    public void onProgressUpdate(long currentMillis, long totalMillis, long secondaryMillis) {
        LivePlayItem item = items.get(currentIndex);
        boolean live = item.isLive();
        if (playerListener != null) {
            if (live) {
                // Live progress is dropped until the player reports a positive total and a
                // non-negative position.
                if (totalMillis <= 0 || currentMillis < 0) {
                    return;
                }
                // Live positions are reported relative to the live start, which is given in
                // seconds and converted to ms. With a live start of 1000 s and a position of
                // 1,005,000 ms, 5,000 ms is reported.
                long start = item.getPlayObject(authToken).getLivestart() * 1000L;
                playerListener.onProgress(currentMillis - start, totalMillis - start,
                        secondaryMillis * 1000 - start);
            } else {
                playerListener.onProgress(currentMillis, totalMillis, secondaryMillis);
            }
        }
    }

    public final void performSeek(long currentMillis) {
        LivePlayItem item = items.get(currentIndex);
        if (item.isLive()) {
            PlayObject playObject = item.getPlayObject(authToken);
            // Reverses the progress mapping: relative ms are cut to whole seconds and added to the
            // live start, so 5,999 ms with a live start of 1000 seeks to 1005. Recorded items pass
            // the ms value unchanged.
            mediaHelper.seekTo(playObject.getLivestart() + currentMillis / 1000);
        } else {
            mediaHelper.seekTo(currentMillis);
        }
    }
}
