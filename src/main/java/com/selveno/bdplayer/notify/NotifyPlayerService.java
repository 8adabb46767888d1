package com.selveno.bdplayer.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RemoteViews;

import com.selveno.bdlive.entity.LivePlayItem;
import com.selveno.bdplayer.R;

/**
 * A service that plays a list of items on the notification player, with the item's name and its
 * previous, play/pause, next and close controls in a notification. Subclasses choose what the
 * next and previous items are and how a stream's key is renewed.
 */
public abstract class NotifyPlayerService extends Service {
    public static final String CHANNEL_ID = "notify_player";
    public static final String ACTION_PLAY = "com.selveno.bdplayer.notify.PLAY";
    public static final String ACTION_NEXT = "com.selveno.bdplayer.notify.NEXT";
    public static final String ACTION_PREVIOUS = "com.selveno.bdplayer.notify.PREVIOUS";
    public static final String ACTION_CLOSE = "com.selveno.bdplayer.notify.CLOSE";

    public NotifyPlayerManager mediaHelper;
    public NotificationManager notificationManager;
    public Notification notification;
    public PlayerListener playerListener;
    public boolean isStarted;
    public boolean isBound;
    public LivePlayItem notifyItem;

    public final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_PLAY.equals(action)) {
                mediaHelper.togglePlay();
            } else if (ACTION_NEXT.equals(action)) {
                playNext();
            } else if (ACTION_PREVIOUS.equals(action)) {
                playPrevious();
            } else if (ACTION_CLOSE.equals(action)) {
                shutdownService();
            }
        }
    };

    public interface PlayerListener {
        void onStart();

        void onPause();

        void onProgress(long position, long duration, long bufferedPosition);

        void onPlayingIndexChanged(int index, boolean isLive);
    }

    public abstract void playNext();

    public abstract void playPrevious();

    /**
     * The stream's key has expired; get a new one and reopen the stream.
     */
    public abstract void refreshAuth();

    public abstract void onProgressUpdate(long currentMillis, long totalMillis, long secondaryMillis);

    @Override
    public void onCreate() {
        super.onCreate();
        mediaHelper = NotifyPlayerManager.getInstance(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "播放器", NotificationManager.IMPORTANCE_LOW));
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PLAY);
        filter.addAction(ACTION_NEXT);
        filter.addAction(ACTION_PREVIOUS);
        filter.addAction(ACTION_CLOSE);
        registerReceiver(controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(controlReceiver);
        mediaHelper.setOnMediaHelperListener(null);
        mediaHelper.clear();
        super.onDestroy();
    }

    /**
     * Shows the item in the notification and keeps the service in the foreground.
     */
    public void prepareItem(LivePlayItem item) {
        updateNotification(item);
        startForeground(1, notification);
        isStarted = true;
    }

    /**
     * Rebuilds the notification for the item, with the button as the player's state says.
     */
    public void updateNotification(LivePlayItem item) {
        notifyItem = item;
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notify_player_normal);
        views.setTextViewText(R.id.notify_audio_title, item == null ? "" : item.getName());
        views.setImageViewResource(R.id.notify_audio_play,
                mediaHelper.isPlaying() ? R.mipmap.audio_pause_btn : R.mipmap.audio_play_btn);
        views.setOnClickPendingIntent(R.id.notify_audio_play, control(ACTION_PLAY));
        views.setOnClickPendingIntent(R.id.notify_audio_next, control(ACTION_NEXT));
        views.setOnClickPendingIntent(R.id.notify_audio_pre, control(ACTION_PREVIOUS));
        views.setOnClickPendingIntent(R.id.notify_audio_close, control(ACTION_CLOSE));
        notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.audio_play_btn)
                .setContentTitle(item == null ? "" : item.getName())
                .setCustomContentView(views)
                .setOngoing(true)
                .build();
    }

    public final PendingIntent control(String action) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        return PendingIntent.getBroadcast(this, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The player plays: the notification offers pause and the listener hears it.
     */
    public void resumePlayback() {
        refreshNotification();
        if (playerListener != null) {
            playerListener.onStart();
        }
    }

    /**
     * The player is paused: the notification offers play and the listener hears it.
     */
    public void pausePlayback() {
        refreshNotification();
        if (playerListener != null) {
            playerListener.onPause();
        }
    }

    public final void refreshNotification() {
        if (isStarted) {
            updateNotification(notifyItem);
            notificationManager.notify(1, notification);
        }
    }

    /**
     * Stops playing, drops the notification and ends the service.
     */
    public void shutdownService() {
        mediaHelper.pause();
        stopForeground(STOP_FOREGROUND_REMOVE);
        isStarted = false;
        stopSelf();
    }
}
