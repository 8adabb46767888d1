package com.selveno.bdrtc.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdrtc.R;

import app.meeting.MeetingRingManager;

/**
 * Prepares a meeting when the call could not go through: shows why, the microphone and camera
 * switches and the options MeetingRingManager holds (the meeting code only where it is enabled,
 * the member invitation with its limit only inside an organisation); start opens the meeting on
 * the channel and user it was given, if any.
 */
public class MeetingCreateActivity extends BaseActivity {
    public TextView titleView;
    public View macButton;
    public View videoButton;
    public View allowCodeContainer;
    public TextView memberInvite;

    public static void launch(Context context, String msg) {
        start(context, new Intent(context, MeetingCreateActivity.class).putExtra("msg", msg));
    }

    public static void launchWithDetails(Context context, String msg, String channelId, String uid) {
        start(context, new Intent(context, MeetingCreateActivity.class).putExtra("msg", msg)
                .putExtra("channelId", channelId).putExtra("uid", uid));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_meeting_create);
        titleView = findViewById(R.id.meeting_prepare_title);
        macButton = findViewById(R.id.meeting_prepare_mac_btn);
        videoButton = findViewById(R.id.meeting_prepare_video_btn);
        allowCodeContainer = findViewById(R.id.meeting_prepare_allow_code_container);
        memberInvite = findViewById(R.id.meeting_prepare_member_invite);
        findViewById(R.id.meeting_prepare_close).setOnClickListener(v -> finish());
        macButton.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        videoButton.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        findViewById(R.id.meeting_start).setOnClickListener(v -> {
            startActivity(new Intent(this, OnlineMeetingActivity.class).putExtras(getIntent()));
            finish();
        });
    }

    @Override
    public void initData() {
        MeetingRingManager options = MeetingRingManager.getInstance();
        titleView.setText(getIntent().getStringExtra("msg"));
        allowCodeContainer.setVisibility(options.isMeetingCodeEnabled() ? View.VISIBLE : View.GONE);
        memberInvite.setVisibility(options.isInOrg() ? View.VISIBLE : View.GONE);
        memberInvite.setText(getString(R.string.meeting_member_invite, options.getMaxSelect()));
    }
}
