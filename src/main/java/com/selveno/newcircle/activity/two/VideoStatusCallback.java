/*
 * Handles each video status response during polling. On a 200 response whose status is not 2, and
 * on any non-200 code, it reposts the activity's pollTask after 5000 ms. At status 2 it cancels
 * queued checks and builds a type 2 PublishParam from the screen's current fields plus the
 * poller's upload id, divcol and cover URL, then publishes it. The video orientation and the cover
 * ratio are taken from the single entry in videoList.
 */
package com.selveno.newcircle.activity.two;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.selveno.bdconnector.entity.Result;
import com.selveno.newcircle.bean.PublishParam;
import com.selveno.newcircle.entity.ManyMediaObject;
import com.selveno.newcircle.entity.VideoStatus;

import app.media.MediaFileUtil;
import app.media.VideoFrameUtil;

import app.network.ApiObserver;

public class VideoStatusCallback extends ApiObserver {
    public final VideoStatusPoller poller;

    public VideoStatusCallback(VideoStatusPoller poller, Context context) {
        super(context);
        this.poller = poller;
    }

    @Override
    public void onSuccess(Object o) {
        Result result = (Result) o;
        if (result.getCode() == 200) {
            // Reposting the activity's own pollTask, rather than a new poller, keeps it cancelable
            // from onDestroy through that same reference.
            if (((VideoStatus) result.getData()).getStatus() != 2) {
                // 继续轮询
                PublishActivity.getMainHandler(poller.activity).postDelayed(PublishActivity.getPollTask(poller.activity), 5000L);
            }
            if (((VideoStatus) result.getData()).getStatus() == 2) {
                // 停止轮询
                PublishActivity.getMainHandler(poller.activity).removeCallbacks(PublishActivity.getPollTask(poller.activity));
                // 上传完成，发布
                PublishParam videoParam = new PublishParam();
                videoParam.setTitle(PublishActivity.getTitleEdit(poller.activity).getText().toString().trim());
                videoParam.setCircleId(PublishActivity.getCircleId(poller.activity));
                if (!TextUtils.isEmpty(PublishActivity.getActivityIdValue(poller.activity))) {
                    videoParam.setActivityId(PublishActivity.getActivityIdValue(poller.activity));
                }
                if (!TextUtils.isEmpty(PublishActivity.getGoodsIdValue(poller.activity))) {
                    videoParam.setGoodsId(PublishActivity.getGoodsIdValue(poller.activity));
                }
                videoParam.setCircleName(PublishActivity.getCircleTitle(poller.activity));
                videoParam.setContent(PublishActivity.getContentEdit(poller.activity).getText().toString().trim());
                videoParam.setType(2L);
                // 设置视频相关的内容
                videoParam.setUploadId(poller.uploadId);
                videoParam.setUploadDivcol(poller.uploadDivcol);
                // 添加封面Url
                videoParam.setVideoCover(poller.videoCover);
                if (PublishActivity.getArticle(poller.activity) != null) {
                    videoParam.setArticleId(PublishActivity.getArticle(poller.activity).getId());
                    videoParam.setArticleTitle(PublishActivity.getArticle(poller.activity).getTitle());
                    videoParam.setArticleCovers(PublishActivity.getArticle(poller.activity).getFirstCover());
                    videoParam.setArticleDivcol(PublishActivity.getArticle(poller.activity).getDivcol());
                    videoParam.setArticleUrl(PublishActivity.getArticle(poller.activity).getUrl());
                }
                Uri videoUri = ((ManyMediaObject) PublishActivity.getVideoList(poller.activity).get(0)).getUri();
                boolean landscapeVideo = VideoFrameUtil.isLandscapeVideo(poller.activity, videoUri);
                // Orientation 0 marks a landscape video and 1 a portrait one.
                videoParam.setVideoOrientation(landscapeVideo ? 0L : 1L);
                // 设置封面为横屏还是竖屏，目前手机上是4:3，3:4比例
                boolean isLandscape = MediaFileUtil.isLandscapeImage(((ManyMediaObject) PublishActivity.getVideoList(poller.activity).get(0)).getCoverFile());
                // The ratio comes from the extracted cover frame: landscape gives "4:3", anything
                // else "3:4". It is written to both the activity's publishParam and videoParam,
                // but only videoParam is sent.
                PublishActivity.getPublishParam(poller.activity).setCoverRatio(isLandscape ? "4:3" : "3:4");
                videoParam.setCoverRatio(isLandscape ? "4:3" : "3:4");
                PublishActivity.publishWith(poller.activity, videoParam);

            }
        } else {
            // 继续轮询
            PublishActivity.getMainHandler(poller.activity).postDelayed(PublishActivity.getPollTask(poller.activity), 5000L);
        }
    }

    @Override
    public void onFinish() {

    }
}
