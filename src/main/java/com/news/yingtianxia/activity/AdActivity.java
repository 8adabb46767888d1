/*
 * Launch screen that decides where a cold start goes. routeFromLaunch runs from initListener,
 * after initView has bound openScreenView. It sends a first run to InitActivity. On later runs it
 * shows the privacy agreement if that has not been accepted; otherwise it asks SplashPresenter for
 * an open-screen ad and passes the result to OpenScreenView. When that view reports close through
 * OpenScreenSkipListener, MainActivity starts and this activity finishes, and canCreate returns
 * false for a launcher relaunch into a task that is already running.
 */
package com.news.yingtianxia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;

import splash.SplashCallback;

import com.selveno.bdadvertise.entity.OpenScreen;
import com.selveno.bdadvertise.openscreen.OpenScreenView;
import com.selveno.bdbase.activity.BaseActivity;
import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.R;

import openscreen.SplashPresenter;

import statusbar.StatusBarUtil;

import util.PrivacyUtil;

public class AdActivity extends BaseActivity {

    /**
     * Path out of the splash: the view calls onClose, and finishing here keeps the splash out of
     * the back stack once MainActivity is up.
     */
    class OpenScreenSkipListener implements SplashCallback {
        OpenScreenSkipListener() {
        }

        @Override
        public void onClose() {
            MainActivity.start(AdActivity.this, 1, null);
            AdActivity.this.finish();
        }
    }

    class OpenScreenCallback implements SplashPresenter.Listener {
        OpenScreenCallback() {
        }

        @Override
        public void onLoaded(OpenScreen openScreen) {
            // A null ad and a load failure both end in setData(null), so the view gets one signal
            // for either case.
            if (openScreen == null) {
                AdActivity.this.openScreenView.setData(null);
                return;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Style 0 sits above the logo. Other styles fill the
            // whole parent.
            if (openScreen.getStyleType().intValue() == 0) {
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.logo);
            }
            AdActivity.this.openScreenView.setLayoutParams(layoutParams);
            AdActivity.this.openScreenView.setData(openScreen);
        }

        @Override
        public void onFailure(int code, String msg) {
            AdActivity.this.openScreenView.setData(null);
        }
    }

    public OpenScreenView openScreenView;
    public SplashPresenter openScreenLoader;

    @Override
    public boolean canCreate() {
        Intent intent = getIntent();
        // Started again from the launcher while the task is already running
        if (!isTaskRoot() && intent != null && intent.hasCategory("android.intent.category.LAUNCHER") && intent.getAction() != null && intent.getAction().equals("android.intent.action.MAIN")) {
            return false;
        }
        // Also returns false when the launch only brought an existing task forward; in every other
        // case the base class decides.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            return false;
        }
        return super.canCreate();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        this.openScreenView.setListener(new OpenScreenSkipListener());
        routeFromLaunch();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_lanch);
        StatusBarUtil.setFullScreenWindowLayout(getWindow());
        this.openScreenView = (OpenScreenView) findViewById(R.id.open_screen_view);
        setNewMain(true);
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
     * The presenter is kept in a field after construction, and load reports back through
     * OpenScreenCallback.
     */
    public final void loadOpenScreen() {
        SplashPresenter splashPresenter = new SplashPresenter(this, new OpenScreenCallback());
        this.openScreenLoader = splashPresenter;
        splashPresenter.load();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes only after agreement, since loadOpenScreen is only reached once the agreement is
        // accepted.
        if (PrivacyUtil.isAgreed(this)) {
            this.openScreenView.resume();
        }
    }

    @Override
    public void onStop() {
        this.openScreenView.stop();
        super.onStop();
    }

    public final void routeFromLaunch() {
        SharedPreferences sharedPreferences = getSharedPreferences("FirstRun", MODE_PRIVATE);
        // The first launch shows the guide pages instead of the open screen
        if (sharedPreferences.getBoolean("open", true)) {
            sharedPreferences.edit().putBoolean("open", false).apply();
            startActivity(new Intent(this, InitActivity.class));
            onPause();
            finish();
            return;
        }
        if (!PrivacyUtil.isAgreed(this)) {
            showAgreement();
        } else {
            loadOpenScreen();
        }
    }
}
