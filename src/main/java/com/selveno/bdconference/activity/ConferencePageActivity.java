/*
 * Shows one conference, fetched by the id in the intent extra "id". start puts the id in, and
 * initData reads it and fetches the conference through ConferenceApi on the IO scheduler, with
 * AutoDispose tied to the lifecycle. On a 200 answer with data, initData calls show, which fills
 * the views bound in initView. Any other answer only shows the server's message and leaves the
 * views unfilled.
 */
package com.selveno.bdconference.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconference.R;
import com.selveno.bdconference.entity.Conference;
import com.selveno.bdconnector.entity.Result;

import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import background.IoScheduler;
import conference.ConferenceApi;
import image.ImageLoader;
import mainthread.MainScheduler;

/**
 * One conference by its id (a push, a link or the conference list open it): its title, cover,
 * time, state, members and what it is about.
 */
public class ConferencePageActivity extends BaseActivity {
    /**
     * This is read from the intent in initData and is null if the caller gave no "id" extra.
     */
    public String conferenceId;
    public TextView titleView;
    public ImageView coverView;
    public TextView timeView;
    public TextView statusView;
    public TextView memberView;
    public TextView contentView;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ConferencePageActivity.class).putExtra("id", id);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_conference_page);
        titleView = findViewById(R.id.conference_name);
        coverView = findViewById(R.id.cover);
        timeView = findViewById(R.id.time);
        statusView = findViewById(R.id.status);
        memberView = findViewById(R.id.member_count);
        contentView = findViewById(R.id.content);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        conferenceId = getIntent().getStringExtra("id");
        RetrofitFactory.forApp(this).getRetrofit().create(ConferenceApi.class).getConference(conferenceId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new ApiObserver<Result<Conference>>(this) {
                    @Override
                    public void onSuccess(Result<Conference> result) {
                        if (result.getCode() == 200 && result.getData() != null) {
                            // observeOn puts this callback on the main thread, so show can set the
                            // views directly.
                            show(result.getData());
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * show needs the views bound by initView and a conference that is not null, which the caller
     * checks before calling it.
     */
    public void show(Conference conference) {
        titleView.setText(conference.getTitle());
        ImageLoader.load(this, conference.getCover(), coverView);
        timeView.setText(conference.getStartTime());
        // status is used as an index into conference_status, so it must fall inside that array.
        // For example, status 2 picks the third entry.
        statusView.setText(getResources().getStringArray(R.array.conference_status)[conference.getStatus()]);
        // The member count fills the placeholder in the conference_member_count format string.
        memberView.setText(getString(R.string.conference_member_count, conference.getMemberCount()));
        contentView.setText(conference.getContent());
    }
}
