/*
 * Hosts an ArticleFragment for one channel. start puts fromLevel and the channel id into the
 * intent; initView reads them back and wires the back button; initData adds the fragment for
 * channelId.
 */
package com.selveno.bdarticles.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.fragment.ArticleFragment;
import com.selveno.bdbase.activity.BaseActivity;

/**
 * A channel's articles on a screen of their own, opened from a list (fromLevel 0) or from a page
 * deeper in.
 */
public class ChannelActivity extends BaseActivity {
    public int channelId;
    public int fromLevel;

    public static void start(Context context, int fromLevel, int channelId) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("fromLevel", fromLevel);
        intent.putExtra("channelid", channelId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_channel);
    }

    @Override
    public void initView() {
        // A missing channel id reads as 0, and a missing fromLevel also reads as 0.
        channelId = getIntent().getIntExtra("channelid", 0);
        fromLevel = getIntent().getIntExtra("fromLevel", 0);
        findViewById(R.id.channel_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // The fragment is added only when the container is empty, so a recreated activity, whose
        // fragment the manager restores, does not get a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.channel_view) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.channel_view, ArticleFragment.newInstance(channelId))
                    .commit();
        }
    }
}
