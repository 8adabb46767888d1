/*
 * Settings screen for push, cache, font, account, updates and privacy. initView binds the views.
 * initData fills in the version, the login-dependent logout row, the cache size and the push state
 * before attaching the switch listener. initListener sends every row tap to onClick, which
 * dispatches by comparing the tapped view with each field. A push toggle goes from the switch
 * listener to PushSwitcher and PushSwitchCallback, then through checkNotificationPermission to
 * setPushEnabled, which stores the state in the upush preferences and tells PushManager. Logout
 * goes through a lazily created LogoutPresenter, and withdrawing privacy consent restarts the app.
 */
package com.news.yingtianxia.activity;

import update.AppUpdater;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdelements.activity.FontSettingActivity;
import com.selveno.bdprofile.activity.AccountAndSaveActivity;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.news.yingtianxia.R;
import com.umeng.message.api.UPushSettingCallback;

import statusbar.StatusBarUtil;

import util.CacheUtil;
import util.PrivacyUtil;
import settings.NotificationSettingsHelper;
import utils.AppUtil;

import app.state.AppConfig;

import push.PushManager;

import app.account.LogoutPresenter;

import app.robot.RobotConfig;

import app.events.Router;

import prefs.PrefsManager;

public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result of the logout flow: an error only shows its message and keeps the screen open.
     */
    class LogoutCallback implements LogoutPresenter.LogoutView {
        LogoutCallback() {
        }

        @Override
        public void error(int code, String msg) {
            ToastUtil.showToast(msg);
        }

        @Override
        public void onSuccess() {
            // RESULT_OK tells the caller the account was logged out.
            MySettingActivity.this.setResult(RESULT_OK);
            MySettingActivity.this.finish();
        }
    }

    /**
     * Carries the value the user toggled to, so the reply knows which way the request went.
     */
    class PushSwitchCallback implements UPushSettingCallback {
        final boolean enabled;

        PushSwitchCallback(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void onFailure(String errCode, String errDesc) {
            // The failure toast names the direction that failed, and then the switch is put back
            // to its previous state.
            if (this.enabled) {
                ToastUtil.showToast("开启推送失败");
            } else {
                ToastUtil.showToast("关闭推送失败");
            }
            // The flag makes the listener ignore this setChecked. Without it, reverting would send
            // the opposite request to PushSwitcher and come back through this callback again.
            MySettingActivity.this.revertingSwitch = true;
            MySettingActivity.this.msgSwitch.setChecked(!this.enabled);
            MySettingActivity.this.revertingSwitch = false;
        }

        @Override
        public void onSuccess() {
            // Enabling is saved only after the permission check, while disabling is saved at once.
            if (this.enabled) {
                MySettingActivity.this.checkNotificationPermission();
                return;
            }
            MySettingActivity.this.setPushEnabled(false);
        }
    }

    /**
     * Runs on a new thread that clearCache starts after the cache is cleared.
     */
    class RobotBindTask implements Runnable {
        RobotBindTask() {
        }

        @Override
        public void run() {
            RobotConfig.getInstance().bindUser(MySettingActivity.this);
        }
    }

    public TextView cacheSizeText;
    public SwitchCompat msgSwitch;
    public View logoutLine;
    public TextView logoutText;
    public TextView versionText;
    public ImageView backButton;
    public RelativeLayout cacheClearItem;
    public RelativeLayout fontSettingItem;
    public RelativeLayout accountEditItem;
    public RelativeLayout clearLocItem;
    public RelativeLayout aboutUsItem;
    public RelativeLayout versionItem;
    public RelativeLayout userAgreementItem;
    public RelativeLayout privacyPolicyItem;
    public RelativeLayout cancelAgreementItem;
    public TextView cancelAgreeText;
    public LinearLayout pageOutLayout;
    public ProgressDialog progressDialog;
    public LogoutPresenter accountHelper;
    /**
     * True only while PushSwitchCallback.onFailure is reverting the switch.
     */
    private boolean revertingSwitch;

    private void checkNotificationPermission() {
        // Android 13+ needs the notification permission before push can be shown
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            if (notificationManager != null) {
                if (!notificationManager.areNotificationsEnabled()) {
                    // The dialog is built through runOnUiThread, so it shows on the main thread
                    // whichever thread called this method.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new MyAlertDialog.AlertBuilder(MySettingActivity.this).setTitle("提示").setMessage("开通推送权限才能正常收到通知").setPositiveButton("去打开", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Nothing is saved here; enabling waits for a later check,
                                    // which onActivityResult runs for request code 39172.
                                    NotificationSettingsHelper.open(MySettingActivity.this, null);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Unchecking reaches the switch listener with revertingSwitch
                                    // false. It therefore sends a disable request, whose success
                                    // calls setPushEnabled(false).
                                    MySettingActivity.this.msgSwitch.setChecked(false);
                                }
                            }).create().show();
                        }
                    });
                    return;
                }
                setPushEnabled(true);
                return;
            }
            return;
        }
        setPushEnabled(true);
    }

    /**
     * Static entry point that starts this screen with a plain intent and no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MySettingActivity.class));
    }

    /**
     * Uses the same two labels that initView picks, keeping the withdraw row in step with the
     * agreement state.
     */
    public void onPrivacyChanged(boolean agreed) {
        if (agreed) {
            this.cancelAgreeText.setText("撤回隐私授权");
        } else {
            this.cancelAgreeText.setText("查看个人信息保护引导");
        }
    }

    @Override
    public void initData() {
        this.versionText.setText("当前版本：" + AppUtil.getAppVersion(this));
        // The logout row and its divider are shown, and given a click handler, only for a
        // logged-in account.
        if (!AppConfig.getInstance(this).isLogin()) {
            this.logoutText.setVisibility(View.GONE);
            this.logoutLine.setVisibility(View.GONE);
        } else {
            this.logoutText.setVisibility(View.VISIBLE);
            this.logoutLine.setVisibility(View.VISIBLE);
            this.logoutText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MySettingActivity.this.showAccountDialog();
                }
            });
        }
        // This is set before the listener is attached below, so the stored state does not send a
        // push request. The stored state defaults to on when unset.
        this.msgSwitch.setChecked(getSharedPreferences("upush", MODE_PRIVATE).getBoolean("open", true));
        this.cacheSizeText.setText(CacheUtil.getTotalCacheSize(this));
        // One dialog is created here and reused by both clearCache and clearLocation.
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.progressDialog = progressDialog;
        // The dialog can't be dismissed by the user while a clear is
        // running.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.msgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
                if (MySettingActivity.this.revertingSwitch) {
                    return;
                }
                // Each user toggle sends one request, and the callback holds the requested value
                // for its reply.
                upush.PushSwitcher.getInstance(MySettingActivity.this).setEnabled(enabled, new PushSwitchCallback(enabled));
            }
        });
    }

    @Override
    public void initListener() {
        this.backButton.setOnClickListener(this);
        this.cacheClearItem.setOnClickListener(this);
        this.fontSettingItem.setOnClickListener(this);
        this.accountEditItem.setOnClickListener(this);
        this.clearLocItem.setOnClickListener(this);
        this.aboutUsItem.setOnClickListener(this);
        this.versionItem.setOnClickListener(this);
        this.userAgreementItem.setOnClickListener(this);
        this.privacyPolicyItem.setOnClickListener(this);
        this.cancelAgreementItem.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_setting);
        // The status bar is made transparent and then colored white; onStatusBarHeight pads the
        // layout to sit below it.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.white);
        this.cacheSizeText = (TextView) findViewById(R.id.cache_size);
        this.msgSwitch = (SwitchCompat) findViewById(R.id.msg_switch);
        this.logoutLine = findViewById(R.id.logoutline);
        this.logoutText = (TextView) findViewById(R.id.logout);
        this.versionText = (TextView) findViewById(R.id.curr_version);
        this.backButton = (ImageView) findViewById(R.id.back_btn);
        this.cacheClearItem = (RelativeLayout) findViewById(R.id.cache_clear);
        this.fontSettingItem = (RelativeLayout) findViewById(R.id.font_setting);
        this.accountEditItem = (RelativeLayout) findViewById(R.id.account_and_save_edit);
        this.clearLocItem = (RelativeLayout) findViewById(R.id.clear_loc);
        this.aboutUsItem = (RelativeLayout) findViewById(R.id.about_us);
        this.versionItem = (RelativeLayout) findViewById(R.id.version);
        this.userAgreementItem = (RelativeLayout) findViewById(R.id.user_agreement);
        this.privacyPolicyItem = (RelativeLayout) findViewById(R.id.privacy_policy);
        this.cancelAgreementItem = (RelativeLayout) findViewById(R.id.cancel_agreement);
        this.cancelAgreeText = (TextView) findViewById(R.id.cancel_agree_text);
        this.pageOutLayout = (LinearLayout) findViewById(R.id.page_out);
        if (PrivacyUtil.isAgreed(this)) {
            this.cancelAgreeText.setText("撤回隐私授权");
        } else {
            this.cancelAgreeText.setText("查看个人信息保护引导");
        }
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * Clearing runs on the calling thread between showing and cancelling the dialog, and then the
     * size label is recomputed. Robot binding then starts on its own thread.
     */
    public final void clearCache() {
        this.progressDialog.setMessage("正在清理...");
        this.progressDialog.show();
        CacheUtil.clearAllCache(this);
        this.progressDialog.cancel();
        this.cacheSizeText.setText(CacheUtil.getTotalCacheSize(this));
        new Thread(new RobotBindTask()).start();
    }

    public final void clearLocation() {
        this.progressDialog.setMessage("正在清理...");
        this.progressDialog.show();
        // Clears local data rather than cache, and confirms with a toast instead of updating a
        // size label.
        CacheUtil.clearLocalData(this);
        this.progressDialog.cancel();
        ToastUtil.showToast("清理完成");
    }

    public final void showAccountDialog() {
        // Created on the first tap and reused for later logouts.
        if (this.accountHelper == null) {
            this.accountHelper = new LogoutPresenter(this, this, new LogoutCallback());
        }
        this.accountHelper.logout();
    }

    public final void setPushEnabled(final boolean enabled) {
        // The view update is posted to the main thread. When the switch already shows the value no
        // change event fires, so the listener sends no new request.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MySettingActivity.this.msgSwitch.setChecked(enabled);
            }
        });
        // Same preference file and key that initData reads at startup.
        getSharedPreferences("upush", MODE_PRIVATE).edit().putBoolean("open", enabled).apply();
        PushManager.getInstance().setPushEnabled(this, enabled);
    }

    public final void checkForUpdate() {
        // The callback is set before the check so that a no-update answer shows a toast; other
        // outcomes are left to AppUpdater.
        AppUpdater.setCallBack(new AppUpdater.UpdateCallback() {
            @Override
            public void onNoUpdate() {
                ToastUtil.showToast("当前已是最新版本");
            }
        });
        AppUpdater.checkUpdate(this, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result with this request code reruns the notification check before the base class
        // handles the result.
        if (requestCode == 39172) {
            checkNotificationPermission();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by identity with the bound fields, so a view that matches no test does
        // nothing.
        if (view == this.backButton) {
            finish();
            return;
        }
        if (view == this.cacheClearItem) {
            clearCache();
            return;
        }
        if (view == this.fontSettingItem) {
            FontSettingActivity.start(this);
            return;
        }
        if (view == this.accountEditItem) {
            AccountAndSaveActivity.start(this);
            return;
        }
        if (view == this.clearLocItem) {
            clearLocation();
            return;
        }
        if (view == this.aboutUsItem) {
            Router.openUrlWithTitle("https://news.example/agreement.html?type=3", this, "关于我们");
            return;
        }
        if (view == this.versionItem) {
            checkForUpdate();
            return;
        }
        if (view == this.userAgreementItem) {
            Router.openUrlWithTitle("https://news.example/agreement.html?type=0", this, "用户协议");
            return;
        }
        // The privacy policy row falls past this inverted test to the final line; only the
        // withdraw row is handled inside it.
        if (view != this.privacyPolicyItem) {
            if (view == this.cancelAgreementItem) {
                // Without agreement the row just shows the agreement; with agreement, a confirm
                // dialog guards the restart.
                if (!PrivacyUtil.isAgreed(this)) {
                    showAgreement();
                    return;
                }
                new MyAlertDialog.AlertBuilder(this).setTitle("提示").setMessage("撤回隐私授权需要重启，是否继续？").setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrefsManager.getInstance(MySettingActivity.this).setState(1);
                        PrivacyUtil.clearAgreement(MySettingActivity.this);
                        // Restart the app from its launcher activity in a fresh process
                        Intent launchIntentForPackage = MySettingActivity.this.getPackageManager().getLaunchIntentForPackage(MySettingActivity.this.getPackageName());
                        // The launcher activity starts in a
                        // new task.
                        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        MySettingActivity.this.startActivity(launchIntentForPackage);
                        // Killing this process ends every activity of the app, so the relaunch
                        // begins with none of the current in-memory state.
                        Process.killProcess(Process.myPid());
                    }
                }).create().show();
                return;
            }
            return;
        }
        Router.openUrlWithTitle("https://news.example/agreement.html?type=2", this, "隐私政策");
    }

    @Override
    public void onStatusBarHeight(int top) {
        // Pads the content down by the status bar height, since the bar is transparent and drawn
        // over the layout.
        this.pageOutLayout.setPadding(0, top, 0, 0);
    }
}
