/*
 * Shows one media item full screen under a title bar: a picture when the type extra is 2,
 * otherwise a looping video. start packs the extras and initView binds the views. initListener
 * reads the extras, hides the unused view and, for pictures, starts a background download into the
 * bitmap field. initData then loads the picture or builds the player. The player is reached
 * through PlayerManager under one fixed name; it is released on pause, finish and destroy, and
 * rebuilt on resume for videos. The share panel offers one action, which saves the downloaded
 * bitmap to the app's pictures folder.
 */
package com.yk.bdrecruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.entity.ShareItem;
import com.selveno.bdbase.view.SharePopupWindow;
import com.selveno.bdplayer.pannel.LiveControlPanel;
import com.selveno.bdplayer.player.ExoPlayer;
import com.selveno.bdplayer.view.VideoView;
import com.yk.bdrecruit.R;

import app.toast.ToastUtil;
import image.ImageLoader;
import orientation.OrientationListener;
import player.PlayerManager;
import statusbar.StatusBarUtil;
import util.image.ImageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends BaseActivity implements View.OnClickListener {

    public VideoView videoView;
    public SharePopupWindow sharePopup;
    public int type;
    public String url;
    public RelativeLayout pageOut;
    public ImageView detailImage;
    public ImageView shareButton;
    public TextView titleView;
    public String userName;
    public ImageView backButton;
    /**
     * Written by the download thread and read on the UI thread when saving and in onDestroy. It is
     * volatile so the UI thread sees the decoded bitmap once it is assigned. It stays null for
     * videos, or when the download or decoding fails.
     */
    public volatile Bitmap bitmap;
    /**
     * Set in onPause after the player is released, so onResume knows to rebuild it. onResume
     * clears it again before calling initData.
     */
    private boolean playerReleased;

    /**
     * @param type     2 图片，其余为视频
     */
    public static void start(Context context, int type, String url, String cover, String userName) {
        // These extra keys must match the ones read in initListener. "cover" is carried along and
        // stored, but only url drives what is shown.
        Intent starter = new Intent(context, ImageDetailActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("url", url);
        starter.putExtra("cover", cover);
        starter.putExtra("userName", userName);
        context.startActivity(starter);
    }

    public String cover;

    @Override
    public void onStatusBarHeight(int statusBarHeight) {
        // Pushes the whole page below the status bar, because initView makes the status bar
        // transparent.
        pageOut.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void initData() {
        // Relies on type and url having been read in initListener. If url is null, neither the image
        // nor the player is set up and only the title bar shows.
        if (url != null) {
            if (type == 2) {
                // ImageLoader fills detailImage from the url for display. This is separate from
                // the download started in initListener, which only feeds saving.
                ImageLoader.load(this, url, detailImage);
            } else {
                // The panel is created with the same player name as below, and its bars and
                // gestures are set up before it is attached to videoView.
                LiveControlPanel liveControlPanel = new LiveControlPanel(this, "ImageDetailActivity");
                liveControlPanel.initTopBar();
                liveControlPanel.initBottomBar();
                liveControlPanel.initGesture();

                // Every PlayerManager.getInstance call here, in onPause, in finish and in onDestroy uses
                // the same name. They must stay identical to address one player.
                PlayerManager.getInstance("ImageDetailActivity").reset();
                // reset is called before a new ExoPlayer is attached, so each run of initData,
                // including the one triggered from onResume, goes through the same setup order.
                PlayerManager.getInstance("ImageDetailActivity").setMediaPlayer(new ExoPlayer(this, "ImageDetailActivity"));
                PlayerManager.getInstance("ImageDetailActivity").setOnOrientationChangeListener(new OrientationListener());
                PlayerManager.getInstance("ImageDetailActivity").setAutoStart(true);
                PlayerManager.getInstance("ImageDetailActivity").setLooping(true);
                videoView.setName("ImageDetailActivity");
                videoView.setUp(url);
                videoView.setControlPanel(liveControlPanel);
                // Autostart and looping are configured before setUp and start, so the video plays
                // on its own and repeats.
                videoView.start();
            }
        }
    }

    @Override
    public void initListener() {
        Intent intent = getIntent();
        // A missing type defaults to 0, which takes the video path. A missing url leaves url null,
        // and initData then shows nothing.
        type = intent.getIntExtra("type", 0);
        url = intent.getStringExtra("url");
        cover = intent.getStringExtra("cover");
        userName = intent.getStringExtra("userName");

        titleView.setText(userName);

        // Exactly one of the two media views stays visible: the image for type 2, the video view
        // for any other type.
        if (type == 2) {
            videoView.setVisibility(View.GONE);
        } else {
            detailImage.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        if (type == 2) {
            // The download runs on its own thread, which assigns the bitmap field once
            // decoding finishes.
            downloadBitmap(this.url);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_image_detail);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        videoView = findViewById(R.id.player);
        detailImage = findViewById(R.id.image_detail);
        backButton = findViewById(R.id.detail_back);
        shareButton = findViewById(R.id.share_btn);
        titleView = findViewById(R.id.title);
        pageOut = findViewById(R.id.page_out);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onPause() {
        // Runs for both types. Only videos are rebuilt in onResume, because it checks type != 2.
        PlayerManager.getInstance("ImageDetailActivity").release();
        playerReleased = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a video screen that goes to the background and comes back runs release and sets
        // the flag. On return, initData recreates the control panel and the player from the same
        // url.
        if (playerReleased && type != 2) {
            playerReleased = false;
            initData();
        }
    }

    @Override
    public void finish() {
        // Both finish and onDestroy release the player, so leaving by the back button calls
        // release twice.
        if (videoView != null) {
            PlayerManager.getInstance("ImageDetailActivity").release();
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Only a bitmap that the download has already assigned is recycled.
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (videoView != null) {
            PlayerManager.getInstance("ImageDetailActivity").release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == shareButton) {
            showSharePopup(this);
        }
    }

    public Bitmap downloadBitmap(String url) {
        // The network work runs off the UI thread and nothing waits for it. The returned value is
        // only what bitmap held when the thread was started; the save action reads the field
        // itself later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL picUrl = null;
                try {
                    picUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // A malformed url is printed and ends the thread, leaving bitmap unchanged.
                if (picUrl == null) {
                    return;
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection)picUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    // decodeStream gives null when the data cannot be decoded as an image, and the
                    // save action then reports failure.
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream and the connection are closed in finally, so they are freed
                    // whether decoding succeeds or throws.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
        return bitmap;
    }

    /**
     * 底部分享面板
     */
    public final void showSharePopup(final Activity context) {
        List<ShareItem> shareItemList = new ArrayList<>();
        // Only one share item is offered, of a type that the popup hands to the listener below.
        ShareItem shareItem = new ShareItem(11, R.mipmap.downsave, -1, "下载", null);
        shareItemList.add(shareItem);

        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Dims the whole window while the panel is open; the dismiss listener sets alpha back to
        // 1.
        lp.alpha = 0.6f;
        context.getWindow().setAttributes(lp);

        // The cast requires the caller to pass a BaseActivity, as this activity does.
        sharePopup = new SharePopupWindow((BaseActivity) context);
        sharePopup.setShareItemList(shareItemList);
        sharePopup.setOutsideTouchable(true);
        sharePopup.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });


        sharePopup.setItemClickListener(new SharePopupWindow.ItemClickListener() {
            @Override
            public void onItemClick(int position, boolean selected) {
                // 下载: the picture downloaded when the screen opened goes to the app's pictures.
                boolean saved = bitmap != null && ImageUtil.saveBitmap(bitmap, "" + getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        String.valueOf(System.currentTimeMillis())) != null;
                // saved is true only when a bitmap exists and saveBitmap returns non-null. The
                // file is named with the current time in milliseconds, and one of two toast
                // messages is shown depending on saved.
                ToastUtil.showToast(saved ? "已保存" : "保存失败");
            }
        });
    }
}
