/*
 * Composes and publishes a post to a chosen circle: text, up to nine pictures or one video, and
 * optionally a card for a shared article passed in at launch. Media picked through the camera or
 * the image picker fills photoList or videoList, and the grid adapter always shows mediaList,
 * which is rebuilt from whichever of the two is active. Publishing uploads pictures one after
 * another and saves once every URL is back. For a video it uploads the cover and then the file,
 * then polls the processing status every five seconds on a main-thread handler until the status is
 * 2, and only then saves. The save call dismisses the progress dialog and closes the screen when
 * the server answers with code 200.
 */
package com.selveno.newcircle.activity;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdfiles.entity.Files;
import com.selveno.bdviews.adapter.decoration.SpaceItemDecoration;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.fileselector.activity.ImageSelectActivity;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.SubmitManyMediaAdapter;
import com.selveno.newcircle.entity.CircleDetail;
import com.selveno.newcircle.entity.ManyMediaObject;
import com.selveno.newcircle.entity.SaveThemeParam;
import com.selveno.newcircle.entity.VideoStatus;
import com.selveno.newcircle.view.ScaleRelativeLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import camera.CameraHelper;
import camera.CameraMethods;
import camera.CameraType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.toast.ToastUtil;
import app.events.Router;
import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.circle.CircleApi;
import app.media.VideoFrameUtil;
import files.upload.FileUploader;
import files.upload.UploadUtil;
import mainthread.MainScheduler;
import background.IoScheduler;
import image.ImageLoader;
import app.state.AppConfig;
import circle.CircleSelectDialog;

/**
 * Screen state is kept in public fields shared by the view listeners, the upload callbacks and the
 * two inner poller classes, so all of them read the current circle, text and media lists at the
 * moment they run rather than at the moment publishing began.
 */
public class SubmitActivity extends NeedLoginActivity {
    public BaseImageView closeView;
    public TextView numberView, submitButton;
    public EditText contentEditText;
    public RecyclerView mediaRecyclerView;
    public SubmitManyMediaAdapter mediaAdapter;
    public Article article;
    public RelativeLayout pageLayout;
    public LinearLayout selectCircleLayout, alreadySelectCircleLayout, shareLayout;
    public TextView alreadyCircleNameView;
    public ScaleRelativeLayout addLayout;
    public CheckBox agreementCheckBox;
    /**
     * Backing list handed to the adapter; it is cleared and refilled from photoList or videoList
     * after every change, so it never mixes pictures and video.
     */
    public ArrayList mediaList = new ArrayList<>();
    /**
     * photoList holds picture items, usually followed by one trailing item of type "add" that
     * draws the add tile; videoList holds at most one video item; uploadedUrls collects picture
     * URLs in upload order for the comma-joined image field.
     */
    public List photoList = new ArrayList<>(), videoList = new ArrayList<>(), uploadedUrls = new ArrayList<>();
    public String circleId, circleName;
    /**
     * Bound to the main looper so delayed status polls and their UI reads run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The current VideoStatusPoller; the status callback reposts this same field, and onDestroy
     * removes it from the handler.
     */
    public Runnable pollRunnable;
    public ProgressDialog progressDialog;

    /**
     * Request body for text and picture posts; video posts build their own parameter object once
     * processing finishes.
     */
    public SaveThemeParam themeParam;

    /**
     * The article travels under the "data" extra, which initView reads back; launching without one
     * leaves the share card hidden and the article fields out of the request.
     */
    public static void start(Context context, Article article) {
        Intent intent = new Intent(context, SubmitActivity.class);
        intent.putExtra("data", article);
        context.startActivity(intent);
    }

    /**
     * Pads the root layout by the reported top inset so content starts below the status bar.
     */
    @Override
    public void onStatusBarHeight(int topInset) {
        pageLayout.setPadding(0, topInset, 0, 0);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_submit);
        pageLayout = findViewById(R.id.page_out);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        submitButton = findViewById(R.id.tv_submit);
        // The button starts in the disabled look with tag "no"; publish checks this tag, so the
        // tag is what actually gates sending.
        submitButton.setBackgroundResource(R.drawable.shape_no_submit);
        submitButton.setTextColor(Color.parseColor("#B4B4B4"));
        submitButton.setClickable(false);
        submitButton.setTag("no");
        submitButton.setOnClickListener(v -> publish());
        numberView = findViewById(R.id.tv_number);
        contentEditText = findViewById(R.id.et_centent);
        // Recomputes the enabled state on each edit: the button turns "yes" only when a circle is
        // chosen and the trimmed text is non-empty.
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // Length is of the trimmed text, so leading and trailing spaces do not count
                    // toward the 500 shown.
                    numberView.setText(content.length() + "/500");
                }
                if (!TextUtils.isEmpty(circleId) && !TextUtils.isEmpty(content)) {
                    submitButton.setBackgroundResource(R.drawable.shape_can_submit);
                    submitButton.setTextColor(Color.WHITE);
                    submitButton.setTag("yes");
                } else {
                    submitButton.setBackgroundResource(R.drawable.shape_no_submit);
                    submitButton.setTextColor(Color.parseColor("#B4B4B4"));
                    submitButton.setTag("no");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mediaRecyclerView = findViewById(R.id.rv_media);
        mediaRecyclerView.addItemDecoration(new SpaceItemDecoration(4));
        mediaAdapter = new SubmitManyMediaAdapter(this, mediaList);
        mediaRecyclerView.setAdapter(mediaAdapter);
        // The adapter reports a position and an action string: "delete" for a picture,
        // "delete_video" for the video, "add" for the add tile.
        mediaAdapter.setOnItemClickListener((position, type) -> {
            if (type.equals("delete") && photoList.size() > 0) {
                // The add tile is taken off first so that position indexes only real pictures,
                // then put back at the end after the removal.
                if (((ManyMediaObject) photoList.get(photoList.size() - 1)).getType().equals("add")) {
                    photoList.remove(photoList.size() - 1);
                }
                // Example: [p1, p2, add] deleting position 0 becomes [p1, p2], then [p2], then
                // [p2, add]. With nine pictures and no tile, deleting one leaves eight plus a
                // fresh add tile.
                photoList.remove(position);
                // Trailing placeholder item that shows the add button
                ManyMediaObject manyMediaObject = new ManyMediaObject();
                manyMediaObject.setUri(Uri.parse("https://www.baidu.com"));
                manyMediaObject.setType("add");
                photoList.add(manyMediaObject);
                mediaList.clear();
                mediaList.addAll(photoList);
                mediaRecyclerView.setLayoutManager(new GridLayoutManager(SubmitActivity.this, 3));
                mediaAdapter.notifyDataSetChanged();
                // Size 1 means only the add tile is left, so the grid is swapped back for the
                // large add area.
                if (photoList.size() == 1) {
                    addLayout.setVisibility(View.VISIBLE);
                    mediaRecyclerView.setVisibility(View.GONE);
                }
            }
            // Removing the only video empties the list, so the grid is hidden and the add area
            // shown again.
            if (type.equals("delete_video") && videoList.size() > 0) {
                videoList.remove(position);
                mediaList.clear();
                mediaList.addAll(videoList);
                addLayout.setVisibility(View.VISIBLE);
                mediaRecyclerView.setVisibility(View.GONE);
            }
            // Tapping the add tile opens the picker restricted to pictures, so an existing picture
            // grid cannot be switched to video from here.
            if (type.equals("add")) {
                showMediaPicker("pic");
            }
        });
        selectCircleLayout = findViewById(R.id.ll_select_circle);
        // Choosing a circle in the dialog goes through applyCircleDetail, which stores the id and
        // may enable the button.
        selectCircleLayout.setOnClickListener(v -> {
            CircleSelectDialog dialog = CircleSelectDialog.getInstance();
            dialog.setOnItemClickListener(circleDetail -> applyCircleDetail(circleDetail));
            dialog.showDialog(SubmitActivity.this, SubmitActivity.this);
        });
        alreadySelectCircleLayout = findViewById(R.id.ll_already_select_circle);
        alreadyCircleNameView = findViewById(R.id.tv_already_circle_name);
        BaseImageView labelIcon = findViewById(R.id.biv_lable);
        TextView circleNameText = findViewById(R.id.tv_circle_name);
        BaseImageView selectedLabelIcon = alreadySelectCircleLayout.findViewById(R.id.biv_lable);
        // When the configured app name matches, the circle chips, their icons and their text are
        // recolored to the same blue tint.
        if (AppConfig.getInstance(this).getAppName().equals("huludao")) {
            selectCircleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
            ImageViewCompat.setImageTintList(labelIcon, ColorStateList.valueOf(Color.parseColor("#296DCE")));
            circleNameText.setTextColor(Color.parseColor("#296DCE"));
            alreadySelectCircleLayout.setBackgroundResource(R.drawable.shape_circle_huludao);
            ImageViewCompat.setImageTintList(selectedLabelIcon, ColorStateList.valueOf(Color.parseColor("#296DCE")));
            alreadyCircleNameView.setTextColor(Color.parseColor("#296DCE"));
        }
        closeView = findViewById(R.id.iv_close);
        // Clearing the chosen circle always disables the button, since a circle is required to
        // publish.
        closeView.setOnClickListener(v -> {
            selectCircleLayout.setVisibility(View.VISIBLE);
            alreadySelectCircleLayout.setVisibility(View.GONE);
            circleId = null;
            submitButton.setBackgroundResource(R.drawable.shape_no_submit);
            submitButton.setTextColor(Color.parseColor("#B4B4B4"));
            submitButton.setTag("no");
        });
        addLayout = findViewById(R.id.srl_add);
        // The large add area offers both picture and video options, unlike the add tile in the
        // grid.
        addLayout.setOnClickListener(v -> {
            showMediaPicker("all");
        });
        // The dialog cannot be dismissed by the user; it is closed only by upload error callbacks
        // or by the save request's onFinish.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        agreementCheckBox = findViewById(R.id.cb);
        shareLayout = findViewById(R.id.ll_share);
        // When an article was passed in, its cover and title fill a share card that stays visible,
        // and publish copies its fields into the request.
        article = getIntent().getParcelableExtra("data");
        if (article != null) {
            shareLayout.setVisibility(View.VISIBLE);
            CornerImageView civ = findViewById(R.id.civ_share_cover);
            ImageLoader.loadWithPlaceholder(this, article.getFirstCover(), civ, com.selveno.bdviews.R.mipmap.pic_loading, com.selveno.bdviews.R.mipmap.pic_loading);
            TextView titleView = findViewById(R.id.tv_share_title);
            titleView.setText(article.getTitle());
        }
        // Opens the disclaimer page on the host taken from the API client configuration.
        findViewById(R.id.tv_mzsm).setOnClickListener(v -> {
            Router.openUrl("https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=6", SubmitActivity.this);
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
    }

    /**
     * themeParam is rebuilt and the uploaded URLs are cleared on every press, so values from an
     * earlier failed attempt are replaced.
     */
    public final void publish() {
        // Article fields are copied before the tag check, so they are set even on a press that
        // ends up sending nothing.
        themeParam = new SaveThemeParam();
        uploadedUrls.clear();
        themeParam.setContent(contentEditText.getText().toString().trim());
        themeParam.setCircleId(circleId);
        if (article != null) {
            themeParam.setArticleId(article.getId());
            themeParam.setArticleTitle(article.getTitle());
            themeParam.setArticleCovers(article.getFirstCover());
            themeParam.setArticleDivcol(article.getDivcol());
            themeParam.setArticleUrl(article.getUrl());
        }
        // Nothing happens unless the button is in the "yes" state; the disclaimer checkbox is then
        // required before any upload starts.
        if (submitButton.getTag().toString().equals("yes")) {
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.showToast("请同意免责声明");
                return;
            }
            progressDialog.setMessage("发布中...");
            progressDialog.show();
            // Exactly one route is taken: pictures are uploaded, or a text-only post is saved, or
            // the video is uploaded, because picking a video clears photoList and picking pictures
            // clears videoList.
            if (photoList.size() > 0) {
                if (((ManyMediaObject) photoList.get(photoList.size() - 1)).getType().equals("add")) {
                    List list = new ArrayList<>();
                    list.addAll(photoList);
                    list.remove(list.size() - 1);
                    // A list holding only the add tile leaves no pictures, so the post falls back
                    // to type 0, text only.
                    if (list.size() > 0) {
                        uploadMedia(0, list, "pic");
                    } else if (videoList.size() == 0) {
                        themeParam.setType(0L);
                        saveTheme(null);
                    }
                } else {
                    if (photoList.size() > 0) {
                        uploadMedia(0, photoList, "pic");
                    }
                }
            }
            // No media at all also saves as type 0 immediately, with no upload step.
            if (photoList.size() == 0 && videoList.size() == 0) {
                themeParam.setType(0L);
                saveTheme(null);
            }
            // The cover frame is uploaded first; its URL is captured and passed into polling only
            // after the video itself uploads.
            if (videoList.size() == 1) {
                FileUploader.uploadFile(((ManyMediaObject) videoList.get(0)).getCoverFile(), SubmitActivity.this, new FileUploader.UploadCallback() {
                    @Override
                    public void callback(Files files) {
                        String coverUrl = files.getUrl();
                        FileUploader.uploadUri(((ManyMediaObject) videoList.get(0)).getUri(), SubmitActivity.this, new FileUploader.UploadCallback() {
                            @Override
                            public void callback(Files files) {
                                String url = files.getUrl();
                                Gson gson = new Gson();
                                String json = gson.toJson(files);
                                // The video upload result's id and divcol identify the upload for
                                // the status queries; saving waits for polling to report it
                                // processed.
                                startPolling(files.getId(), files.getDivcol(), coverUrl);
                            }

                            @Override
                            public void error(int code, String message) {
                                // Either upload error ends publishing: the dialog closes and no
                                // save or poll is started, so the user can press again.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                ToastUtil.showToast("视频上传失败：" + message);
                            }

                            @Override
                            public void finish() {
                                UploadUtil.attach(this);
                            }
                        });
                    }

                    @Override
                    public void error(int code, String message) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.showToast("视频封面上传失败：" + message);
                    }

                    @Override
                    public void finish() {
                        UploadUtil.attach(this);
                    }
                });
            }
        }
    }

    /**
     * Camera helper used by the picker sheet; its results return through onActivityResult under
     * CameraMethods.REQUEST_CODE.
     */
    public final CameraMethods cameraMethods = CameraHelper.getInstance().getCameraMethods();

    /**
     * Two sources report here: the camera, using the "type" extra (1 video, 0 picture), and the
     * image picker, using "type" (1 for pictures, anything else for one video).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CameraMethods.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            int selectType = data.getIntExtra("dataType", 0);
            int mediaType = data.getIntExtra("type", 0);
            if (mediaType == 1) {
                if (selectType == 1) {
                    String path = data.getStringExtra("uri");
                } else {
                    // A recorded video replaces any pictures and previous video, because a post
                    // carries pictures or one video but not both.
                    Uri videoUri = (Uri) data.getParcelableExtra("uri");
                    photoList.clear();
                    videoList.clear();
                    ManyMediaObject manyMediaObject = new ManyMediaObject();
                    manyMediaObject.setUri(videoUri);
                    // A frame is pulled from the video into a file that later becomes the uploaded
                    // cover.
                    File file = VideoFrameUtil.extractFrame(this, videoUri);
                    manyMediaObject.setCoverFile(file);
                    manyMediaObject.setType("video");
                    videoList.add(manyMediaObject);
                    mediaList.clear();
                    mediaList.addAll(videoList);
                    addLayout.setVisibility(View.GONE);
                    mediaRecyclerView.setVisibility(View.VISIBLE);
                    // Video is shown in a two-column grid; pictures use three columns.
                    mediaRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    mediaAdapter.notifyDataSetChanged();
                }
            }
            if (mediaType == 0) {
                if (selectType == 1) {
                    String path = data.getStringExtra("uri");
                } else {
                    // A camera photo is appended to the existing pictures, and any video is
                    // dropped.
                    Uri imageUri = (Uri) data.getParcelableExtra("uri");
                    videoList.clear();
                    // The add tile is removed before appending so it stays last after the new
                    // picture and a new tile are added.
                    if (photoList.size() > 0) {
                        if (((ManyMediaObject) photoList.get(photoList.size() - 1)).getType().equals("add")) {
                            photoList.remove(photoList.size() - 1);
                        }
                    }
                    ManyMediaObject manyMediaObject = new ManyMediaObject();
                    manyMediaObject.setUri(imageUri);
                    manyMediaObject.setType("pic");
                    photoList.add(manyMediaObject);
                    ManyMediaObject addPlaceholder = new ManyMediaObject();
                    addPlaceholder.setUri(Uri.parse("https://www.baidu.com"));
                    addPlaceholder.setType("add");
                    photoList.add(addPlaceholder);
                    // Ten items means nine pictures plus the tile, so the tile is dropped and the
                    // grid stops offering more. Example: eight pictures plus a new one gives [9
                    // pictures, add], size 10, so add is removed.
                    if (photoList.size() == 10) {
                        photoList.remove(photoList.size() - 1);
                    }
                    mediaList.clear();
                    mediaList.addAll(photoList);
                    addLayout.setVisibility(View.GONE);
                    mediaRecyclerView.setVisibility(View.VISIBLE);
                    mediaRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    mediaAdapter.notifyDataSetChanged();
                }
            }
        }
        if (requestCode == ImageSelectActivity.IMAGE_SELECT_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            int selectType = data.getIntExtra("type", 0);
            // Picker type 1 returns a list of picture URIs that are appended the same way as a
            // single camera photo.
            if (selectType == 1) {
                videoList.clear();
                ArrayList<Uri> images = data.getParcelableArrayListExtra("image_selects");
                if (images != null) {
                    if (photoList.size() > 0) {
                        if (((ManyMediaObject) photoList.get(photoList.size() - 1)).getType().equals("add")) {
                            photoList.remove(photoList.size() - 1);
                        }
                    }
                    for (Uri imageUri : images) {
                        ManyMediaObject manyMediaObject = new ManyMediaObject();
                        manyMediaObject.setUri(imageUri);
                        manyMediaObject.setType("pic");
                        photoList.add(manyMediaObject);
                    }
                    ManyMediaObject manyMediaObject = new ManyMediaObject();
                    manyMediaObject.setUri(Uri.parse("https://www.baidu.com"));
                    manyMediaObject.setType("add");
                    photoList.add(manyMediaObject);
                    // Same nine-picture cap as the camera path; the picker's own limit, computed
                    // in showMediaPicker, keeps the count from passing nine.
                    if (photoList.size() == 10) {
                        photoList.remove(photoList.size() - 1);
                    }
                    mediaList.clear();
                    mediaList.addAll(photoList);
                    addLayout.setVisibility(View.GONE);
                    mediaRecyclerView.setVisibility(View.VISIBLE);
                    mediaRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    mediaAdapter.notifyDataSetChanged();
                }
            } else {
                // Any other picker type returns one video URI, which replaces all pictures and any
                // earlier video.
                photoList.clear();
                Uri imageUri = data.getParcelableExtra("image_selects");
                Uri imageCover = data.getParcelableExtra("cover_selects");
                videoList.clear();
                ManyMediaObject manyMediaObject = new ManyMediaObject();
                manyMediaObject.setUri(imageUri);
                // The cover is extracted from the video here, just as in the camera path.
                File file = VideoFrameUtil.extractFrame(this, imageUri);
                manyMediaObject.setCoverFile(file);
                manyMediaObject.setType("video");
                videoList.add(manyMediaObject);
                mediaList.clear();
                mediaList.addAll(videoList);
                addLayout.setVisibility(View.GONE);
                mediaRecyclerView.setVisibility(View.VISIBLE);
                mediaRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the post. A null argument means the text or picture request built in publish, while
     * the video path passes its own request. A toast shows the server message on any response, and
     * the screen closes only when the code is 200.
     */
    public final void saveTheme(SaveThemeParam param) {
        RetrofitFactory.forApp(this).getRetrofit()
                .create(CircleApi.class)
                .saveTheme(param == null ? themeParam : param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {
                    // onFinish is where the progress dialog shown by publish is closed for every
                    // save.
                    @Override
                    public void onFinish() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        Result result = (Result) response;
                        ToastUtil.showToast(result.getMsg());
                        if (result.getCode() == 200) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Builds the bottom sheet of capture and pick options; "pic" hides the video rows, and any
     * other value shows all four.
     */
    public final void showMediaPicker(final String type) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_submit_select, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(view);
        // A fully transparent window background lets the sheet's own rounded layout show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView takePhotoView = view.findViewById(R.id.tv_take_photo);
        TextView recordingView = view.findViewById(R.id.tv_recording);
        TextView selectPhotoView = view.findViewById(R.id.tv_select_photo);
        TextView selectVideoView = view.findViewById(R.id.tv_select_video);
        if (type.equals("pic")) {
            recordingView.setVisibility(View.GONE);
            selectVideoView.setVisibility(View.GONE);
        }
        takePhotoView.setOnClickListener(v -> {
            dialog.dismiss();
            cameraMethods.open(SubmitActivity.this, CameraType.PICTURE, 0);
        });

        recordingView.setOnClickListener(v -> {
            dialog.dismiss();
            cameraMethods.open(SubmitActivity.this, CameraType.RECORD, 15);
        });

        selectVideoView.setOnClickListener(v -> {
            dialog.dismiss();
            ImageSelectActivity.startPicker(SubmitActivity.this, 2);
        });

        selectPhotoView.setOnClickListener(v -> {
            dialog.dismiss();
            if (photoList.size() > 0) {
                if (((ManyMediaObject) photoList.get(photoList.size() - 1)).getType().equals("add")) {
                    // The picker limit is nine minus the pictures already present. Example: [p1,
                    // p2, p3, add] has size 4, so 9 minus 3 gives 6 more.
                    ImageSelectActivity.launchPicker(SubmitActivity.this, 9 - (photoList.size() - 1), 1);
                } else {
                    ImageSelectActivity.launchPicker(SubmitActivity.this, 9 - photoList.size(), 1);
                }
            } else {
                // With no pictures yet, up to nine may be picked.
                ImageSelectActivity.launchPicker(SubmitActivity.this, 9, 1);
            }
        });

        dialog.show();
        // The sheet can be closed with the back button but not by touching outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Uploads list items one at a time: each success starts the next index, and an index past the
     * end does nothing, which ends the chain.
     */
    public final void uploadMedia(int index, List list, String type) {
        if (index < list.size()) {
            FileUploader.uploadFromUri(((ManyMediaObject) list.get(index)).getUri(), SubmitActivity.this, new FileUploader.UploadCallback() {
                @Override
                public void callback(Files files) {
                    String url = files.getUrl();
                    if (type.equals("pic")) {
                        progressDialog.setMessage("第" + (index + 1) + "张图片上传完成");
                        uploadedUrls.add(url);
                        // The next upload is started before the completion check. On the last
                        // item, index plus one equals the size, so that call returns at once, and
                        // the check below then sees every URL.
                        uploadMedia(index + 1, list, type);
                        // Example with three pictures: after the third success uploadedUrls holds
                        // three URLs, which are comma-joined into the image field, and the post is
                        // saved as type 1.
                        if (uploadedUrls.size() == list.size()) {
                            themeParam.setImg(TextUtils.join(",", uploadedUrls));
                            themeParam.setType(1L);
                            saveTheme(null);
                        }
                    }
                }

                @Override
                public void error(int code, String message) {
                    // A failure stops the chain, since no further index is requested, and clears
                    // collected URLs so a retry starts over from an empty list.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (type.equals("pic")) {
                        ToastUtil.showToast("第" + (index + 1) + "张图片上传失败：" + message);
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
     * Stores the chosen circle and shows its name in the selected chip; the button is enabled only
     * if text is already present, otherwise the text watcher enables it later.
     */
    public final void applyCircleDetail(CircleDetail circleDetail) {
        selectCircleLayout.setVisibility(View.GONE);
        alreadySelectCircleLayout.setVisibility(View.VISIBLE);
        alreadyCircleNameView.setText(circleDetail.getName());
        circleId = circleDetail.getId();
        circleName = circleDetail.getName();
        // The button is not disabled here, since choosing a circle can only satisfy one of the two
        // requirements.
        if (!TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
            submitButton.setBackgroundResource(R.drawable.shape_can_submit);
            submitButton.setTextColor(Color.WHITE);
            submitButton.setTag("yes");
        }
    }

    // Queries the processing status of an uploaded video
    public class VideoStatusPoller implements Runnable {
        /**
         * The upload identifiers and cover URL are kept here because the save request is built
         * from them once processing reports done.
         */
        private final SubmitActivity activity;
        private final String uploadId;
        private final String uploadDivcol;
        private final String videoCover;

        VideoStatusPoller(SubmitActivity activity, String uploadId, String uploadDivcol, String videoCover) {
            this.activity = activity;
            this.uploadId = uploadId;
            this.uploadDivcol = uploadDivcol;
            this.videoCover = videoCover;
        }

        /**
         * Each run issues one status request; rescheduling is left to the callback, so exactly one
         * query is in flight at a time.
         */
        @Override
        public void run() {
            RetrofitFactory.forApp(activity).getRetrofit()
                    .create(CircleApi.class)
                    .getVideoStatus(uploadId, uploadDivcol)
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new VideoStatusCallback(this, activity));
        }
    }

    // Polls again every 5 seconds until the video is ready (status 2), then saves the theme
    public class VideoStatusCallback extends ApiObserver {
        /**
         * The poller supplies the upload id, divcol, cover URL and context for the final save
         * request.
         */
        private final VideoStatusPoller poller;

        VideoStatusCallback(VideoStatusPoller poller, Context context) {
            super(context);
            this.poller = poller;
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(Object response) {
            onStatusResult((Result) response);
        }

        /**
         * Status 2 means the video is ready; any other status, or a non-200 code, reposts
         * pollRunnable to query again after 5000 ms.
         */
        private void onStatusResult(Result result) {
            if (result.getCode() == 200) {
                if (((VideoStatus) result.getData()).getStatus() != 2) {
                    handler.postDelayed(pollRunnable, 5000);
                }
                if (((VideoStatus) result.getData()).getStatus() == 2) {
                    // Any pending repost is removed before saving so the status is not queried
                    // again.
                    handler.removeCallbacks(pollRunnable);
                    // This request is built fresh from the current circle, circle name and text,
                    // and type 2 marks a video post.
                    SaveThemeParam param = new SaveThemeParam();
                    param.setCircleId(circleId);
                    param.setCircleName(circleName);
                    param.setContent(contentEditText.getText().toString().trim());
                    param.setType(2L);
                    param.setUploadId(poller.uploadId);
                    param.setUploadDivcol(poller.uploadDivcol);
                    param.setVideoCover(poller.videoCover);
                    if (article != null) {
                        param.setArticleId(article.getId());
                        param.setArticleTitle(article.getTitle());
                        param.setArticleCovers(article.getFirstCover());
                        param.setArticleDivcol(article.getDivcol());
                        param.setArticleUrl(article.getUrl());
                    }
                    // Orientation is 0 for a landscape video and 1 otherwise, read from the URI of
                    // the single item in videoList.
                    param.setVideoOrientation(VideoFrameUtil.isLandscapeVideo(poller.activity, ((ManyMediaObject) videoList.get(0)).getUri()) ? 0L : 1L);
                    saveTheme(param);
                }
            } else {
                // A failed status code keeps polling at the same interval rather than ending the
                // publish.
                handler.postDelayed(pollRunnable, 5000);
            }
        }
    }

    /**
     * The new poller replaces pollRunnable, so later reposts and the onDestroy cleanup all refer
     * to this upload.
     */
    public final void startPolling(String poid, String dvid, String videoCover) {
        pollRunnable = new VideoStatusPoller(this, poid, dvid, videoCover);
        handler.post(pollRunnable);
    }

    @Override
    public void onDestroy() {
        // Removing the pending poll stops the handler from running queries and saving after the
        // screen is gone.
        if (handler != null && pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
        super.onDestroy();
    }
}
