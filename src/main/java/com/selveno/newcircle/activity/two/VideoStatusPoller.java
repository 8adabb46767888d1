/*
 * Runnable posted on the activity's main handler that asks the server for the processing status of
 * one uploaded video, identified by uploadId and uploadDivcol. The response goes to a
 * VideoStatusCallback, which reposts this same instance to poll again and uses videoCover when
 * publishing.
 */
package com.selveno.newcircle.activity.two;

import app.circle.CircleApi;

import background.IoScheduler;

import mainthread.MainScheduler;

import app.network.RetrofitFactory;

public class VideoStatusPoller implements Runnable {
    public final PublishActivity activity;

    public final String uploadId;

    public final String uploadDivcol;

    public final String videoCover;

    public VideoStatusPoller(PublishActivity activity, String uploadId, String uploadDivcol, String videoCover) {
        this.activity = activity;
        this.uploadId = uploadId;
        this.uploadDivcol = uploadDivcol;
        this.videoCover = videoCover;
    }

    @Override
    public void run() {
        RetrofitFactory.forApp(activity).getRetrofit().create(CircleApi.class)
                .getVideoStatus(uploadId, uploadDivcol)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new VideoStatusCallback(this, activity));
    }
}
