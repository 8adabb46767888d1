/*
 * Shows a looping video in a transparent, full-width dialog and hands off to a full-screen player
 * activity. onCreate styles the window, inflates the layout and wires the back button. setupPlayer
 * must run after that, since it uses the views found in initViews. The PlayerManager instance,
 * control panel, view name and ExoPlayer are all keyed by the same tag, which onStop uses to
 * release the player. The dialog plays the video URI from ArticleSdkConfig, while the URI given to
 * the constructor is only passed on when the screen button opens the full-screen activity.
 */
package com.selveno.bdarticles.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import player.PlayerManager;
import orientation.OrientationListener;
import statusbar.StatusBarUtil;

import com.selveno.bdarticles.ArticleSdkConfig;
import com.selveno.bdarticles.R;
import com.selveno.bdplayer.activity.DialogFullPlayerActivity;
import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdplayer.pannel.DigitalControlPanel;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;

public class VideoPlayerDialog extends Dialog {
    public VideoView playerView;
    public ImageView backButton;
    public BackCallback callback;

    /**
     * Shared key that ties this dialog's player manager, panel, view and ExoPlayer together.
     */
    public final String tag = "PlayerDialog";
    public Uri videoUri;
    public VideoPlayerDialog(@NonNull Context context, Uri uri) {
        super(context);
        this.videoUri = uri;
    }


    public final void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback the back button does nothing; the dialog is not dismissed
                // here.
                if(callback!=null){
                    callback.onBack();
                }
            }
        });
    }

    public void setTitle(String title) {

    }

    public void setMessage(String message) {

    }

    public void setBackCallback(BackCallback listener) {
        this.callback = listener;
    }

    public interface BackCallback {
        void onBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置背景部分透明
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT); // 设置窗口背景为透明
        // 显示在屏幕中心
        getWindow().setDimAmount(0); // 去掉dialog背景遮罩
        // Full width, content height, centred; FLAG_FULLSCREEN hides the status bar while the
        // dialog shows.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout must be set before initViews, which looks up the player and back views in it.
        setContentView(R.layout.playerdialog);
        setCanceledOnTouchOutside(false); //可按返回键关闭dialog
        initViews();
        bindBackButton();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player under this dialog's tag whenever the dialog stops, so setupPlayer
        // must run again to play afterwards.
        PlayerManager.release(tag, getContext());
    }

    public final void initViews() {
        playerView = (VideoView) findViewById(R.id.player);
        backButton = (ImageView) findViewById(R.id.back);
        StatusBarUtil.setFullScreenWindowLayout(getWindow());
        getWindow().setStatusBarColor(getContext().getColor(com.selveno.bdviews.R.color.trans_0));
    }
    public void setupPlayer(){
        // Requires onCreate to have run, because playerView is null until initViews.
        playerView.reset();
        PlayerManager.getInstance(tag).setOnOrientationChangeListener(new OrientationListener());
        PlayerManager.getInstance(tag).setMute(false);
        DigitalControlPanel panel = new DigitalControlPanel(getContext(),tag);

        panel.initLayout();
        panel.initListeners();
        // Clicks on the panel's screen button go to onPlayerClick.
        panel.setWindowChangeListener(DigitalControlPanel.SCREEN_BUTTON, view->onPlayerClick(view));
        panel.setCallback(new AbsControlPanel.BackListener() {

            @Override
            public void onBack() {

            }

            @Override
            public void onClose() {

            }
        });
        playerView.setName(tag);
        playerView.setControlPanel(panel);
        panel.setControlsVisible(false);
        // The manager is reset before a new ExoPlayer is attached, so each call starts from a
        // fresh player.
        PlayerManager.getInstance(tag).reset();
        ExoPlayer player = new ExoPlayer(getContext(),tag);
        player.setReffer(null);
        PlayerManager.getInstance(tag).setMediaPlayer(player);
        PlayerManager.getInstance(tag).setLooping(true);
        panel.setMax(100L);

        // Without a configured URI the player is prepared but nothing starts.
        if (ArticleSdkConfig.getInstance().getDigitalVideoUri() != null) {
            playerView.setUp(ArticleSdkConfig.getInstance().getDigitalVideoUri());
            playerView.start();
        }
    }

    public final void onPlayerClick(VideoView view) {
        // Outside full screen, a click opens DialogFullPlayerActivity with videoUri.
        if(view.getWindowType() != VideoView.WindowType.FULLSCREEN) {
            // The activity receives the constructor's URI under the "uri" extra, not the
            // configured one played in this dialog.
            getContext().startActivity(new Intent(getContext(), DialogFullPlayerActivity.class).putExtra("uri", videoUri));
        }
    }
}
