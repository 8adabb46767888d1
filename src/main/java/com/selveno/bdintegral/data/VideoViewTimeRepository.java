/*
 * Thin layer over the view-time DAO. The Async methods run deletes and inserts on TaskExecutor's
 * executor, while the read methods query on the calling thread.
 */
package com.selveno.bdintegral.data;

import android.content.Context;

import com.selveno.bdintegral.entity.VideoViewTime;

import app.executor.TaskExecutor;

/**
 * 视频观看时长
 */
public class VideoViewTimeRepository {
    private final VideoViewTimeDao videoViewTimeDao;

    public VideoViewTimeRepository(Context context) {
        this.videoViewTimeDao = IntegralDataBase.getInstance(context).videoViewTimeDao();
    }

    public void deleteByUserAsync(String date) {
        TaskExecutor.getInstance().getExecutor().execute(() -> deleteByUser(date));
    }

    /**
     * Looks up one row by its user_date id. Like the other reads it returns an Integer, which
     * IntegralManager treats as 0 when null.
     */
    public Integer getCountByUser(String id) {
        return videoViewTimeDao.getTimeById(id);
    }

    public void saveViewTimesAsync(VideoViewTime... times) {
        TaskExecutor.getInstance().getExecutor().execute(() -> saveViewTimes(times));
    }

    public final void deleteByUser(String date) {
        videoViewTimeDao.deleteByDate(date);
    }

    public final void saveViewTimes(VideoViewTime[] times) {
        videoViewTimeDao.insert(times);
    }

    public Integer getTotalTime(String userId) {
        return videoViewTimeDao.getTotalTime(userId);
    }

    public Integer getTimeByDate(String userId, String date) {
        return videoViewTimeDao.getTimeByDate(userId, date);
    }
}
