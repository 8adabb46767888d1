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

/**
 * Handles one status poll. Status 2 builds the video post and publishes it as type 2. Any other
 * status, or a code other than 200, posts the poll again after 5000 ms.
 */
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
            if (((VideoStatus) result.getData()).getStatus() != 2) {
                // 继续轮询
                PublishActivity.getMainHandler(poller.activity).postDelayed(PublishActivity.getPollTask(poller.activity), 5000L);
            }
            if (((VideoStatus) result.getData()).getStatus() == 2) {
                // 停止轮询
                PublishActivity.getMainHandler(poller.activity).removeCallbacks(PublishActivity.getPollTask(poller.activity));
                // 上传完成，发布
                PublishParam publishParam1 = new PublishParam();
                // Form values are read when processing finishes, not when publish was pressed, so
                // edits made while waiting are included.
                publishParam1.setTitle(PublishActivity.getTitleEdit(poller.activity).getText().toString().trim());
                publishParam1.setCircleId(PublishActivity.getCircleId(poller.activity));
                if (!TextUtils.isEmpty(PublishActivity.getActivityIdValue(poller.activity))) {
                    publishParam1.setActivityId(PublishActivity.getActivityIdValue(poller.activity));
                }
                if (!TextUtils.isEmpty(PublishActivity.getGoodsIdValue(poller.activity))) {
                    publishParam1.setGoodsId(PublishActivity.getGoodsIdValue(poller.activity));
                }
                // The circle name is sent for video posts; the picture path in onPublishClick does
                // not set it.
                publishParam1.setCircleName(PublishActivity.getCircleTitle(poller.activity));
                publishParam1.setContent(PublishActivity.getContentEdit(poller.activity).getText().toString().trim());
                publishParam1.setType(2L);
                // 设置视频相关的内容
                publishParam1.setUploadId(poller.uploadId);
                publishParam1.setUploadDivcol(poller.uploadDivcol);
                // 添加封面Url
                publishParam1.setVideoCover(poller.videoCover);
                if (PublishActivity.getArticle(poller.activity) != null) {
                    publishParam1.setArticleId(PublishActivity.getArticle(poller.activity).getId());
                    publishParam1.setArticleTitle(PublishActivity.getArticle(poller.activity).getTitle());
                    publishParam1.setArticleCovers(PublishActivity.getArticle(poller.activity).getFirstCover());
                    publishParam1.setArticleDivcol(PublishActivity.getArticle(poller.activity).getDivcol());
                    publishParam1.setArticleUrl(PublishActivity.getArticle(poller.activity).getUrl());
                }
                // Orientation is taken from the single video: 0 for landscape, 1 otherwise.
                Uri videoUri = ((ManyMediaObject) PublishActivity.getVideoList(poller.activity).get(0)).getUri();
                boolean landscapeVideo = VideoFrameUtil.isLandscapeVideo(poller.activity, videoUri);
                publishParam1.setVideoOrientation(landscapeVideo ? 0L : 1L);
                // 设置封面为横屏还是竖屏，目前手机上是4:3，3:4比例
                boolean isLandscape = MediaFileUtil.isLandscapeImage(((ManyMediaObject) PublishActivity.getVideoList(poller.activity).get(0)).getCoverFile());
                PublishActivity.getPublishParam(poller.activity).setCoverRatio(isLandscape ? "4:3" : "3:4");
                publishParam1.setCoverRatio(isLandscape ? "4:3" : "3:4");
                PublishActivity.publishWith(poller.activity, publishParam1);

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
