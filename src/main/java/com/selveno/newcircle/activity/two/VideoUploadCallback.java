/*
 * Second step of the video chain, after CoverUploadCallback's cover upload. It receives the
 * uploaded video's file record and starts status polling on the activity with the record's id and
 * divcol plus the cover URL. A failed video upload dismisses the progress dialog and shows the
 * error, ending the chain before any polling.
 */
package com.selveno.newcircle.activity.two;

import com.selveno.bdfiles.entity.Files;

import app.toast.ToastUtil;

import files.upload.FileUploader;
import files.upload.UploadUtil;

public class VideoUploadCallback implements FileUploader.UploadCallback {
    public final CoverUploadCallback coverCallback;

    public final String coverUrl;

    public VideoUploadCallback(CoverUploadCallback coverCallback, String coverUrl) {
        this.coverCallback = coverCallback;
        this.coverUrl = coverUrl;
    }

    @Override
    public void callback(Files files) {
        String url = files.getUrl();
        String id = files.getId();
        String divcol = files.getDivcol();
        // 用轮询接口查询视频状态
        PublishActivity.checkVideoStatus(coverCallback.activity, id, divcol, coverUrl);
    }

    @Override
    public void error(int code, String msg) {
        if (PublishActivity.getProgressDialog(coverCallback.activity) != null && PublishActivity.getProgressDialog(coverCallback.activity).isShowing()) {
            PublishActivity.getProgressDialog(coverCallback.activity).dismiss();
        }
        ToastUtil.showToast("视频上传失败：" + msg);
    }

    @Override
    public void finish() {
        UploadUtil.attach(this);
    }
}
