package com.selveno.bdarticles.view.webview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.selveno.bdarticles.R;

/**
 * The small player that floats over an article page while a video of the page plays in it: close
 * (action 1) hands the position back to the page, full screen (action 2) opens the big player.
 */
public class VerSmallVideoLayout extends FrameLayout {

    public interface ClickCallBackListener {
        void onStartMiniVideo(String url);

        /**
         * action 1 is close and 2 is full screen; currentTime is in seconds, maxTime the length in
         * milliseconds.
         */
        void onAction(int action, String url, double currentTime, long maxTime);
    }

    public final VideoView videoView;
    private ClickCallBackListener listener;
    private String url;

    public VerSmallVideoLayout(Context context) {
        this(context, null);
    }

    public VerSmallVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ImageView close = new ImageView(context);
        close.setId(R.id.iv_close);
        close.setImageResource(R.mipmap.close_video);
        close.setOnClickListener(v -> onAction(1));
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ImageView full = new ImageView(context);
        full.setId(R.id.iv_full);
        full.setImageResource(R.mipmap.article_full_screen);
        full.setOnClickListener(v -> onAction(2));
        addView(full, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        videoView.setOnPreparedListener(player -> {
            if (listener != null) {
                listener.onStartMiniVideo(url);
            }
        });
    }

    private void onAction(int action) {
        if (listener != null) {
            listener.onAction(action, url, videoView.getCurrentPosition() / 1000.0, videoView.getDuration());
        }
    }

    public void setClickCallBackListener(ClickCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * Plays url from currentTime, in seconds.
     */
    public void play(String url, double currentTime) {
        this.url = url;
        videoView.setVideoURI(Uri.parse(url));
        videoView.seekTo((int) (currentTime * 1000));
        videoView.start();
    }

    /**
     * The position in milliseconds.
     */
    public int getProgress() {
        return videoView.getCurrentPosition();
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.start();
    }

    public void stop() {
        videoView.stopPlayback();
    }
}
