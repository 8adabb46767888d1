/*
 * Screen for composing a circle post: title, content, a chosen circle, optional activity and goods
 * for circle masters, and either up to nine pictures or one video, optionally tied to a shared
 * article. pictureList and videoList hold the media, and displayMedia mirrors the active one for
 * the horizontal adapter. updatePublishButtonState tags the publish button "yes" or "no", and
 * onPublishClick acts only on "yes". Pictures are uploaded in sequence and then published as type
 * 1. A video goes through the cover upload, the video upload and status polling in this package's
 * helper classes before being published as type 2.
 */
package com.selveno.newcircle.activity.two;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.circle.CircleApi;

import app.state.AppConfig;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import background.IoScheduler;


import camera.CameraMethods;
import camera.CameraHelper;
import camera.CameraType;

import app.chooser.ActivityChooser;
import app.chooser.CircleChooser;
import app.chooser.GoodChooser;

import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdfiles.entity.Files;
import com.selveno.bdviews.adapter.decoration.HoriSpaceItemDecoration;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.fileselector.activity.ImageSelectActivity;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.PublishManyMediaAdapter;
import com.selveno.newcircle.bean.Goods;
import com.selveno.newcircle.bean.PublishParam;
import com.selveno.newcircle.bean.UserCircleRole;
import com.selveno.newcircle.entity.CircleDetail;
import com.selveno.newcircle.entity.ManyMediaObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;


import mainthread.MainScheduler;

import app.media.MediaFileUtil;
import app.media.VideoFrameUtil;

import app.network.ApiObserver;
import app.network.RetrofitFactory;

import autodispose2.AutoDispose;

import statusbar.StatusBarUtil;

import app.toast.ToastUtil;

import files.upload.FileUploader;
import files.upload.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import image.ImageLoader;

/**
 * initView binds the view fields and must run before initData, which dereferences them without
 * null checks while wiring the listeners.
 */
public class PublishActivity extends NeedLoginActivity {

    public RelativeLayout selectCircleLayout;
    public LinearLayout chosenCircleLayout;
    public ImageView clearCircleIcon;
    public TextView selectCircleText;
    public ImageView circleIcon;
    public TextView circleName;
    public LinearLayout selectGoodsLayout;
    public ImageView clearGoodsIcon;
    public TextView selectGoodsText;
    public LinearLayout activityContainer;
    public ImageView clearActivityIcon;
    public TextView activityName;
    public View selectGoodsLine;
    public View activityLine;
    public EditText titleEdit;
    public EditText contentEdit;
    public TextView publishButton;
    public RecyclerView mediaList;
    public BaseImageView backButton;
    public LinearLayout shareLayout;
    public CornerImageView shareCover;
    public TextView shareTitle;
    public BaseImageView labelImage;
    public RelativeLayout rootContainer;
    /**
     * Camera entry taken from the CameraHelper instance; its results come back to onActivityResult
     * under CameraMethods.REQUEST_CODE.
     */
    public final CameraMethods cameraMethods = CameraHelper.getInstance().getCameraMethods();
    public PublishManyMediaAdapter mediaAdapter;
    /**
     * Items the adapter renders. After each media change it is cleared and refilled from either
     * pictureList or videoList, or set to a lone "add" item, and then notifyDataSetChanged is
     * called.
     */
    public ArrayList<ManyMediaObject> displayMedia = new ArrayList<>();
    /**
     * Chosen pictures, followed by an "add" placeholder while fewer than nine are chosen. Whenever
     * the last item's type is "add", the real picture count is size minus one.
     */
    public List<ManyMediaObject> pictureList = new ArrayList<>();
    /**
     * Holds zero or one video. Adding pictures clears it and adding a video clears pictureList, so
     * the two lists are never filled at the same time.
     */
    public List<ManyMediaObject> videoList = new ArrayList<>();
    /**
     * Set by onCircleSelected and cleared by onClearCircleClick. Publishing and opening the
     * activity chooser both require it.
     */
    public String circleId;
    /**
     * Name of the chosen circle. Only the video publish path sends it, as circleName.
     */
    public String circleTitle;
    /**
     * Main-thread handler that runs pollTask. VideoStatusCallback reposts that same task while the
     * video is not ready, and onDestroy removes it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable pollTask;
    /**
     * Non-cancelable dialog shown while publishing. Upload errors and the publish response dismiss
     * it.
     */
    public ProgressDialog progressDialog;
    /**
     * Parameters for a picture publish, built in onPublishClick. The video path builds its own
     * PublishParam in VideoStatusCallback and sends that one instead.
     */
    public PublishParam publishParam;
    /**
     * URLs of uploaded pictures in upload order. It is cleared before each publish attempt and on
     * a picture upload error, and its size is compared with the picture count to detect
     * completion.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    /**
     * Shared article read from the intent; null when the screen was opened without one.
     */
    public Article article;
    /**
     * Optional ids set through the goods and activity choosers. Both are reset whenever the circle
     * changes or is cleared, because both choosers are given circleId.
     */
    public String goodsId, activityId;
    public final String tag = "PublishActivity";

    @Override
    public void onStatusBarHeight(int top) {
        // Keeps the content below the status bar, which initView makes transparent.
        rootContainer.setPadding(0, top, 0, 0);
    }

    /**
     * The article goes into the "data" extra, which initData reads back with getParcelableExtra. A
     * null article leaves the share card hidden.
     */
    public static void start(Context context, Article article) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("data", article);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        article = intent.getParcelableExtra("data");
        // A shared article fills the share card with its first cover and title. onPublishClick and
        // VideoStatusCallback later copy the same article into the publish parameters.
        if (article != null) {
            shareLayout.setVisibility(View.VISIBLE);
            // 加载图片
            ImageLoader.loadWithPlaceholder(this, article.getFirstCover(), shareCover, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
            // 加载标题
            shareTitle.setText(article.getTitle());
        }
        // 初始化进度框
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false); // 不可取消
        progressDialog.setCanceledOnTouchOutside(false);
        backButton.setOnClickListener(this::onBackClick);
        publishButton.setOnClickListener(this::onPublishClick);
        // 特定应用下，换一下发动态时选择圈子的图标和颜色
        String appName = AppConfig.getInstance(this).getAppName();
        // One specific app name switches the chosen-circle badge to an alternate background and
        // applies a fixed tint to the label icon and circle name. Other app names keep the layout
        // defaults.
        if (appName.equals("huludao")) {
            chosenCircleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
            ImageViewCompat.setImageTintList(labelImage, ColorStateList.valueOf(Color.parseColor("#296DCE")));
            circleName.setTextColor(Color.parseColor("#296DCE"));
        }
        // Both text fields share one watcher. Only afterTextChanged does any work, and it
        // re-evaluates the publish button after every edit.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入之前
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入时
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入之后
                updatePublishButtonState();
            }
        };
        titleEdit.addTextChangedListener(watcher);
        contentEdit.addTextChangedListener(watcher);
        selectCircleLayout.setOnClickListener(this::onSelectCircleClick);
        clearCircleIcon.setOnClickListener(this::onClearCircleClick);
        activityContainer.setOnClickListener(this::onSelectActivityClick);
        clearActivityIcon.setOnClickListener(this::onClearActivityClick);
        selectGoodsLayout.setOnClickListener(this::onSelectGoodsClick);
        clearGoodsIcon.setOnClickListener(this::onClearGoodsClick);
        // 初始化展示媒体文件列表的逻辑
        mediaList.addItemDecoration(new HoriSpaceItemDecoration(4));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager.setReverseLayout(false);
        mediaList.setLayoutManager(layoutManager);
        // Seeds the list with a lone "add" item so there is something to tap before any media is
        // chosen. pictureList stays empty until the first picture arrives.
        ManyMediaObject manyMediaObject = new ManyMediaObject();
        manyMediaObject.setType("add");
        displayMedia.add(manyMediaObject);
        mediaAdapter = new PublishManyMediaAdapter(this, displayMedia);
        mediaList.setAdapter(mediaAdapter);
        // The adapter reports the tapped position together with the item type, "add" or "delete".
        mediaAdapter.setOnItemClickListener(this::onMediaItemClick);
        // 判断用户是不是圈主，如果是，显示活动和商品选择，不是，就不显示
        getUserCircleRole();
        // 加载数据
        loadCircleList();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Acts only when updatePublishButtonState has tagged the button "yes"; taps on a gray button
     * are ignored without any message.
     */
    private void onPublishClick(View v) {
        if (publishButton.getTag() != null && publishButton.getTag().equals("yes")) {
            // Counts real pictures by discounting a trailing "add" placeholder; for example, [pic,
            // pic, add] gives 2.
            int imgNumber = pictureList.size();
            if (imgNumber > 0 && pictureList.get(pictureList.size() - 1).getType().equals("add")) {
                imgNumber = imgNumber - 1;
            }
            if (imgNumber == 0 && videoList.size() == 0) {
                ToastUtil.showToast("请至少上传一张图片或一个视频");
                return;
            }
            // 图片和视频不能同时存在，要么只有几张图片，要么有一个视频
            if (TextUtils.isEmpty(circleId)) {
                ToastUtil.showToast("请选择圈子");
                return;
            }
            // A fresh PublishParam is built on each attempt. The activity, goods and article
            // fields are set only when present and are otherwise left unset.
            publishParam = new PublishParam();
            publishParam.setTitle(titleEdit.getText().toString().trim());
            publishParam.setContent(contentEdit.getText().toString().trim());
            publishParam.setCircleId(circleId);
            if (!TextUtils.isEmpty(activityId)) {
                publishParam.setActivityId(activityId);
            }
            if (!TextUtils.isEmpty(goodsId)) {
                publishParam.setGoodsId(goodsId);
            }
            if (article != null) {
                publishParam.setArticleId(article.getId());
                publishParam.setArticleTitle(article.getTitle());
                publishParam.setArticleCovers(article.getFirstCover());
                publishParam.setArticleDivcol(article.getDivcol());
                publishParam.setArticleUrl(article.getUrl());
            }
            // 清空上次上传的图片地址
            uploadedUrls.clear();
            // The dialog is shown before any upload starts and stays up until the publish response
            // or an upload error dismisses it.
            progressDialog.setMessage("发布中...");
            progressDialog.show();
            // 如果有图片上传图片
            if (!pictureList.isEmpty() && pictureList.get(pictureList.size() - 1).getType().equals("add")) {
                // Copies pictureList and drops its trailing placeholder so that only real pictures
                // are uploaded: [a, b, add] becomes [a, b]. pictureList keeps its placeholder for
                // the display.
                List<ManyMediaObject> sendList = new ArrayList<>();
                sendList.addAll(pictureList);
                sendList.remove(sendList.size() - 1);
                if (!sendList.isEmpty()) {
                    // Starts the sequential upload at index 0. Publishing happens from the last
                    // upload's callback, not here.
                    uploadPicturesFrom(0, sendList, "pic");
                } else if (videoList.isEmpty()) {
                    publishParam.setType(0L);
                    // 调用发布接口
                    publish(null);
                }
            } else if (!pictureList.isEmpty()) {
                // With nine pictures there is no placeholder left, so the whole list is uploaded
                // as it is.
                uploadPicturesFrom(0, pictureList, "pic");
            }
            if (pictureList.isEmpty() && videoList.isEmpty()) {
                // 纯文字也要设置类型，0为图文，1为图集，2为视频
                publishParam.setType(0L);
                publish(null);
            }
            // 如果有视频上传视频
            if (videoList.size() == 1) {
                // 先上传封面，再上传视频
                ManyMediaObject videoMediaObject = videoList.get(0);
                // The cover is uploaded first. CoverUploadCallback then uploads the video, and the
                // polling chain publishes once the server reports the video as ready.
                FileUploader.uploadFile(videoMediaObject.getCoverFile(), this, new CoverUploadCallback(this));
            }

        }
    }

    /**
     * Sets this screen's listener on the chooser returned by getInstance before each showing, so
     * the result lands in onCircleSelected.
     */
    private void onSelectCircleClick(View v) {
        CircleChooser instance = CircleChooser.getInstance();
        instance.setOnItemClickListener(this::onCircleSelected);
        instance.showDialog(this, this);
    }

    /**
     * Clearing the circle also drops the activity and goods, because both choosers are given
     * circleId. It then restores the unselected circle row and re-evaluates the publish button.
     */
    private void onClearCircleClick(View v) {
        circleId = null;
        activityId = null;
        clearActivityIcon.setVisibility(View.GONE);
        activityName.setText("选择活动");
        goodsId = null;
        clearGoodsIcon.setVisibility(View.GONE);
        selectGoodsText.setText("选择商品");
        clearCircleIcon.setVisibility(View.GONE);
        chosenCircleLayout.setVisibility(View.GONE);
        circleIcon.setVisibility(View.VISIBLE);
        selectCircleText.setVisibility(View.VISIBLE);
        updatePublishButtonState();
    }

    private void onSelectActivityClick(View v) {
        // 判断有无选圈子
        if (TextUtils.isEmpty(circleId)) {
            ToastUtil.showToast("请选择圈子");
            return;
        }
        // The activity chooser lists activities for circleId, hence the check above. The pick is
        // handled by CircleActivitySelectedListener.
        ActivityChooser instance = ActivityChooser.getInstance();
        instance.setOnItemClickListener(new CircleActivitySelectedListener(this));
        instance.showDialog(this, this, circleId);
    }

    /**
     * Only the activity is reset; the circle and goods stay. The button state is not re-evaluated
     * because the activity is not one of its conditions.
     */
    private void onClearActivityClick(View v) {
        activityId = null;
        clearActivityIcon.setVisibility(View.GONE);
        activityName.setText("选择活动");
    }

    /**
     * circleId is passed on as it is, and the chosen item arrives in onGoodsSelected.
     */
    private void onSelectGoodsClick(View v) {
        GoodChooser instance = GoodChooser.getInstance();
        instance.setOnItemClickListener(this::onGoodsSelected);
        instance.showDialog(this, this, circleId);
    }

    /**
     * Goods are not a condition in updatePublishButtonState, so selecting or clearing them leaves
     * the button as it was.
     */
    public final void onGoodsSelected(Goods goods) {
        selectGoodsText.setText(goods.getName());
        clearGoodsIcon.setVisibility(View.VISIBLE);
        goodsId = goods.getId();
    }

    public final void onClearGoodsClick(View v) {
        clearGoodsIcon.setVisibility(View.GONE);
        selectGoodsText.setText("选择商品");
        goodsId = null;
    }

    /**
     * Handles the adapter's "delete" and "add" taps. A picture delete rebuilds the list as the
     * real pictures plus one placeholder: [p0, p1, add] with index 0 becomes [p1, add]. A full
     * list of nine, which has no placeholder, regains one after a delete.
     */
    public final void onMediaItemClick(int index, String type) {
        if (type.equals("delete")) {
            if (!pictureList.isEmpty()) {
                // Dropping the trailing placeholder first and appending a new one afterwards
                // leaves exactly one placeholder at the end, whether or not the list was full.
                if (pictureList.get(pictureList.size() - 1).getType().equals("add")) {
                    pictureList.remove(pictureList.size() - 1);
                }
                pictureList.remove(index);
                ManyMediaObject manyMediaObject = new ManyMediaObject();
                manyMediaObject.setUri(Uri.parse("https://www.baidu.com"));
                manyMediaObject.setType("add");
                pictureList.add(manyMediaObject);
                displayMedia.clear();
                displayMedia.addAll(pictureList);
                mediaAdapter.notifyDataSetChanged();
            }
            // Deleting the single video returns the display to a lone "add" item.
            if (!videoList.isEmpty()) {
                videoList.remove(index);
                displayMedia.clear();
                ManyMediaObject manyMediaObject = new ManyMediaObject();
                manyMediaObject.setType("add");
                displayMedia.add(manyMediaObject);
                mediaAdapter.notifyDataSetChanged();
            }
            updatePublishButtonState();
        }
        if (type.equals("add")) {
            // The first displayed item decides the dialog. When pictures are present, only the
            // picture options are offered, which keeps pictures and video exclusive; otherwise all
            // options are shown.
            if (displayMedia.get(0).getType().equals("pic")) {
                showMediaTypeDialog("pic");
            } else {
                showMediaTypeDialog("all");
            }
        }
    }

    /**
     * Selecting a circle, even the same one again, resets the activity and goods. It then swaps
     * the prompt for the chosen-circle badge and re-evaluates the publish button.
     */
    private void onCircleSelected(CircleDetail circleDetail) {
        // 设置已选择的圈子相关信息
        circleId = circleDetail.getId();
        circleTitle = circleDetail.getName();
        // 关闭活动选择和商品选择的图标
        activityId = null;
        clearActivityIcon.setVisibility(View.GONE);
        activityName.setText("选择活动");
        goodsId = null;
        clearGoodsIcon.setVisibility(View.GONE);
        selectGoodsText.setText("选择商品");
        circleIcon.setVisibility(View.GONE);
        selectCircleText.setVisibility(View.GONE);
        chosenCircleLayout.setVisibility(View.VISIBLE);
        circleName.setText(circleDetail.getName());
        clearCircleIcon.setVisibility(View.VISIBLE);
        updatePublishButtonState();
    }

    /**
     * Uploads mediaObjects one at a time. Each success appends its URL and starts index + 1, and
     * an index past the end does nothing. With three pictures, the third callback raises
     * uploadedUrls to 3, which equals the list size, so the URLs are joined with commas, type 1 is
     * set and the post is published. Only type "pic" does anything inside the callbacks.
     */
    private void uploadPicturesFrom(int index, List<ManyMediaObject> mediaObjects, String type) {
        if (index < mediaObjects.size()) {
            Uri imageUri = mediaObjects.get(index).getUri();
            FileUploader.uploadFromUri(imageUri, this, new FileUploader.UploadCallback() {

                @Override
                public void callback(Files files) {
                    String url = files.getUrl();
                    if (type.equals("pic")) {
                        progressDialog.setMessage("第" + (index + 1) + "张图片上传完成");
                        uploadedUrls.add(url); // 收集文件路径
                        // 递归上传下一个图片
                        uploadPicturesFrom(index + 1, mediaObjects, type);
                        // 如果所有图片上传完成，发送HTTP请求
                        if (uploadedUrls.size() == mediaObjects.size()) {
                            publishParam.setImg(TextUtils.join(",", uploadedUrls)); // 逗号分隔
                            publishParam.setType(1L);
                            // 调用发布接口
                            boolean isLandscape = MediaFileUtil.isLandscapeUri(PublishActivity.this, mediaObjects.get(0).getUri());
                            publishParam.setCoverRatio(isLandscape ? "4:3": "3:4");
                            publish(null);
                        }
                    }
                }

                @Override
                public void error(int code, String msg) {
                    // A failure ends the chain because index + 1 is never started. Clearing
                    // uploadedUrls leaves no partial URLs behind.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (type.equals("pic")) {
                        ToastUtil.showToast("第" + (index + 1) + "张图片上传失败：" + msg);
                        uploadedUrls.clear();
                    }
                }

                @Override
                public void finish() {
                    UploadUtil.attach(this);
                }
            });
        }
    }

    /**
     * Turns the button blue and tags it "yes" only when the trimmed title and content are
     * non-empty, a circle is chosen and there is at least one real picture or a video. Anything
     * missing turns it gray with the tag "no". onPublishClick checks the tag, not the colour.
     */
    public final void updatePublishButtonState() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        int imgNumber = pictureList.size();
        // A list holding only the placeholder, [add], counts as zero pictures.
        if (imgNumber > 0 && pictureList.get(pictureList.size() - 1).getType().equals("add")) {
            imgNumber = imgNumber - 1;
        }
        boolean hasMedia = imgNumber > 0 || !videoList.isEmpty();

        if (!title.isEmpty() && !content.isEmpty() && !TextUtils.isEmpty(circleId) && hasMedia) {
            publishButton.setBackgroundResource(R.drawable.shape_publish_blue);
            publishButton.setTextColor(Color.WHITE);
            publishButton.setTag("yes");
        } else {
            publishButton.setBackgroundResource(R.drawable.shape_publish_gray);
            publishButton.setTextColor(Color.parseColor("#9E9E9E"));
            publishButton.setTag("no");
        }
    }

    /**
     * Bottom sheet offering to take a photo, record a video, pick a video or pick photos. With
     * type "pic" the two video options are hidden. Each option dismisses the sheet before
     * launching its screen.
     */
    private void showMediaTypeDialog(String type) {
        // 底部弹出框
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_submit_select, null);
        BottomSheetDialog bottomSheet = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        bottomSheet.setContentView(contentView);
        Window mWindow = bottomSheet.getWindow();
        // Clears the window background so that only the inflated layout's own background shows.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView photoTv = contentView.findViewById(R.id.tv_take_photo);
        TextView recordingTv = contentView.findViewById(R.id.tv_recording);
        TextView selectPhotoTv = contentView.findViewById(R.id.tv_select_photo);
        TextView selectVideoTv = contentView.findViewById(R.id.tv_select_video);
        if (type.equals("pic")) {
            recordingTv.setVisibility(View.GONE);
            selectVideoTv.setVisibility(View.GONE);
        }
        // 拍照
        photoTv.setOnClickListener(v -> this.onTakePhoto(bottomSheet, v));
        // 拍短视频
        recordingTv.setOnClickListener(v -> this.onRecordVideo(bottomSheet, v));
        // 选择视频
        selectVideoTv.setOnClickListener(v -> this.onPickVideo(bottomSheet, v));
        // 相册选择
        selectPhotoTv.setOnClickListener(v -> this.onPickPhoto(bottomSheet, v));
        bottomSheet.show();
        bottomSheet.setCancelable(true);
        bottomSheet.setCanceledOnTouchOutside(true);
    }

    /**
     * Camera results arrive in onActivityResult under CameraMethods.REQUEST_CODE, together with
     * the recording started below.
     */
    public final void onTakePhoto(BottomSheetDialog bottomSheet, View v) {
        bottomSheet.dismiss();
        cameraMethods.open(this, CameraType.PICTURE, 0);
    }

    public final void onRecordVideo(BottomSheetDialog bottomSheet, View v) {
        bottomSheet.dismiss();
        cameraMethods.open(this, CameraType.RECORD, 15);
    }

    public final void onPickVideo(BottomSheetDialog bottomSheet, View v) {
        bottomSheet.dismiss();
        ImageSelectActivity.startPicker(this, 2);
    }

    /**
     * Asks the picker only for the slots left out of nine. [p0, p1, p2, add] holds three real
     * pictures, so maxNum is 9 - 3 = 6. A full list of nine without a placeholder gives 0.
     */
    public final void onPickPhoto(BottomSheetDialog bottomSheet, View v) {
        bottomSheet.dismiss();
        if (!pictureList.isEmpty() && pictureList.get(pictureList.size() - 1).getType().equals("add")) {
            int maxNum = 9 - (pictureList.size() - 1);
            ImageSelectActivity.launchPicker(this, maxNum, 1);
        } else {
            int maxNum = 9 - pictureList.size();
            ImageSelectActivity.launchPicker(this, maxNum, 1);
        }
    }

    /**
     * Media arrives from two sources. Camera results carry "type" 1 for a video and 0 for a
     * picture. Picker results carry "type" 1 for a picture set and any other value for a single
     * video. Each accepted result discards the other media kind, rebuilds displayMedia and is
     * followed by a button update.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CameraMethods.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            int dataType = data.getIntExtra("dataType", 0); // 默认0: Uri, 1: 路径
            int type = data.getIntExtra("type", 0); // 0: 图片, 1: 视频
            if (type == 1) {
                // 取出路径和Uri
                if (dataType == 1) { // path
                    String videoPath = data.getStringExtra("uri");
                } else { // uri
                    Uri videoUri = data.getParcelableExtra("uri");
                    // A camera video replaces all media. Both lists are cleared, and the display
                    // shows only the video, whose extracted frame becomes the cover file uploaded
                    // later.
                    pictureList.clear();
                    videoList.clear();
                    ManyMediaObject manyMediaObject = new ManyMediaObject();
                    // 视频Uri
                    manyMediaObject.setUri(videoUri);
                    // 视频封面
                    File videoCover = VideoFrameUtil.extractFrame(this, videoUri);
                    manyMediaObject.setCoverFile(videoCover);
                    manyMediaObject.setType("video");
                    videoList.add(manyMediaObject);
                    displayMedia.clear();
                    displayMedia.addAll(videoList);
                    mediaAdapter.notifyDataSetChanged();
                }
            }
            if (type == 0) {
                // 取出路径和Uri
                if (dataType == 1) { // path
                    String imgPath = data.getStringExtra("uri");
                } else { // uri
                    Uri imgUri = data.getParcelableExtra("uri");
                    // A camera picture drops any video. The trailing placeholder is removed before
                    // appending, so the new picture follows the last real one and a fresh
                    // placeholder goes at the end.
                    videoList.clear();
                    if (!pictureList.isEmpty()) {
                        // 取出最后一个元素判断一下类型，如果是add就删除
                        if (pictureList.get(pictureList.size() - 1).getType().equals("add")) {
                            pictureList.remove(pictureList.size() - 1);
                        }
                    }
                    ManyMediaObject manyMediaObject = new ManyMediaObject();
                    manyMediaObject.setUri(imgUri);
                    manyMediaObject.setType("pic");
                    pictureList.add(manyMediaObject);
                    ManyMediaObject addPlaceholder = new ManyMediaObject();
                    addPlaceholder.setUri(Uri.parse("https://www.baidu.com"));
                    addPlaceholder.setType("add");
                    pictureList.add(addPlaceholder);
                    // 最多9张，当列表里面有10个元素时，要删除add
                    if (pictureList.size() == 10) {
                        // Ten items means nine pictures plus the placeholder; for example, eight
                        // pictures plus this new one. Removing the placeholder leaves no "add"
                        // tile, so no further picture can be requested.
                        pictureList.remove(pictureList.size() - 1);
                    }
                    displayMedia.clear();
                    displayMedia.addAll(pictureList);
                    mediaAdapter.notifyDataSetChanged();
                }
            }
            updatePublishButtonState();
        }
        if (requestCode == ImageSelectActivity.IMAGE_SELECT_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // 设置展示
            int type = data.getIntExtra("type", 0);
            // 如果type为1，说明是图集
            if (type == 1) {
                // A picked picture set discards any video and is appended after the existing real
                // pictures. onPickPhoto asked the picker for at most the remaining slots.
                videoList.clear();
                ArrayList<Uri> imgList = data.getParcelableArrayListExtra("image_selects");
                // A missing list leaves the media untouched and also skips the button update.
                if (imgList == null) {
                    return;
                }
                if (!pictureList.isEmpty()) {
                    // 取出最后一个元素判断一下类型，如果是add就删除
                    if (pictureList.get(pictureList.size() - 1).getType().equals("add")) {
                        pictureList.remove(pictureList.size() - 1);
                    }
                }
                for (Uri uri : imgList) {
                    ManyMediaObject manyMediaObject = new ManyMediaObject();
                    manyMediaObject.setUri(uri);
                    manyMediaObject.setType("pic");
                    pictureList.add(manyMediaObject);
                }
                ManyMediaObject manyMediaObject = new ManyMediaObject();
                manyMediaObject.setUri(Uri.parse("https://www.baidu.com"));
                manyMediaObject.setType("add");
                pictureList.add(manyMediaObject);
                // 最多9张，当列表里面有10个元素时，要删除add
                if (pictureList.size() == 10) {
                    pictureList.remove(pictureList.size() - 1);
                }
                displayMedia.clear();
                displayMedia.addAll(pictureList);
                mediaAdapter.notifyDataSetChanged();
            } else {
                // 否则是视频，目前只支持选一个
                Uri videoUri = data.getParcelableExtra("image_selects");
                // 超过300M不允许
                if (MediaFileUtil.isOversized(this, videoUri)) {
                    ToastUtil.showToast("视频大小请不要超过300MB");
                    return;
                }
                // Pictures and any earlier video are discarded only after the size check passes,
                // so a rejected video leaves the current media as it was.
                pictureList.clear();
                // 视频封面
                Uri videoImageUri = data.getParcelableExtra("cover_selects");
                videoList.clear();
                ManyMediaObject videoMediaObject = new ManyMediaObject();
                videoMediaObject.setUri(videoUri);
                // 视频封面
                File videoCover = VideoFrameUtil.extractFrame(this, videoUri);
                videoMediaObject.setCoverFile(videoCover);
                videoMediaObject.setType("video");
                videoList.add(videoMediaObject);
                displayMedia.clear();
                displayMedia.addAll(videoList);
                mediaAdapter.notifyDataSetChanged();
            }
            updatePublishButtonState();
        }
    }

    /**
     * Requests the circle selection list for this user. On a 200 response with null or empty data,
     * it shows a prompt whose only button closes this screen, since posting requires a circle.
     */
    public final void loadCircleList() {
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .getCircleMemberSelectList(1, 10)
                .subscribeOn(IoScheduler.get())  // 网络请求在IO线程执行
                .observeOn(MainScheduler.get())  // 将结果返回给主线程
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        if (result.getCode() == 200) {
                            if (result.getData() == null || ((List) result.getData()).isEmpty()) {
                                Dialog dialog = new MyAlertDialog.AlertBuilder(PublishActivity.this)
                                        .setTitle("提示")
                                        .setMessage("先加入圈子再来发布吧")
                                        .setPositiveButton("确定", v -> {
                                            PublishActivity.this.finish();
                                        })
                                        .create();
                                // Showing the dialog and then making it non-cancelable means back
                                // presses and outside taps cannot dismiss it, which leaves the
                                // button as the only way out.
                                dialog.show(); // 显示弹框
                                dialog.setCancelable(false); // 设置不可取消
                                dialog.setCanceledOnTouchOutside(false); // 设置点击外部不可取消
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * A null argument means publishing the picture params held in publishParam; the video path
     * passes its own. Every response dismisses the progress dialog and toasts the server message,
     * and only code 200 closes the screen, so other codes allow another try. An error also
     * dismisses the dialog before ApiObserver's default handling runs.
     */
    public final void publish(PublishParam requestParam) {
        if (requestParam == null) {
            requestParam = publishParam;
        }
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .publishTheme(requestParam)
                .subscribeOn(IoScheduler.get())  // 网络请求在IO线程执行
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(PublishActivity.this) {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.showToast(result.getMsg());
                        if (result.getCode() == 200) {
                            PublishActivity.this.finish();
                        }
                    }
                });

    }

    @Override
    public void initView() {
        // Binds all view fields. The status bar is made transparent here, and onStatusBarHeight
        // compensates for it with padding.
        setContentView(R.layout.activity_publish);
        StatusBarUtil.setTransparent(PublishActivity.this);
        shareLayout = findViewById(R.id.ll_share);
        backButton = findViewById(R.id.back_btn);
        publishButton = findViewById(R.id.tv_publish);
        selectGoodsLine = findViewById(R.id.ll_select_goods_line);
        activityLine = findViewById(R.id.ll_select_activity_line);
        titleEdit = findViewById(R.id.et_title);
        contentEdit = findViewById(R.id.et_content);
        mediaList = findViewById(R.id.rv_media);
        selectCircleLayout = findViewById(R.id.ll_select_circle);
        chosenCircleLayout = findViewById(R.id.ll_choose_circle);
        clearCircleIcon = findViewById(R.id.iv_clear_circle);
        selectCircleText = findViewById(R.id.tv_select_circle);
        selectGoodsLayout = findViewById(R.id.ll_select_goods);
        clearGoodsIcon = findViewById(R.id.iv_clear_goods);
        selectGoodsText = findViewById(R.id.tv_select_goods);
        activityContainer = findViewById(R.id.ll_select_activity);
        clearActivityIcon = findViewById(R.id.iv_clear_activity);
        activityName = findViewById(R.id.tv_select_activity);
        circleIcon = findViewById(R.id.iv_circle);
        circleName = findViewById(R.id.tv_circle_name);
        shareCover = findViewById(R.id.civ_share_cover);
        shareTitle = findViewById(R.id.tv_share_title);
        labelImage = findViewById(R.id.biv_lable);
        rootContainer = findViewById(R.id.container);
    }

    public void onPostCreate() {

    }

    /**
     * Runs only for a stored user who is also logged in. On a 200 response, an isCircleMaster
     * value of 1 reveals the activity and goods rows with their divider lines, and any other value
     * hides them. A non-200 code toasts the message and leaves the rows as laid out.
     */
    private void getUserCircleRole() {
        User user = UserSave.getUser(this);
        if (user != null && ConnectorData.isLoggedIn(this)) {
            RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                    .getUserCircleRole(user.getId())
                    .subscribeOn(IoScheduler.get())  // 在IO线程执行
                    .observeOn(MainScheduler.get())  // 在主线程处理结果
                    .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(PublishActivity.this)))
                    .subscribe(new ApiObserver(this) {
                        @Override
                        public void onSuccess(Object o) {
                            Result result = (Result) o;
                            if (result.getCode() == 200) {
                                UserCircleRole userCircleRole = (UserCircleRole) result.getData();
                                if (userCircleRole.getIsCircleMaster() == 1) {
                                    // 如果是圈主，可以看到活动和商品
                                    activityContainer.setVisibility(View.VISIBLE);
                                    selectGoodsLayout.setVisibility(View.VISIBLE);
                                    activityLine.setVisibility(View.VISIBLE);
                                    selectGoodsLine.setVisibility(View.VISIBLE);
                                } else {
                                    // 如果不是圈主，不可以看到活动和商品
                                    activityContainer.setVisibility(View.GONE);
                                    selectGoodsLayout.setVisibility(View.GONE);
                                    activityLine.setVisibility(View.GONE);
                                    selectGoodsLine.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.showToast(result.getMsg());
                            }
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    /**
     * The poller is stored in pollTask so that VideoStatusCallback can repost it and onDestroy can
     * cancel it through this reference.
     */
    private void startVideoPolling(String uploadId, String uploadDivcol, String videoCover) {
        // 调用轮询接口
        pollTask = new VideoStatusPoller(this, uploadId, uploadDivcol, videoCover);
        // 立即执行一次，未完成时每5秒再查一次
        mainHandler.post(pollTask);
    }

    @Override
    public void onDestroy() {
        // 停止轮询
        if (mainHandler != null && pollTask != null) {
            // Removing pending callbacks stops further scheduled status checks once the screen is
            // being destroyed.
            mainHandler.removeCallbacks(pollTask);
        }
        super.onDestroy();
    }

    /**
     * Static accessors that let the helper classes in this package read and update this screen's
     * state. Each one forwards to the matching field or method of the given activity.
     */
    public static PublishParam getPublishParam(PublishActivity activity) {
        return activity.publishParam;
    }

    public static void uploadPictures(PublishActivity activity, int index, List<ManyMediaObject> mediaObjects, String type) {
        activity.uploadPicturesFrom(index, mediaObjects, type);
    }

    public static void publishWith(PublishActivity activity, PublishParam publishParam) {
        activity.publish(publishParam);
    }

    public static ProgressDialog getProgressDialog(PublishActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Returns the raw list; callers cast its element to ManyMediaObject.
     */
    public static List getVideoList(PublishActivity activity) {
        return activity.videoList;
    }

    public static void refreshPublishButton(PublishActivity activity) {
        activity.updatePublishButtonState();
    }

    /**
     * Entry point for VideoUploadCallback. The last argument is the cover URL, which becomes the
     * poller's videoCover.
     */
    public static void checkVideoStatus(PublishActivity activity, String uploadId, String uploadDivcol, String s) {
        activity.startVideoPolling(uploadId, uploadDivcol, s);
    }

    public static TextView getActivityName(PublishActivity activity) {
        return activity.activityName;
    }

    /**
     * Used by CircleActivitySelectedListener; it does not re-evaluate the publish button.
     */
    public static void setActivityId(PublishActivity activity, String id) {
        activity.activityId = id;
    }

    public static String getCircleId(PublishActivity activity) {
        return activity.circleId;
    }

    public static String getCircleTitle(PublishActivity activity) {
        return activity.circleTitle;
    }

    public static EditText getContentEdit(PublishActivity activity) {
        return activity.contentEdit;
    }

    public static EditText getTitleEdit(PublishActivity activity) {
        return activity.titleEdit;
    }

    public static String getGoodsIdValue(PublishActivity activity) {
        return activity.goodsId;
    }

    public static List getUploadedUrls(PublishActivity activity) {
        return activity.uploadedUrls;
    }

    public static Article getArticle(PublishActivity activity) {
        return activity.article;
    }

    public static ImageView getClearActivityIcon(PublishActivity activity) {
        return activity.clearActivityIcon;
    }

    public static LinearLayout getActivityLayout(PublishActivity activity) {
        return activity.activityContainer;
    }

    public static View getActivityLine(PublishActivity activity) {
        return activity.activityLine;
    }

    public static String getActivityIdValue(PublishActivity activity) {
        return activity.activityId;
    }

    public static LinearLayout getGoodsLayout(PublishActivity activity) {
        return activity.selectGoodsLayout;
    }

    public static View getGoodsLine(PublishActivity activity) {
        return activity.selectGoodsLine;
    }

    public static Handler getMainHandler(PublishActivity activity) {
        return activity.mainHandler;
    }

    public static Runnable getPollTask(PublishActivity activity) {
        return activity.pollTask;
    }
}
