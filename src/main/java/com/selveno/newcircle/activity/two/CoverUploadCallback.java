/*
 * First step of the video publish chain started by PublishActivity.onPublishClick. Once the cover
 * image is uploaded, its URL is carried into a VideoUploadCallback while the video itself is
 * uploaded. A cover failure dismisses the progress dialog and shows a toast, so no video upload or
 * polling follows.
 */
package com.selveno.newcircle.activity.two;

import android.net.Uri;

import com.selveno.bdfiles.entity.Files;
import com.selveno.newcircle.entity.ManyMediaObject;

import app.toast.ToastUtil;

import files.upload.FileUploader;
import files.upload.UploadUtil;

public class CoverUploadCallback implements FileUploader.UploadCallback {
    public final PublishActivity activity;

    public CoverUploadCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(Files files) {
        String coverUrl = files.getUrl();
        // 上传视频
        ManyMediaObject videoMediaObject = (ManyMediaObject) PublishActivity.getVideoList(activity).get(0);
        Uri videoUri = videoMediaObject.getUri();
        FileUploader.uploadUri(videoUri, activity, new VideoUploadCallback(this, coverUrl));
    }

    @Override
    public void error(int code, String msg) {
        if (PublishActivity.getProgressDialog(activity) != null && PublishActivity.getProgressDialog(activity).isShowing()) {
            PublishActivity.getProgressDialog(activity).dismiss();
        }
        ToastUtil.showToast("视频封面上传失败：" + msg);
    }

    @Override
    public void finish() {
        UploadUtil.attach(this);
    }
}
