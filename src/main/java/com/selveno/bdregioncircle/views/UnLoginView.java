package com.selveno.bdregioncircle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.selveno.bdregioncircle.R;

import app.events.Router;

/**
 * Covers the player of the all feed while nobody is signed in; its button opens the login.
 */
public class UnLoginView extends FrameLayout {

    public UnLoginView(Context context) {
        this(context, null);
    }

    public UnLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_unlogin, this, true);
        findViewById(R.id.go_login).setOnClickListener(v -> Router.openShopLogin(context));
    }
}
