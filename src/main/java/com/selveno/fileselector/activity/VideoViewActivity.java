/*
 * Takes one LocalFile as a Parcelable extra and starts playing its address in a VideoView as soon
 * as initData runs. Either button finishes the screen. initData uses the views that initView
 * found, so initView must run first.
 */
package com.selveno.fileselector.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.fileselector.R;
import com.selveno.fileselector.entity.LocalFile;

/**
 * Plays one local video. Confirm hands it back to the picker under VIDEO_VIEW with RESULT_OK.
 */
public class VideoViewActivity extends BaseActivity implements View.OnClickListener {
    public static final String VIDEO = "video";

    public ImageView backButton;
    public TextView confirmButton;
    public VideoView player;
    public LocalFile video;

    /**
     * The result returns to the caller under ImageSelectActivity.VIDEO_VIEW_REQUEST_CODE.
     */
    public static void start(Activity activity, LocalFile file) {
        Intent intent = new Intent(activity, VideoViewActivity.class);
        intent.putExtra(VIDEO, file);
        activity.startActivityForResult(intent, ImageSelectActivity.VIDEO_VIEW_REQUEST_CODE);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_fileselector_video_view);
        backButton = findViewById(R.id.video_view_back);
        confirmButton = findViewById(R.id.video_view_confirm);
        player = findViewById(R.id.player);
    }

    @Override
    public void initData() {
        video = getIntent().getParcelableExtra(VIDEO);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Without the extra nothing plays, and confirm then finishes with no result, which the
        // caller receives as RESULT_CANCELED.
        if (video != null) {
            player.setVideoURI(video.getUri());
            player.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Back, or confirm with no video, reaches finish() without setResult, so only a confirmed
        // video is handed back.
        if (v == confirmButton && video != null) {
            Intent data = new Intent();
            data.putExtra(ImageSelectActivity.VIDEO_VIEW, video);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
