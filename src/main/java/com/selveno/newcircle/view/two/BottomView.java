/*
 * Drives the bottom control layer of a short-video player. Player callbacks (loading, playing,
 * paused, progress, buffering, release, completion) show or hide the play button, loading bar,
 * cover and alert row, and swap the seek bar's thumb and track drawables. User input flows the
 * other way. The play button runs network checks before calling videoView.play(). Seek-bar drags
 * pause, seek and resume the PlayerManager instance looked up by this panel's name. Double taps
 * pass through a GestureDetector to the registered DoubleClickListener. seekState is shared by the
 * drag callbacks, the delayed style reset and onPaused/onPlaying, so player callbacks do not
 * overwrite the drag styling.
 */
package com.selveno.newcircle.view.two;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import player.PlayerManager;
import player.PlaySettings;

import com.selveno.bdbase.entity.Article;
import com.selveno.bdplayer.pannel.AbsControlPanel;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.text.FontTextView;
import com.selveno.newcircle.R;

import playerutil.PlayerUtils;
import image.ImageLoader;


public class BottomView extends AbsControlPanel {

    public BaseImageView playButton; // 播放按钮
    public SeekBar seekBar;
    public BaseImageView coverImage;
    public FontTextView alertText;
    public FontTextView confirmText;
    public LinearLayout alertLayout;
    public ProgressBar loadingBar;

    public DoubleClickListener doubleClickCallBack;

    public GestureDetector gestureDetector;

    public Drawable thumbDrawable;
    public Drawable thumbSeekDrawable;
    public Drawable thumbPauseDrawable;
    public Drawable progressDrawable;
    public Drawable progressSeekDrawable;
    public Drawable progressPauseDrawable;


    public interface DoubleClickListener {
        void onDoubleClick();
    }

    /**
     * onPaused and onPlaying only restyle the seek bar while this is 0. A drag sets 1 and a
     * release sets 2, and resetProgressStyle returns it to 0 two seconds later unless a new drag
     * has begun.
     */
    public int seekState = 0; // 0:未进行(默认) 1:进行中  2:暂停或结束

    public BottomView(Context context, String name) {
        super(context, name);
    }

    public BottomView(Context context) {
        super(context, null);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, null);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, null);
    }


    @Override
    public void onBufferUpdate(int percent) {
        // A report of 0 is skipped, so it never clears a secondary progress that is already shown.
        if (percent != 0) {
            seekBar.setSecondaryProgress(percent);
        }
    }

    @Override
    public void onSecondaryProgress(int percent) {

    }

    @Override
    public void initPanel(Context context, String name) {
        // The view fields below stay null until this method has run; of the public setters, only
        // setSeekBarVisibility checks for that.
        super.initPanel(context, name);

        seekBar = (SeekBar) findViewById(R.id.progress);
        playButton = (BaseImageView) findViewById(R.id.play_btn);
        alertLayout = (LinearLayout) findViewById(R.id.llAlert);
        alertText = (FontTextView) findViewById(R.id.tvAlert);
        confirmText = (FontTextView) findViewById(R.id.tvConfirm);
        coverImage = (BaseImageView) findViewById(R.id.cover);
        loadingBar = (ProgressBar) findViewById(R.id.loading);


        // The six drawables are loaded once and reused: the plain pair marks normal playback, the
        // pause pair a paused or just-released bar, and the seek pair an active drag.
        thumbDrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.short_video_thumb_bg,getContext().getTheme());
        thumbPauseDrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.short_video_thumb_pause_bg,getContext().getTheme());
        thumbSeekDrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.short_video_thumb_seek_bg,getContext().getTheme());

        progressDrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.short_video_progress_bar_bg,getContext().getTheme());
        progressPauseDrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.short_video_progressbar_pause_bg,getContext().getTheme());
        progressSeekDrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.short_video_progressbar_seek_bg,getContext().getTheme());



        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        GestureHandler gestureHandler = new GestureHandler(this);
        // play and pause only call the interface defaults, so only the double tap is customised:
        // it forwards to doubleClickCallBack when one is set.
        gestureHandler.setOnDoubleTapCallBack(new GestureHandler.DoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if(BottomView.this.doubleClickCallBack !=null){
                    BottomView.this.doubleClickCallBack.onDoubleClick();
                }
            }

            @Override
            public void play() {
                GestureHandler.DoubleTapListener.super.play();
            }

            @Override
            public void pause() {
                GestureHandler.DoubleTapListener.super.pause();
            }
        });

        gestureDetector = new GestureDetector(getContext(), gestureHandler);

        // The GestureDetector sees each event first. Only events it does not consume reach
        // GestureHandler.onTouch, whose result decides whether this view keeps the gesture.
        setOnTouchListener((view,event) ->{
            if(gestureDetector.onTouchEvent(event)){
                return true;
            }
            return gestureHandler.onTouch(view,event);
        }) ;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getResourceId() {
        return R.layout.newcircle_short_video_player_bottom;
    }

    @Override
    public void onLoadingEnd() {
        hideViews(loadingBar);
    }

    @Override
    public void onProgress(int position, long duration, long length) {
        // The position is copied to a final local so the posted Runnable can capture it. post
        // queues the update on the view's UI thread, so this callback may be invoked from another
        // thread.
        final int progress = position;
        post(new Runnable() {
            @Override
            public void run() {
                getSeekBar(BottomView.this).setProgress(progress);
            }
        });
    }

    @Override
    public void onRenderStart() {

    }

    public static SeekBar getSeekBar(BottomView bottomView) {
        return bottomView.seekBar;
    }

    @Override
    public void onLoadingStart() {
        // Loading hides the play button and shows the spinner over the cover; onPlaying later
        // hides all of them.
        hideViews(playButton);
        showViews(loadingBar, coverImage);
    }

    /**
     * Also reached when the play button finds no connection. The retry button calls
     * videoView.play() directly, without repeating onClick's network checks.
     */
    public void showErrorState() {
        hideViews(playButton, loadingBar);
        showViews(alertLayout, coverImage);
        alertText.setText("视频播放失败");
        confirmText.setText("重试");
        confirmText.setOnClickListener(v -> retryPlay(v));
    }

    private void retryPlay(View v) {
        if(videoView !=null){
            videoView.play();
        }
    }

    @Override
    public void onRelease() {
        hideViews(alertLayout, playButton, loadingBar);
        showViews(coverImage);
    }

    @Override
    public void showMobileAlert() {
        hideViews(playButton);
        showViews(alertLayout);
        alertText.setText("当前为非WiFi环境");
        confirmText.setText("继续播放");
        confirmText.setOnClickListener(v -> continuePlay(v));
    }

    private void continuePlay(View v) {
        // This static flag is read by onClick, so clearing it turns the non-WiFi prompt off for
        // every later click, not only on this panel.
        PlaySettings.remindMobileNetwork = false;
        if (videoView != null) {
            hideViews(alertLayout);
            videoView.play();
        }
    }

    @Override
    public void onPaused() {
        showViews(playButton);
        hideViews(loadingBar);
        // While a drag is active or was just released, the seek styling stays and
        // resetProgressStyle picks the style afterwards.
        if (this.seekState == 0) {
            seekBar.setThumb(thumbPauseDrawable);
            seekBar.setProgressDrawable(progressPauseDrawable);
        }
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and the first match wins. A click while the player is active and
        // PREPARING is ignored. No connection shows the error state. Mobile data with the reminder
        // on shows the alert. Only otherwise is play() called.
        if (v.getId() == R.id.play_btn) {
            if (this.videoView != null) {
                // 播放器忙时不响应点击
                if (this.videoView.isActive() && PlayerManager.getInstance(name).getPlayerState() == PlayerManager.PlayerState.PREPARING) {
                    return;
                }
                // 如果网络不可用
                if (!PlayerUtils.isNetworkConnected(getContext())) {
                    showErrorState();
                    return;
                }
                // 如果当前非 WiFi环境
                if (PlaySettings.remindMobileNetwork && !PlayerUtils.isWifi(getContext())) {
                    showMobileAlert();
                    return;
                }

                //统一播放行为
                videoView.play();
            }


        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Setting 1 before the pause means any onPaused or onPlaying callback during the drag
        // leaves the seek drawables set below in place.
        this.seekState = 1;
        // 进度拖动时暂停视频
        PlayerManager.getInstance(name).pause();
        // 禁止父布局拦截触摸事件
        ViewParent parent = getParent();
        // Each ancestor up to the root is asked not to intercept touches, so a scrolling parent
        // cannot take the drag away from the seek bar. onStopTrackingTouch undoes this with the
        // same loop.
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            parent = parent.getParent();
        }
        this.seekBar.setThumb(thumbSeekDrawable);
        this.seekBar.setProgressDrawable(progressSeekDrawable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        this.seekState = 2;
        // 松手时继续播放视频
        PlayerManager.getInstance(name).resume();

        // 恢复父布局拦截触摸事件
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
            parent = parent.getParent();
        }
        // If the player is neither PLAYING nor PAUSED right after resume, no seek is made and
        // seekState returns to 0 at once.
        if((PlayerManager.getInstance(name).getPlayerState() != PlayerManager.PlayerState.PLAYING) && (PlayerManager.getInstance(name).getPlayerState() != PlayerManager.PlayerState.PAUSED)){
            this.seekState = 0;
            return;
        }
        // 拖动结束时设置视频进度
        int progress = seekBar.getProgress();
        // The progress is treated as a percentage of the duration. For example, progress 25 on a
        // 200000 ms video gives 0.25 × 200000 = 50000 ms, and the cast to long drops any fraction.
        long totalDuration = PlayerManager.getInstance(name).getDuration();
        // 计算目标播放位置
        long targetPosition = (long) ((progress * 1.0 / 100) * totalDuration);
        // 设置播放位置
        PlayerManager.getInstance(name).seekTo(targetPosition);
        // The released bar shows the pause style for two seconds, then the delayed task decides
        // the final style.
        this.seekBar.setThumb(thumbPauseDrawable);
        this.seekBar.setProgressDrawable(progressPauseDrawable);
        // 设置2秒后执行的任务
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            resetProgressStyle();
        }, 2000); // 2000毫秒即为2秒

    }
    /**
     * Runs on the main looper two seconds after a release. If the player is not PAUSED and no new
     * drag is active, the plain drawables return; a paused player keeps the pause style. seekState
     * drops to 0 only when no new drag has started, so a drag begun within those two seconds keeps
     * its state of 1.
     */
    private void resetProgressStyle(){

            if(!(PlayerManager.getInstance(name).getPlayerState() == PlayerManager.PlayerState.PAUSED) ){
                // 此时设置为播放样式
                if(seekState != 1){
                    seekBar.setThumb(thumbDrawable);
                    seekBar.setProgressDrawable(progressDrawable);
                }
            }

        if (seekState != 1) {
            seekState = 0;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return false;
    }

    @Override
    public void onCompletion() {
        // Completion seeks the video back to the start; no views change here.
        this.videoView.seekTo(0);
    }

    @Override
    public void onPlaying() {
        hideViews(playButton, alertLayout, coverImage, loadingBar);
        // Same guard as onPaused: the drawables only switch while no drag state is pending.
        if (this.seekState == 0) {
            seekBar.setThumb(thumbDrawable);
            seekBar.setProgressDrawable(progressDrawable);
        }
    }

    /**
     * Null data is ignored. The cover is hidden only while the player for this panel's name is
     * PLAYING; the first cover is loaded into it either way.
     */
    public void setData(Article dataInfo) {
        if (dataInfo == null) {
            return;
        }
        if (PlayerManager.getInstance(getName()).getPlayerState() == PlayerManager.PlayerState.PLAYING) {
            coverImage.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
        }
        // 获取封面地址
        String cover = dataInfo.getFirstCover();
        ImageLoader.load(getContext(), cover, coverImage);
    }

    /**
     * The seek and click handlers look up PlayerManager by name on every call, so a new name
     * redirects them to another player instance.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setSeekBarVisibility(int visibility) {
        if (seekBar != null) {
            seekBar.setVisibility(visibility);
        }
    }

    public void setOnDoubleClickCallBack(DoubleClickListener callBack) {
        this.doubleClickCallBack = callBack;
    }

    public static DoubleClickListener getDoubleClickCallBack(BottomView bottomView) {
        return bottomView.doubleClickCallBack;
    }
}
