package com.selveno.bdbase.activity;

import android.os.Bundle;

import app.events.Router;
import app.state.AppConfig;

/**
 * A screen for signed-in users: once created it checks the login (checkLogin); without one it
 * opens the login screen and closes.
 */
public abstract class NeedLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            checkLogin();
        }
        if (!isFinishing()) {
            onSetup();
        }
    }

    /**
     * Called once the screen is set up for a signed-in user.
     */
    public void onSetup() {
    }

    public void checkLogin() {
        if (!AppConfig.getInstance(this).isLogin()) {
            Router.openShopLogin(this);
            finish();
        }
    }
}
