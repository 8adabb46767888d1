/*
 * Plays a single video, given as a Uri by start(), in a full-screen window. initView registers the
 * activity, sets a transparent full-screen window layout and finds the views. initData then
 * connects the PlayerManager entry for this screen to an ExoPlayer, an orientation listener and a
 * DigitalControlPanel, and sets up and starts playback from the "uri" extra.
 */
package com.selveno.newcircle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import player.PlayerManager;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdplayer.pannel.DigitalControlPanel;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;
import com.selveno.newcircle.R;

import app.events.ActivityRegistry;
import statusbar.StatusBarUtil;
import videocontrol.ChangeScreenListener;
import orientation.OrientationListener;

public class VideoWatchActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backView;
    public VideoView videoView;
    public LinearLayout container;
    /**
     * One key shared by videoView, PlayerManager and the control panel, so all three work on the
     * same player entry.
     */
    public final String videoName= VideoWatchActivity.class.getName();

    /**
     * Starts this screen with the display name under "path" and the video Uri under "uri".
     */
    public static void start(Context context, String name, Uri uri) {
        Intent intent = new Intent(context, VideoWatchActivity.class);
        intent.putExtra("path", name);
        intent.putExtra("uri", uri);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        
    }

    @Override
    public void onStatusBarHeight(int height) {
        // Pushes the content below the status bar, which the full-screen layout draws over.
        container.setPadding(0, height, 0, 0);
    }

    @Override
    public void initData() {
        backView.setOnClickListener(this);
        videoView.setName(videoName);
        PlayerManager.getInstance(videoName).setMediaPlayer(new ExoPlayer(this, videoName));
        PlayerManager.getInstance(videoName).setOnOrientationChangeListener(new OrientationListener());
        DigitalControlPanel controlPanel = new DigitalControlPanel(this, videoName);
        controlPanel.initLayout();
        controlPanel.initListeners();
        videoView.setControlPanel(controlPanel);
        // When the screen mode changes, the window is put back to a transparent status bar that is
        // drawn over full-screen content.
        videoView.setChangeScreenListener(
                new ChangeScreenListener() {
                    @Override
                    public void onChangeScreen() {
                        Window window =
                                VideoWatchActivity.this.getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        window.getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                });
        Intent intent = getIntent();
        // Playback starts only if the activity has an intent, and it uses the Uri extra.
        if (intent != null) {
            intent.getStringExtra("path");
            Uri uri = intent.getParcelableExtra("uri");
            videoView.setUp(uri);
            videoView.start();
        }
    }

    @Override
    public void initView() {
        // Registers this activity with the app-wide ActivityRegistry before the layout is set.
        ActivityRegistry.getInstance().register(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        StatusBarUtil.setFullScreenWindowLayout(getWindow());
        setContentView(R.layout.activity_video_watch_new_circle);
        backView = findViewById(R.id.back);
        videoView = findViewById(R.id.player);
        container = findViewById(R.id.container);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

}
