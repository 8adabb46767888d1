/*
 * Plays one video url on the platform VideoView. start only launches the intent the caller built;
 * lockPortrait turns the "ori" extra into a fixed orientation; initData starts playback; onPause
 * pauses it before the activity pauses.
 */
package com.selveno.bdarticles.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.VideoView;

import com.selveno.bdarticles.R;
import com.selveno.bdbase.activity.BaseActivity;

/**
 * Full-screen player for a video of an article page, opened from its floating player: "url" the
 * video, "ori" 0 for landscape and 1 for portrait.
 */
public class ArticleVideoPlayActivity extends BaseActivity {

    public VideoView videoView;

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_article_video_play);
        videoView = findViewById(R.id.video_view);
    }

    @Override
    public void lockPortrait() {
        // A missing "ori" reads as 1, so the screen is portrait by default; only 0 gives
        // landscape.
        setRequestedOrientation(getIntent().getIntExtra("ori", 1) == 0
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url nothing plays, but the back button below is still wired.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onPause() {
        videoView.pause();
        super.onPause();
    }
}
