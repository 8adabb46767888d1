package com.selveno.bdbase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;

import com.news.yingtianxia.activity.BeforeAgreeActivity;
import com.selveno.bdbase.view.AgreementDialog;
import com.selveno.bdviews.loading.CenterLoadingDialog;

import java.util.Map;

import app.events.Router;
import app.state.ActivityStack;
import app.toast.ToastUtil;
import launcher.LauncherHelper;
import screen.ScreenUtils;
import util.PrivacyUtil;

/**
 * Base of the app's screens. onCreate runs, in this order: canCreate (false finishes the screen
 * at once), initLayout, initView, the orientation (lockPortrait on a phone, unlockOrientation on a
 * pad), initListener, initData. The top system inset reaches onStatusBarHeight.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public boolean isPad;
    public boolean fullScreen;
    public boolean newMain;
    public LauncherHelper<String[], Map<String, Boolean>> permissionHelper;
    public LauncherHelper<Intent, ActivityResult> activityHelper;
    public AgreementDialog agreementDialog;
    public CenterLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!canCreate()) {
            finish();
            return;
        }
        if (shouldAddToStack()) {
            ActivityStack.getInstance().push(this);
        }
        permissionHelper = new LauncherHelper<>(this, new ActivityResultContracts.RequestMultiplePermissions());
        activityHelper = new LauncherHelper<>(this, new ActivityResultContracts.StartActivityForResult());
        isPad = ScreenUtils.isPad(this);
        initLayout();
        initView();
        if (isPad) {
            unlockOrientation();
        } else {
            lockPortrait();
        }
        getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
            onStatusBarHeight(insets.getSystemWindowInsetTop());
            onWindowInsets(WindowInsetsCompat.toWindowInsetsCompat(insets, view));
            return view.onApplyWindowInsets(insets);
        });
        initListener();
        initData();
        onFinish();
    }

    @Override
    protected void onDestroy() {
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * False when this screen should not start, e.g. a second launch of a running app.
     */
    public boolean canCreate() {
        return true;
    }

    /**
     * Starts a screen; callback hears its result.
     */
    public void launchForResult(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        activityHelper.launch(intent, callback);
    }

    public void initLayout() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /**
     * Called once the screen is set up (after initData).
     */
    public void onFinish() {
    }

    public void lockPortrait() {
    }

    public void unlockOrientation() {
    }

    public void onStatusBarHeight(int statusBarHeight) {
    }

    /**
     * The window's insets (system bars, keyboard) each time they change.
     */
    public void onWindowInsets(WindowInsetsCompat insets) {
    }

    /**
     * Hides the status bar while this screen shows.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Marks a screen that starts the app's main flow anew (the launch and guide screens).
     */
    public void setNewMain(boolean newMain) {
        this.newMain = newMain;
    }

    /**
     * The privacy agreement. Agreeing records it and opens the main screen; refusing opens the
     * article list that works without it (BeforeAgreeActivity), whose agree control asks again.
     */
    public void showAgreement() {
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog(this);
            agreementDialog.setCancelable(false);
            agreementDialog.setCallback(new AgreementDialog.AgreementListener() {
                @Override
                public void onClose() {
                    agreementDialog.dismiss();
                    PrivacyUtil.setAgree(BaseActivity.this);
                    Router.openMainPage(BaseActivity.this, 1);
                    finish();
                }

                @Override
                public void onRefuse() {
                    agreementDialog.dismiss();
                    if (!(BaseActivity.this instanceof BeforeAgreeActivity)) {
                        BeforeAgreeActivity.start(BaseActivity.this);
                        finish();
                    }
                }
            });
        }
        agreementDialog.show();
    }

    /**
     * False keeps this screen off ActivityStack, e.g. a second login screen over the first.
     */
    public boolean shouldAddToStack() {
        return true;
    }

    /**
     * Shows the loading dialog with message; one dialog is reused, later calls replace the message.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new CenterLoadingDialog.Builder(this).setMessage(message).build();
        } else {
            loadingDialog.updateMessage(message);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Tells the user that what they asked for needs a network connection.
     */
    public void showNetworkError() {
        ToastUtil.showToast("网络不可用，请检查网络设置");
    }
}
