/*
 * Plays one video, taken from the Intent's "uri" extra, in an activity that owns a control panel
 * and player registered under the key "DialogFullPlayerActivity". onCreate inflates the layout and
 * calls setupViews, which wires the orientation listener, panel callbacks and panel into the
 * VideoView, then preparePlayer installs a fresh looping ExoPlayer and starts playback. The pause,
 * stop and destroy callbacks act on the same keyed PlayerManager, pausing it or releasing it.
 */
package com.selveno.bdplayer.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import player.PlayerManager;

import com.selveno.bdplayer.R;
import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdplayer.pannel.DigitalControlPanel;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;

import orientation.OrientationListener;

public class DialogFullPlayerActivity extends Activity {
    public DigitalControlPanel controlPanel;
    public VideoView videoView;
    public Uri videoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_dialog);
        videoView = (VideoView) findViewById(R.id.player);
        // If the extra is absent, videoUri is null and passes unchanged into videoView.setUp.
        videoUri = getIntent().getParcelableExtra("uri");
        setupViews();
    }

    public final void setupViews() {
        videoView.reset();
        // Every PlayerManager call here uses the same name string, so they all reach one shared
        // instance.
        PlayerManager.getInstance("DialogFullPlayerActivity").setOnOrientationChangeListener(new OrientationListener());
        controlPanel = new DigitalControlPanel(this, "DialogFullPlayerActivity");
        controlPanel.setWindowChangeListener(1, new DigitalControlPanel.WindowChangeListener() {
            @Override
            public void onWindowChanged(VideoView videoView) {
                // A switch of the video window to FULLSCREEN closes this activity.
                if (videoView.getWindowType() == VideoView.WindowType.FULLSCREEN) {
                    finish();
                }
            }
        });
        // The panel is laid out and given its listeners before setControlPanel hands it to the
        // video view.
        controlPanel.initLayout();
        controlPanel.initListeners();
        // Both back and close are left as no-ops, so the panel's own buttons do nothing here.
        controlPanel.setCallback(new AbsControlPanel.BackListener() {
            @Override
            public void onBack() {

            }

            @Override
            public void onClose() {

            }
        });
        videoView.setName("DialogFullPlayerActivity");
        videoView.setControlPanel(controlPanel);
        preparePlayer();
    }

    public final void preparePlayer() {
        controlPanel.setControlsVisible(false);
        // The keyed manager is reset before the new ExoPlayer is installed, so an earlier player's
        // state is not carried over.
        PlayerManager.getInstance("DialogFullPlayerActivity").reset();
        ExoPlayer exoPlayer = new ExoPlayer(this, "DialogFullPlayerActivity");
        exoPlayer.setReffer(null);
        PlayerManager.getInstance("DialogFullPlayerActivity").setMediaPlayer(exoPlayer);
        PlayerManager.getInstance("DialogFullPlayerActivity").setLooping(true);
        controlPanel.setMax(100L);
        videoView.setUp(videoUri);
        videoView.play();
        controlPanel.onStateChanged(6);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyed manager together with this activity once the activity is destroyed.
        PlayerManager.release("DialogFullPlayerActivity",this);
    }

    @Override
    public void onStop() {
        // Pausing on both onPause and onStop means playback halts as soon as the activity loses
        // the foreground.
        PlayerManager.getInstance("DialogFullPlayerActivity").pause();
        super.onStop();
    }

    @Override
    public void onPause() {
        PlayerManager.getInstance("DialogFullPlayerActivity").pause();
        super.onPause();
    }
}
