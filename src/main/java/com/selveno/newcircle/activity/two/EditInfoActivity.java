/*
 * Shows the user profile passed in by the caller and lets the user edit the nickname, sex, phone,
 * signature, avatar and background image, each in its own bottom sheet. Every edit is written
 * straight into the shared homePageInfo and then sent in full through saveInfo, while
 * progressDialog covers the request. Images go through the camera or the image picker and come
 * back in onActivityResult. uploadImage then uploads them, and pickType decides which field
 * receives the returned URL. After a code-200 update, getInfoData reloads the profile from the
 * server and bindViews renders every row again from the result.
 */
package com.selveno.newcircle.activity.two;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdfiles.entity.Files;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.bdviews.image.CornerImageView;
import com.selveno.fileselector.activity.ImageSelectActivity;
import com.selveno.newcircle.R;
import com.selveno.newcircle.bean.HomePageInfor;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.circle.CircleApi;
import camera.CameraHelper;
import camera.CameraMethods;
import camera.CameraType;
import app.state.AppConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import statusbar.StatusBarUtil;
import app.toast.ToastUtil;
import files.upload.FileUploader;
import files.upload.UploadUtil;

import java.util.List;
import background.IoScheduler;
import mainthread.MainScheduler;
import image.ImageLoader;

/**
 * initView attaches listeners to views that are looked up in initLayout, so the base class must
 * call initLayout first. initData needs those views as well, because it calls bindViews at once.
 */
public class EditInfoActivity extends NeedLoginActivity {

    public LinearLayout container;                          // 根布局（用于应用顶部安全区 padding）
    public BaseImageView backBtn;                           // 返回按钮
    public CircleImageView avatarView;                      // 用户头像
    public RelativeLayout nickLayout;                       // 昵称行
    public TextView nickValue;                              // 昵称值
    public RelativeLayout sexLayout;                        // 性别行
    public TextView sexValue;                               // 性别值
    public RelativeLayout phoneLayout;                      // 手机号行
    public TextView phoneValue;                             // 手机号值
    public RelativeLayout bgLayout;                         // 背景图行
    public CornerImageView bgImageView;                     // 背景图预览
    public RelativeLayout descLayout;                       // 个性签名行
    public TextView descValue;                              // 个性签名值

    /**
     * Fetched once from the CameraHelper singleton when the activity is constructed. Its results
     * return to onActivityResult under CameraMethods.REQUEST_CODE.
     */
    public final CameraMethods cameraMethods = CameraHelper.getInstance().getCameraMethods(); // 相机/相册封装
    public ProgressDialog progressDialog;                   // 全局进度框
    public HomePageInfor homePageInfo;                      // 当前编辑的用户信息
    /**
     * onAvatarClick or onBgClick sets this before the chooser sheet opens, and the upload callback
     * reads it after the camera or picker returns. It keeps its last value after an upload
     * finishes.
     */
    public int pickType = 0;                                // 当前选图用途：1-头像，2-背景图

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_edit_info);

        // 初始化沉浸式状态栏
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this,
                com.selveno.bdviews.R.color.trans_0);

        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        backBtn = (BaseImageView) findViewById(R.id.back_btn);
        nickLayout = (RelativeLayout) findViewById(R.id.rl_nick);
        nickValue = (TextView) findViewById(R.id.tv_nick_value);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
        sexValue = (TextView) findViewById(R.id.tv_sex_value);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
        phoneValue = (TextView) findViewById(R.id.tv_phone_value);
        bgLayout = (RelativeLayout) findViewById(R.id.rl_bg);
        bgImageView = (CornerImageView) findViewById(R.id.iv_bg);
        descLayout = (RelativeLayout) findViewById(R.id.rl_desc);
        descValue = (TextView) findViewById(R.id.tv_desc_value);
        container = (LinearLayout) findViewById(R.id.container);
    }

    @Override
    public void initView() {
        //页面 loading 层（初始隐藏）
        progressDialog = new ProgressDialog(this);
        // The back key and outside touches cannot close it. Only saveInfo's observer or the
        // upload error handler dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // 头部/行为绑定
        backBtn.setOnClickListener(this::onBackClick);
        avatarView.setOnClickListener(this::onAvatarClick);
        nickLayout.setOnClickListener(this::onNickClick);
        sexLayout.setOnClickListener(this::onSexClick);
        phoneLayout.setOnClickListener(this::onPhoneClick);
        bgLayout.setOnClickListener(this::onBgClick);
        descLayout.setOnClickListener(this::onDescClick);
    }


    @Override
    public void initData() {
        // 进入页面，从 Intent 取出传入的用户信息并展示
        Intent intent = this.getIntent();
        // The caller must put a Serializable HomePageInfor under the key "data". If the extra is
        // missing, homePageInfo stays null and bindViews leaves the layout's default views
        // untouched.
        this.homePageInfo = (HomePageInfor) intent.getSerializableExtra("data");
        bindViews(homePageInfo);
    }

    /**
     * 用 HomePageInfo 渲染视图
     *
     * @param info 要展示的用户信息，为 null 时不处理
     */
    public final void bindViews(HomePageInfor info) {
        // A null info returns before any view changes, so the placeholders from the layout remain.
        if (info == null) return;

        this.nickValue.setText(info.getName());
        // Sex is coded 0 for 男 and 1 for 女, the same codes that onSexMale and onSexFemale write.
        // Any other value clears the row.
        int sex = info.getSex();
        if (sex == 0) {
            sexValue.setText("男");
        } else if (1 == sex) {
            sexValue.setText("女");
        } else {
            sexValue.setText("");
        }

        // 手机号脱敏显示
        String phone = info.getPhone();
        String phoneText = "";
        // Only the display is masked; homePageInfo keeps the full number. For "12345678901" (11
        // chars) this gives "123" + "****" + "8901". For the 9-char "123456789" it gives "12" +
        // "****" + "789". A non-null value shorter than 8 becomes just "****", and null shows an
        // empty row.
        if (phone != null) {
            if (phone.length() >= 11) {
                phoneText = phone.substring(0, 3) + "****" + phone.substring(7);
            } else if (phone.length() >= 8) {
                phoneText = phone.substring(0, 2) + "****" + phone.substring(6);
            } else {
                phoneText = "****";
            }
        }
        phoneValue.setText(phoneText);

        // 个性签名
        descValue.setText(info.getAutograph());

        // 头像圆形裁切，背景--圆角裁切
        ImageLoader.loadWithPlaceholder(this, info.getPhoto(), avatarView, R.mipmap.new_circle_head, R.mipmap.new_circle_head);

        // If the background URL is null or empty, the loader is skipped and the bundled
        // bg_home_page image is set directly. A non-empty URL uses the same image as its
        // placeholder and error image.
        if (!TextUtils.isEmpty(info.getBackgroundImage())) {
            ImageLoader.loadWithPlaceholder(this, info.getBackgroundImage(), bgImageView, R.mipmap.bg_home_page, R.mipmap.bg_home_page);
        } else {
            bgImageView.setImageResource(R.mipmap.bg_home_page);
        }
    }

    @Override
    public void onStatusBarHeight(int statusBarHeightPx) {
        // 为状态栏高度留出顶部内边距
        container.setPadding(0, statusBarHeightPx, 0, 0);
    }

    // -----------------------------
    // 点击事件
    // -----------------------------

    private void onBackClick(View v) {
        finish();
    }

    private void onAvatarClick(View v) {
        // 选择头像
        pickType = 1;
        // pickType is set above, before the sheet opens, because the upload callback that reads it
        // only runs after the camera or picker returns.
        showPicDialog();
    }

    private void onNickClick(View v) {
        showNicknameDialog();
    }

    private void onSexClick(View v) {
        showSexDialog();
    }

    private void onPhoneClick(View v) {
        showPhoneDialog();
    }

    private void onBgClick(View v) {
        // 选择背景图
        pickType = 2;
        showPicDialog();
    }

    private void onDescClick(View v) {
        showDescDialog();
    }

    // -----------------------------
    // 弹窗与编辑
    // -----------------------------

    public final void showNicknameDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_nickname, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View closeButton = dialogView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        EditText inputNickText = (EditText) dialogView.findViewById(R.id.et_input_nickname);
        // 初始值
        inputNickText.setText(homePageInfo.getName());

        View sureBtn = dialogView.findViewById(R.id.tv_sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the request starts. The trimmed text replaces the name
                // even when it is empty, and progressDialog stays up until saveInfo's observer
                // dismisses it.
                dialog.dismiss();
                // 更新本地
                homePageInfo.setName(inputNickText.getText().toString().trim());
                // loading
                EditInfoActivity.this.progressDialog.setMessage("请稍后...");
                EditInfoActivity.this.progressDialog.show();
                // 提交
                saveInfo();
            }
        });
        dialog.show();
        // These are set after show(). Back or an outside tap closes the sheet without touching
        // homePageInfo or sending anything.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void showSexDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_select_sex, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View closeButton = dialogView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View manSex = (TextView) dialogView.findViewById(R.id.tv_man);
        View girlSex = (TextView) dialogView.findViewById(R.id.tv_girl);

        // Each choice closes the sheet, writes its sex code and saves at once, so this sheet has
        // no confirm button.
        manSex.setOnClickListener(v -> onSexMale(dialog, v));
        girlSex.setOnClickListener(v -> onSexFemale(dialog, v));

        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void onSexMale(BottomSheetDialog dialog, View btn) {
        dialog.dismiss();
        // 0 is the code that bindViews renders as 男.
        homePageInfo.setSex(0);
        EditInfoActivity.this.progressDialog.setMessage("请稍后...");
        EditInfoActivity.this.progressDialog.show();
        saveInfo();
    }

    public final void onSexFemale(BottomSheetDialog dialog, View btn) {
        dialog.dismiss();
        // 1 is the code that bindViews renders as 女.
        homePageInfo.setSex(1);
        EditInfoActivity.this.progressDialog.setMessage("请稍后...");
        EditInfoActivity.this.progressDialog.show();
        saveInfo();
    }


    public final void showDescDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_desc, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View closeButton = dialogView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        EditText descInput = (EditText) dialogView.findViewById(R.id.et_input_desc);
        descInput.setText(homePageInfo.getAutograph());
        View sureBtn = dialogView.findViewById(R.id.tv_sure);
        // The dialog and input are passed to saveDesc so that it can read the text and close the
        // sheet.
        sureBtn.setOnClickListener(v -> saveDesc(dialog, descInput, v));

        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void saveDesc(BottomSheetDialog dialog, EditText descInput, View v) {
        dialog.dismiss();
        // The signature is trimmed but otherwise not checked, so an empty string is sent as well.
        homePageInfo.setAutograph(descInput.getText().toString().trim());
        EditInfoActivity.this.progressDialog.setMessage("请稍后...");
        EditInfoActivity.this.progressDialog.show();
        saveInfo();
    }


    public final void showPhoneDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_phonenumber, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View closeButton = dialogView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        EditText inputPhone = (EditText) dialogView.findViewById(R.id.et_input_phone_number);
        // The field is prefilled with the full, unmasked number from homePageInfo, not the masked
        // text that the row shows.
        inputPhone.setText(homePageInfo.getPhone());
        View sureBtn = dialogView.findViewById(R.id.tv_sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The trimmed input is stored and sent without any format or length check. Masking
                // happens only later, in bindViews.
                homePageInfo.setPhone(inputPhone.getText().toString().trim());
                EditInfoActivity.this.progressDialog.setMessage("请稍后...");
                EditInfoActivity.this.progressDialog.show();
                saveInfo();
            }
        });

        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void showPicDialog() {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_select_pic, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView takePhoto = (TextView) dialogView.findViewById(R.id.tv_take_photo);
        TextView pickPhotos = (TextView) dialogView.findViewById(R.id.tv_select_photo);

        takePhoto.setOnClickListener(v -> openCamera(dialog, v));
        // Neither option saves anything by itself. The save happens only once an image comes back
        // and its upload calls back.
        pickPhotos.setOnClickListener(v -> onSelectAlbum(dialog, v));

        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void openCamera(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        // The photo comes back in onActivityResult under CameraMethods.REQUEST_CODE, with type 0
        // in the result intent.
        cameraMethods.open(EditInfoActivity.this, CameraType.PICTURE, 0);
    }

    public final void onSelectAlbum(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        // The selection comes back under ImageSelectActivity.IMAGE_SELECT_REQUEST_CODE with type 1
        // and an "image_selects" list.
        ImageSelectActivity.launchPicker(EditInfoActivity.this, 1, 1);
    }

    /**
     * 更新 profile
     */
    public final void saveInfo() {
        // The whole homePageInfo is sent, not just the changed field, so each edit path must
        // update homePageInfo before it calls this. The request runs on IoScheduler and is
        // observed on MainScheduler, so the handlers can touch views.
        CircleApi mineApi = RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class);
        mineApi.updateProfile(homePageInfo)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Result) result);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the loading dialog after any outcome, including failures that
                        // never reach onSuccess. The isShowing check turns a second dismissal
                        // after handleResult into a no-op.
                        if (EditInfoActivity.this.progressDialog != null
                                && EditInfoActivity.this.progressDialog.isShowing()) {
                            EditInfoActivity.this.progressDialog.dismiss();
                        }
                    }

                    public void handleResult(Result result) {
                        if (EditInfoActivity.this.progressDialog != null
                                && EditInfoActivity.this.progressDialog.isShowing()) {
                            EditInfoActivity.this.progressDialog.dismiss();
                        }
                        // The server message is shown for every response code, not only on
                        // failure.
                        ToastUtil.showToast(result.getMsg());
                        // Only code 200 reloads the profile and sets the login flag in AppConfig.
                        // For other codes, homePageInfo keeps the edited value but the rows are
                        // not rendered again.
                        if (result.getCode() == 200) {
                            //刷新一下
                            getInfoData();
                            AppConfig.getInstance(EditInfoActivity.this).setLogin(true);
                        }
                    }
                });
    }

    // -----------------------------
    // 上传
    // -----------------------------

    public final void uploadImage(Uri uri) {
        //loading
        progressDialog.setMessage("请稍后...");
        // This dialog stays up through both the upload and the saveInfo that follows. saveInfo's
        // observer closes it on success, and error() closes it if the upload fails.
        progressDialog.show();
        //执行上传流程
        FileUploader.uploadUri(uri, this, new FileUploader.UploadCallback() {
            @Override
            public void callback(Files files) {
                String path = files.getUrl();
                // pickType 1 stores the URL as the avatar and pickType 2 as the background. Either
                // way the whole profile is saved right away.
                if (pickType == 1) {
                    homePageInfo.setPhoto(path);
                    EditInfoActivity.this.saveInfo();
                }
                if (pickType == 2) {
                    homePageInfo.setBackgroundImage(path);
                    EditInfoActivity.this.saveInfo();
                }
            }

            @Override
            public void finish() {
                UploadUtil.attach(this);
            }

            @Override
            public void error(int code, String errorMsg) {
                // On a failed upload nothing is written into homePageInfo and saveInfo is not
                // called. The dialog is closed here and the error text is shown.
                if (EditInfoActivity.this.progressDialog != null
                        && EditInfoActivity.this.progressDialog.isShowing()) {
                    EditInfoActivity.this.progressDialog.dismiss();
                }
                ToastUtil.showToast("上传失败：" + errorMsg);
            }
        });
    }

    @SuppressLint("AutoDispose")
    private void getInfoData() {
        CircleApi mineApi = RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class);
        // The request uses the id from the current homePageInfo, so it relies on initData having
        // set it.
        mineApi.getUserProfile(homePageInfo.getId()).
                subscribeOn(IoScheduler.get()).
                observeOn(MainScheduler.get()).
                subscribe(new ApiObserver(this) {
                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Result) result);
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleResult(Result result) {
                        if (result.getCode() == 200) {
                            // The server object replaces the local one, so later edits change this
                            // new instance. The rows are then rendered again from it.
                            EditInfoActivity.this.homePageInfo = (HomePageInfor) result.getData();
                            bindViews(EditInfoActivity.this.homePageInfo);
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 返回单个 uri 的结果（type == 0）
        if (requestCode == CameraMethods.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            int dataType = data.getIntExtra("dataType", 0);
            if (data.getIntExtra("type", 0) == 0) {
                if (dataType == 1) {
                    data.getStringExtra("uri");
                } else {
                    // Any dataType other than 1 is read as a Uri parcelable under "uri" and goes
                    // straight to upload.
                    Uri cropUri = (Uri) data.getParcelableExtra("uri");
                    uploadImage(cropUri);
                }
            }
        }

        // 图片选择页返回的结果（type == 1），按单图流程取第一个
        if (requestCode == ImageSelectActivity.IMAGE_SELECT_REQUEST_CODE && resultCode == RESULT_OK && data != null
                && data.getIntExtra("type", 0) == 1) {
            // Only results with "type" 1 reach here. The list holds Uri values, and only its first
            // entry is uploaded.
            List selectedImages = data.getParcelableArrayListExtra("image_selects");
            if (selectedImages != null) {
                uploadImage((Uri) selectedImages.get(0));
            }
        }
    }

}
