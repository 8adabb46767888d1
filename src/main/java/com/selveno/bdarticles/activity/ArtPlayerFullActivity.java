/*
 * Plays a video in full-screen landscape on the PlayerManager named by the caller's tag, then
 * returns the reached position as the activity result. initData looks up and resets that manager,
 * gives it a media player chosen by urlType, and attaches a DigitalControlPanel. The panel's back
 * and close, like the system back callback, all lead to finishWithPosition. That method reads the
 * current position, then pauses and finishes, so the calling list gets the position back together
 * with its row and url.
 */
package com.selveno.bdarticles.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.activity.OnBackPressedCallback;

import com.selveno.bdarticles.R;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdplayer.pannel.DigitalControlPanel;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;

import media.AlternatePlayer;
import player.PlayerManager;
import playerutil.PlayerUtils;

/**
 * A list's video in landscape, full screen, from where the list left it ("playtime"), on the
 * list's own player ("TAG"). Leaving gives back the position reached, with the row ("position")
 * and the url.
 */
public class ArtPlayerFullActivity extends BaseActivity {

    public VideoView videoView;
    public String url;
    public String tag;
    public int position;

    @Override
    public void initView() {
        setContentView(R.layout.activity_artplayer_full);
        videoView = findViewById(R.id.player);
        PlayerUtils.setFullScreen(this);
    }

    @Override
    public void lockPortrait() {
        // This screen overrides lockPortrait to ask for sensor landscape, so either landscape side
        // follows how the device is held.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void initListener() {
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishWithPosition();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        tag = intent.getStringExtra("TAG");
        // The row is -1 when the caller gave none; it is returned unchanged in finishWithPosition.
        position = intent.getIntExtra("position", -1);
        PlayerManager manager = PlayerManager.getInstance(tag);
        manager.reset();
        // A urlType of 1 picks AlternatePlayer; 0 or a missing extra picks ExoPlayer, both bound
        // to the same tag.
        manager.setMediaPlayer(intent.getIntExtra("urlType", 0) == 1 ? new AlternatePlayer(this, tag) : new ExoPlayer(this, tag));
        DigitalControlPanel panel = new DigitalControlPanel(this, tag);
        panel.initLayout();
        panel.initListeners();
        panel.setMax(100L);
        // Both panel buttons finish with the position, so every way out of this screen sets a
        // result.
        panel.setCallback(new AbsControlPanel.BackListener() {
            @Override
            public void onBack() {
                finishWithPosition();
            }

            @Override
            public void onClose() {
                finishWithPosition();
            }
        });
        videoView.setName(tag);
        videoView.setControlPanel(panel);
        videoView.setUp(url, VideoView.WindowType.FULLSCREEN);
        // Starts from the "playtime" extra, or from the beginning when it is absent.
        videoView.playFrom(intent.getLongExtra("playtime", 0L));
    }

    public final void finishWithPosition() {
        Intent data = new Intent();
        // The position is read before pause is called. The caller receives it under "playtime",
        // together with the unchanged row and the url, as RESULT_OK.
        data.putExtra("playtime", PlayerManager.getInstance(tag).getCurrentPositionWhenPlaying());
        data.putExtra("position", position);
        data.putExtra("url", url);
        PlayerManager.getInstance(tag).pause();
        setResult(RESULT_OK, data);
        finish();
    }
}
