/*
 * Drives the background ArticleSessionPlayerService through a media3 MediaController. initData
 * starts the service and builds the controller asynchronously from the service's session token.
 * onConnected stores the controller, sends the articles unless the screen was opened from the
 * service, and adds a listener to the service's player. From then on, each play/pause change or
 * item transition calls showState, which repaints the title and the play button. Until the
 * controller exists, the play, previous and next buttons do nothing. onDestroy removes the
 * listener and releases the controller.
 */
package com.selveno.bdarticles.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionCommand;

import com.google.common.util.concurrent.ListenableFuture;
import com.selveno.bdarticles.R;
import com.selveno.bdarticles.service.ArticleSessionPlayerService;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.Article;

import java.util.ArrayList;

import app.toast.ToastUtil;

/**
 * Listening to articles: hands the article ("data") or the list ("list", from "position") to the
 * background player and shows what it plays, with play/pause, previous and next. Opened from the
 * player's notification ("OPEN_FROM_SERVICE_KEY") it shows what already plays.
 */
public class AudioActivity extends BaseActivity {

    public TextView titleView;
    public ImageView playButton;
    public MediaController controller;
    public final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            showState();
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
            showState();
        }
    };

    public static void start(Context context, Article article) {
        context.startActivity(new Intent(context, AudioActivity.class).putExtra("data", article));
    }

    public static void start(Context context, ArrayList<Article> articles, int position) {
        context.startActivity(new Intent(context, AudioActivity.class)
                .putParcelableArrayListExtra("list", articles).putExtra("position", position));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_audio);
        titleView = findViewById(R.id.audio_title);
        playButton = findViewById(R.id.audio_start);
        findViewById(R.id.audio_page_back).setOnClickListener(v -> finish());
        playButton.setOnClickListener(v -> {
            if (controller != null) {
                if (controller.isPlaying()) {
                    controller.pause();
                } else {
                    controller.play();
                }
            }
        });
        findViewById(R.id.pre_audio).setOnClickListener(v -> {
            if (controller != null) {
                controller.seekToPreviousMediaItem();
            }
        });
        findViewById(R.id.next_audio).setOnClickListener(v -> {
            if (controller != null) {
                controller.seekToNextMediaItem();
            }
        });
    }

    @Override
    public void initData() {
        // The service is started before the controller is built. If the controller cannot be
        // obtained, a toast saying the playback service is not started is shown instead.
        startService(new Intent(this, ArticleSessionPlayerService.class));
        ListenableFuture<MediaController> future = new MediaController.Builder(this,
                ArticleSessionPlayerService.getSessionToken(this)).buildAsync();
        // The callback runs on the main executor, so onConnected and showState change views on the
        // UI thread.
        future.addListener(() -> {
            try {
                onConnected(future.get());
            } catch (Exception e) {
                ToastUtil.showToast("播放服务未启动");
            }
        }, getMainExecutor());
    }

    public final void onConnected(MediaController controller) {
        this.controller = controller;
        // When opened from the notification, what is already playing is left alone. Otherwise a
        // "list" extra wins over a single "data" article.
        if (!getIntent().getBooleanExtra(ArticleSessionPlayerService.OPEN_FROM_SERVICE_KEY, false)) {
            ArrayList<Article> list = getIntent().getParcelableArrayListExtra("list");
            if (list != null) {
                // The list is sent starting at the "position" extra, or at 0 when it is absent.
                ArticleSessionPlayerService.sendArticleList(controller, list, getIntent().getIntExtra("position", 0), false);
            } else {
                Bundle args = new Bundle();
                args.putParcelable(ArticleSessionPlayerService.ARTICLE_KEY, getIntent().getParcelableExtra("data"));
                // A single article is sent as a CHANGE_ACTION custom command, with the article in
                // the args bundle under ARTICLE_KEY.
                controller.sendCustomCommand(new SessionCommand(ArticleSessionPlayerService.CHANGE_ACTION, Bundle.EMPTY), args);
            }
        }
        ArticleSessionPlayerService service = ArticleSessionPlayerService.getInstance();
        // The listener goes straight onto the service's player, and only if the service instance
        // exists at this moment. If it does not, showState paints the screen once and playback
        // changes do not update it.
        if (service != null) {
            service.exoPlayer.addListener(playerListener);
        }
        showState();
    }

    public final void showState() {
        ArticleSessionPlayerService service = ArticleSessionPlayerService.getInstance();
        // With no service, or an empty or null article list, the views keep whatever they showed
        // before.
        if (service == null || service.getArticles() == null || service.getArticles().isEmpty()) {
            return;
        }
        // The title is the service's article at its current position. The button is selected only
        // while the controller reports playing, so it is unselected when paused or before the
        // controller connects.
        titleView.setText(service.getArticles().get(service.getPosition()).getTitle());
        playButton.setSelected(controller != null && controller.isPlaying());
    }

    @Override
    protected void onDestroy() {
        // Removes the same listener instance that onConnected added.
        ArticleSessionPlayerService service = ArticleSessionPlayerService.getInstance();
        if (service != null) {
            service.exoPlayer.removeListener(playerListener);
        }
        if (controller != null) {
            controller.release();
        }
        super.onDestroy();
    }
}
