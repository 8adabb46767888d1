package com.selveno.bdbase.activity;

import android.os.Bundle;

import app.state.AppConfig;

/**
 * A screen that follows the login: when the login changed while it was away, resetLoginCheck runs
 * as it comes back, so a screen can show the new state.
 */
public abstract class CheckLoginActivity extends BaseActivity {
    public long lastLoginCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lastLoginCheck = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    public void resetLoginCheck() {
        lastLoginCheck = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConfig.getInstance(this).isExpired(lastLoginCheck)) {
            resetLoginCheck();
        }
    }
}
