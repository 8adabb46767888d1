/*
 * Runs a form for applying to create a circle: it gathers the applicant's real name, ID number and
 * phone, the circle's name and intro, and exactly one avatar image and one background image.
 * Tapping an image slot records which slot is active in pickTarget and opens a sheet offering the
 * camera or the image picker, and onActivityResult routes the returned Uri into that slot.
 * Submitting validates every field in a fixed order, uploads the avatar, then the background,
 * stores both returned URLs, and only then sends the apply request. initData wires listeners onto
 * views that initView must already have bound.
 */
package com.selveno.newcircle.activity.two;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camera.CameraMethods;
import camera.CameraHelper;
import camera.CameraType;

import app.circle.CircleApi;
import app.events.Router;
import app.network.ApiClientConfig;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdfiles.entity.Files;
import com.selveno.bdviews.image.BaseImageView;
import com.selveno.fileselector.activity.ImageSelectActivity;
import com.selveno.newcircle.R;
import com.selveno.newcircle.adapter.two.SingleImageAdapter;
import com.selveno.newcircle.bean.SavaCircleParam;
import com.selveno.newcircle.entity.ManyMediaObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import statusbar.StatusBarUtil;

import java.util.ArrayList;

import files.upload.FileUploader;
import background.IoScheduler;
import mainthread.MainScheduler;

/**
 * Each image list always holds one entry, either an "add" placeholder or a single "pic" with its
 * Uri, so the adapters show one slot per image.
 */
public class CreateCircleActivity extends BaseActivity {

    public BaseImageView backButton;
    public EditText realNameInput;
    public EditText idCardInput;
    public EditText phoneInput;
    public EditText circleNameInput;
    public EditText circleIntroInput;
    public TextView submitButton;
    public CheckBox agreementCheckBox;
    public RecyclerView headerRecycler;
    public RecyclerView bgRecycler;
    public SingleImageAdapter headerAdapter;
    public SingleImageAdapter bgAdapter;

    public RelativeLayout headerLayout;

    /**
     * Taken once from the CameraHelper singleton and used by the take-photo option; results come
     * back through onActivityResult under CameraMethods.REQUEST_CODE.
     */
    public final CameraMethods cameraMethods = CameraHelper.getInstance().getCameraMethods();

    public ArrayList<ManyMediaObject> headerItems = new ArrayList<>();
    public ArrayList<ManyMediaObject> bgItems = new ArrayList<>();
    /**
     * Created in initData, so submitting before initData has run would hit a null dialog.
     */
    public ProgressDialog progressDialog;

    // Which list ("header" or "bg") receives the next picked image
    public String pickTarget = "";
    /**
     * Filled by the avatar upload callback and read by submitCircleRequest; it stays null until an
     * upload succeeds.
     */
    public String iconUrl;
    /**
     * Filled by the background upload callback just before submitCircleRequest runs.
     */
    public String coverUrl;

    @Override
    public void initView() {
        setContentView(R.layout.activity_create_circle);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        backButton = findViewById(R.id.iv_back);
        realNameInput = findViewById(R.id.et_real_name);
        idCardInput = findViewById(R.id.et_id_card);
        phoneInput = findViewById(R.id.et_phone);
        circleNameInput = findViewById(R.id.et_circle_name);
        circleIntroInput = findViewById(R.id.et_circle_intro);
        headerRecycler = findViewById(R.id.rv_header);
        bgRecycler = findViewById(R.id.rv_bg);
        agreementCheckBox = findViewById(R.id.cb_agreement);
        submitButton = findViewById(R.id.btn_submit);
        headerLayout =findViewById(R.id.header_layout);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onStatusBarHeight(int statusBar) {
        // Pushes the header row below the status bar, since initView makes the status bar
        // transparent and lets content draw under it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutParams.topMargin = statusBar;
    }

    @Override
    public void initData() {
        // Non-cancelable so the user cannot dismiss the dialog during the chained uploads and the
        // request; only the callbacks close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateInput();
            }
        });

        TextView agreementTextView = findViewById(R.id.tv_agreement);
        agreementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds an https address from the host returned by ApiClientConfig, so the
                // agreement page follows whichever server the app is configured for.
                String url = "https://" + ApiClientConfig.getInstance().getUrl() + "/NRpaisss/NRfx_yinsi2.html?type=6";
                Router.openUrl(url,CreateCircleActivity.this);
            }
        });

        initHeaderList();
        initBgList();
    }

    public final void initHeaderList() {
        headerRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Seeds the list with the placeholder so the slot is tappable before any image is chosen;
        // getFirstPicUri ignores it because its type is not "pic".
        ManyMediaObject add = new ManyMediaObject();
        add.setType("add");
        headerItems.add(add);

        headerAdapter = new SingleImageAdapter(this, headerItems);
        headerRecycler.setAdapter(headerAdapter);
        headerAdapter.setOnItemClickListener(new SingleImageAdapter.ActionListener() {
            @Override
            public void onAction(int position, String action) {
                // The adapter reports "add" for the placeholder and "delete" for a chosen image;
                // any other action string is ignored.
                if (action.equals("add")) {
                    pickTarget = "header";
                    showPickDialog();
                }
                if (action.equals("delete")) {
                    // Deleting clears the shared list and puts back a single placeholder, which
                    // returns the slot to its empty state; temp is the same list the adapter
                    // holds, so notifyDataSetChanged sees the change.
                    ArrayList<ManyMediaObject> temp = headerItems;
                    temp.clear();
                    ManyMediaObject add = new ManyMediaObject();
                    add.setType("add");
                    temp.add(add);
                    headerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Mirrors initHeaderList for the background slot, differing only in its list, its adapter and
     * the "bg" pickTarget value.
     */
    public final void initBgList() {
        bgRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        ManyMediaObject add = new ManyMediaObject();
        add.setType("add");
        bgItems.add(add);

        bgAdapter = new SingleImageAdapter(this, bgItems);
        bgRecycler.setAdapter(bgAdapter);
        bgAdapter.setOnItemClickListener(new SingleImageAdapter.ActionListener() {
            @Override
            public void onAction(int position, String action) {
                if (action.equals("add")) {
                    pickTarget = "bg";
                    showPickDialog();
                }
                if (action.equals("delete")) {
                    ArrayList<ManyMediaObject> temp = bgItems;
                    temp.clear();
                    ManyMediaObject add = new ManyMediaObject();
                    add.setType("add");
                    temp.add(add);
                    bgAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Checks fields from top to bottom and stops at the first failure with a toast, so only one
     * problem is reported per tap; uploads start only when every check passes.
     */
    private void validateInput() {
        String realName = realNameInput.getText().toString().trim();
        String idCard = idCardInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String circleName = circleNameInput.getText().toString().trim();
        String circleIntro = circleIntroInput.getText().toString().trim();

        if (realName.isEmpty()) {
            ToastUtil.showToast("请输入真实姓名");
            return;
        }
        if (idCard.isEmpty()) {
            ToastUtil.showToast("请输入身份证号");
            return;
        }
        // Accepts exactly 18 characters: 17 digits followed by a digit or X/x. A 17-character
        // entry, or one with X anywhere but last, is rejected.
        if (!idCard.matches("^[0-9]{17}[0-9Xx]$")) {
            ToastUtil.showToast("请输入正确的身份证号");
            return;
        }
        if (phone.isEmpty()) {
            ToastUtil.showToast("请输入联系电话");
            return;
        }
        // Requires 11 digits that start with 1 and whose second digit is 3 to 9; for example, a
        // number whose second digit is 2 fails.
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        if (circleName.isEmpty()) {
            ToastUtil.showToast("请输入圈子名称");
            return;
        }
        if (circleIntro.isEmpty()) {
            ToastUtil.showToast("请输入圈子简介");
            return;
        }

        // Returns null while the slot holds only the placeholder, which is how a missing image is
        // detected.
        Uri headerUri = getFirstPicUri(headerItems);
        if (headerUri == null) {
            ToastUtil.showToast("请上传圈子头像");
            return;
        }
        Uri bgUri = getFirstPicUri(bgItems);
        if (bgUri == null) {
            ToastUtil.showToast("请上传圈子背景图");
            return;
        }

        if (!agreementCheckBox.isChecked()) {
            ToastUtil.showToast("请先阅读并同意用户协议");
            return;
        }

        uploadImagesAndSubmit();
    }

    /**
     * Returns the Uri of the first "pic" entry, or null for a null list, an empty list, or a list
     * containing only placeholders.
     */
    public final Uri getFirstPicUri(ArrayList<ManyMediaObject> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        for (ManyMediaObject mediaObject : items) {
            if ("pic".equals(mediaObject.getType())) {
                return mediaObject.getUri();
            }
        }
        return null;
    }

    /**
     * A null Uri leaves the slot untouched. The slot is chosen by pickTarget: "header" selects the
     * avatar list, and every other value, including the initial empty string, selects the
     * background list.
     */
    public final void setPickedImage(Uri uri) {
        if (uri == null) {
            return;
        }
        ArrayList<ManyMediaObject> targetList = "header".equals(pickTarget) ? headerItems : bgItems;
        RecyclerView.Adapter<?> adapter = "header".equals(pickTarget) ? headerAdapter : bgAdapter;
        // Clearing first replaces any earlier image or the placeholder, keeping the list at one
        // entry.
        targetList.clear();
        ManyMediaObject mediaObject = new ManyMediaObject();
        mediaObject.setUri(uri);
        mediaObject.setType("pic");
        targetList.add(mediaObject);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are dropped, so the slot keeps its previous content.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CameraMethods.REQUEST_CODE) {
            int dataType = data.getIntExtra("dataType", 0);
            int type = data.getIntExtra("type", 0);
            // Only a type of 0 is handled. A dataType of 1 carries the Uri as a string and is
            // parsed; any other dataType carries a parcelable Uri, which setPickedImage skips if
            // it is null.
            if (type == 0) {
                if (dataType == 1) {
                    String uriString = data.getStringExtra("uri");
                    if (uriString != null) {
                        setPickedImage(Uri.parse(uriString));
                    }
                } else {
                    Uri selectedUri = data.getParcelableExtra("uri");
                    setPickedImage(selectedUri);
                }
            }
        }
        // Images chosen in the image picker
        if (requestCode == ImageSelectActivity.IMAGE_SELECT_REQUEST_CODE) {
            // Only a type of 1 is handled, and only the first Uri in "image_selects" is used,
            // because each slot holds one image.
            int type = data.getIntExtra("type", 0);
            if (type == 1) {
                ArrayList<Uri> uriList = data.getParcelableArrayListExtra("image_selects");
                if (uriList != null && !uriList.isEmpty()) {
                    setPickedImage(uriList.get(0));
                }
            }
        }
    }

    /**
     * Both Uris are read again here; validateInput has already checked that neither is null.
     */
    public final void uploadImagesAndSubmit() {
        Uri headerUri = getFirstPicUri(headerItems);
        Uri bgUri = getFirstPicUri(bgItems);
        progressDialog.setMessage("正在上传圈子头像...");
        progressDialog.show();
        // The uploads are chained rather than parallel: the background upload starts only inside
        // the avatar's success callback, so a failed avatar upload never sends the background.
        // Each error path closes the dialog and shows the server message.
        FileUploader.uploadUri(headerUri, CreateCircleActivity.this, new FileUploader.UploadCallback() {
            @Override
            public void callback(Files files) {
                // iconUrl is set before the second upload begins, so it is in place when
                // submitCircleRequest reads it.
                iconUrl = files.getUrl();
                progressDialog.setMessage("正在上传圈子背景图...");
                FileUploader.uploadUri(bgUri, CreateCircleActivity.this, new FileUploader.UploadCallback() {
                    @Override
                    public void callback(Files files) {
                        coverUrl = files.getUrl();
                        submitCircleRequest();
                    }

                    @Override
                    public void error(int code, String msg) {
                        progressDialog.dismiss();
                        ToastUtil.showToast("圈子背景图上传失败：" + msg);
                    }

                    @Override
                    public void finish() {
                    }
                });
            }

            @Override
            public void error(int code, String msg) {
                progressDialog.dismiss();
                ToastUtil.showToast("圈子头像上传失败：" + msg);
            }

            @Override
            public void finish() {
            }
        });
    }

    /**
     * Re-reads the text fields at send time instead of reusing the values from validateInput, so
     * edits made while uploading are sent without being validated again.
     */
    public final void submitCircleRequest() {
        SavaCircleParam param = new SavaCircleParam();
        param.setRealName(realNameInput.getText().toString().trim());
        param.setIdCard(idCardInput.getText().toString().trim());
        param.setContactPhone(phoneInput.getText().toString().trim());
        param.setName(circleNameInput.getText().toString().trim());
        param.setDescribes(circleIntroInput.getText().toString().trim());
        param.setIcon(iconUrl);
        param.setCover(coverUrl);

        progressDialog.setMessage("正在提交申请...");
        // The dialog is normally still showing from the uploads; show() here only updates its
        // message.
        progressDialog.show();
        // The request runs on the IO scheduler and the callbacks on the main scheduler, so
        // touching the dialog, toasts and finish() happens on the UI thread.
        RetrofitFactory.forApp(this).getRetrofit().create(CircleApi.class)
                .applyCircle(param)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result>(this) {
                    @Override
                    public void onSuccess(Result result) {
                        handleResult(result);
                    }

                    @Override
                    public void onFinish() {
                        // Guarded because handleResult may already have dismissed the dialog on
                        // success.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    public void handleResult(Result result) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The server message is shown whatever the outcome; only code 200 closes
                        // the screen, and any other code leaves the form filled in for another
                        // attempt.
                        ToastUtil.showToast(result.getMsg());
                        if (result.getCode() == 200) {
                            CreateCircleActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * A new sheet is inflated on each tap. The same layout also has recording and video options,
     * which are hidden here so that only photos can be chosen.
     */
    public final void showPickDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_submit_select, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView takePhoto = view.findViewById(R.id.tv_take_photo);
        TextView recording = view.findViewById(R.id.tv_recording);
        TextView selectPhoto = view.findViewById(R.id.tv_select_photo);
        TextView selectVideo = view.findViewById(R.id.tv_select_video);
        recording.setVisibility(View.GONE);
        selectVideo.setVisibility(View.GONE);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Dismissing first keeps the sheet from staying open behind the camera screen; the
                // result arrives in onActivityResult.
                cameraMethods.open(CreateCircleActivity.this, CameraType.PICTURE, 0);
            }
        });

        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Opens the image picker, whose result returns under
                // ImageSelectActivity.IMAGE_SELECT_REQUEST_CODE.
                ImageSelectActivity.launchPicker(CreateCircleActivity.this, 1, 1);
            }
        });

        bottomSheetDialog.show();
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
    }
}
