/*
 * Shows one picture full screen. start packs the caller's four values into the intent, and
 * initData loads the picture named by the "url" extra into the image view bound in initView.
 */
package com.selveno.bdconference.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconference.R;

import image.ImageLoader;

/**
 * A conference's picture full screen: the picture at url; position, mode and logo come along as
 * the caller gives them.
 */
public class PreViewActivity extends BaseActivity {
    public ImageView imageView;

    public static void start(Context context, int position, String url, int mode, int logo) {
        Intent intent = new Intent(context, PreViewActivity.class)
                .putExtra("position", position).putExtra("url", url)
                .putExtra("mode", mode).putExtra("logo", logo);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK before it can start an
        // activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pre_view);
        imageView = findViewById(R.id.image);
        findViewById(R.id.close).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // If the caller passed no url, getStringExtra gives null here.
        ImageLoader.load(this, getIntent().getStringExtra("url"), imageView);
    }
}
