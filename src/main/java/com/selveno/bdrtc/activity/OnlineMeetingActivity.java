package com.selveno.bdrtc.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdrtc.R;

import app.meeting.MeetingRingManager;

/**
 * The meeting call once RTC is ready: it rings until picked up or hung up; picking up shows the
 * meeting of the channel it was given, else of the ring's channel; hanging up leaves.
 */
public class OnlineMeetingActivity extends BaseActivity {
    public View pickUp;
    public TextView titleView;

    public static void start(Context context) {
        Intent intent = new Intent(context, OnlineMeetingActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_online_meeting);
        pickUp = findViewById(R.id.pick_up);
        titleView = findViewById(R.id.meeting_title);
        pickUp.setOnClickListener(v -> {
            MeetingRingManager.getInstance().stopRing();
            pickUp.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.hang_up).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        String channelId = getIntent().getStringExtra("channelId");
        titleView.setText(channelId != null ? channelId : MeetingRingManager.getInstance().getRingChannelId());
        MeetingRingManager.getInstance().playRing();
    }

    @Override
    protected void onDestroy() {
        MeetingRingManager.getInstance().stopRing();
        super.onDestroy();
    }
}
