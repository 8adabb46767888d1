/*
 * Launch screen that sends the first start to an init screen and later starts to either the
 * privacy agreement or an open-screen ad. A SharedPreferences flag marks the first run. Once that
 * flag is cleared and the agreement is accepted, SplashPresenter loads the ad and hands it to
 * splashView, or hands it null when there is no ad or the load fails. The splash view's onClose
 * callback, registered in initView before checkFirstRun runs, opens MainActivity and finishes this
 * activity. onStop stops the splash view and onRestart resumes it, and canCreate refuses a second
 * copy started from the launcher or brought to the front.
 */
package com.news.yingtianxia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import util.PrivacyUtil;

import com.selveno.bdadvertise.entity.OpenScreen;
import com.selveno.bdadvertise.openscreen.OpenScreenView;
import com.selveno.bdbase.activity.BaseActivity;
import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.R;

import splash.SplashCallback;

import openscreen.SplashPresenter;

import statusbar.StatusBarHelper;

public class LaunchActivity extends BaseActivity {

    public SplashPresenter adPresenter;
    public OpenScreenView splashView;

    /**
     * 检查是否第一次启动
     */
    public final void checkFirstRun() {
        // The flag defaults to true, so a fresh install reads it as a first run; it is written
        // false before leaving, so the init screen appears only once.
        SharedPreferences firstRun = getSharedPreferences("FirstRun", Activity.MODE_PRIVATE);
        if (firstRun.getBoolean("open", true)) {
            firstRun.edit().putBoolean("open", false).apply();

            // 第一次启动
            Intent initIntent = new Intent(this, InitActivity.class);
            startActivity(initIntent);
            onPause();
            finish();
        } else {
            // Until the privacy agreement is agreed, the agreement is shown and no ad is
            // requested, so splashView gets no data on this path.
            if (!PrivacyUtil.isAgreed(this)) {
                showAgreement();
                return;
            }
            // 加载开屏广告
            loadOpenScreen();
        }
    }

    /**
     * 加载开屏广告
     */
    public final void loadOpenScreen() {
        adPresenter = new SplashPresenter(this, new SplashPresenter.Listener() {
            @Override
            public void onLoaded(OpenScreen openScreen) {
                if (openScreen == null) {
                    // A missing ad is passed on as null, the same as the failure path below.
                    splashView.setData(null);
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // Style type 0 places the ad above the view with id btnQr; every other style type
                // fills the whole parent.
                if (openScreen.getStyleType() == 0) {
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.btnQr);
                }
                splashView.setLayoutParams(layoutParams);
                splashView.setData(openScreen);
            }

            @Override
            public void onFailure(int errCode, String message) {
                splashView.setData(null);
            }
        });
        // Starts the request; the result arrives only through the listener above.
        adPresenter.load();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes only after agreement, matching checkFirstRun, which loads the ad only then.
        if (PrivacyUtil.isAgreed(this)) {
            splashView.resume();
        }
    }

    @Override
    public void onStop() {
        // splashView is stopped every time the activity leaves the screen, whether or not an ad
        // was loaded.
        splashView.stop();
        super.onStop();
    }

    /**
     * 拦截应用重启
     * @return 从启动器重复启动或被带到前台时返回 false
     */
    @Override
    public boolean canCreate() {
        Intent intent = getIntent();
        // A launcher intent (MAIN action with the LAUNCHER category) that reaches an activity
        // which is not the task root means the app is already running below it, so creation is
        // refused.
        if (!isTaskRoot() && intent != null &&
                intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                intent.getAction() != null &&
                intent.getAction().equals(Intent.ACTION_MAIN)) {
            return false;
        }
        // Creation is also refused when the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            return false;
        }
        // Otherwise the base class decides.
        return super.canCreate();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Registered before checkFirstRun so the close handling is in place before any ad can
        // load.
        splashView.setListener(new SplashCallback() {
            @Override
            public void onClose() {
                // 跳转到主页面
                MainActivity.start(LaunchActivity.this, 1, null);
                // 关闭此 Activity
                finish();
            }
        });

        checkFirstRun();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_launch);
        // The status bar is made translucent and the window then set full screen, so the splash
        // view can cover the whole display.
        StatusBarHelper.setTranslucent(getWindow());
        splashView = findViewById(R.id.splash_view);
        setFullScreen(true);
    }
}
