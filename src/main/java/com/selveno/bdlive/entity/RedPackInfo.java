package com.selveno.bdlive.entity;

/**
 * One lucky packet of a live room. Task type 0 needs nothing more than joining; other types need
 * the user to watch the live for taskConfig minutes before the draw at endTime (epoch ms).
 */
public class RedPackInfo {
    private long id;
    private int taskType;
    private String taskConfig;
    private String adImageUrl;
    private long endTime;
    private boolean participated;
    private boolean participatedAndCompleted;

    public long getId() {
        return id;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTaskConfig() {
        return taskConfig;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public long getEndTimeLong() {
        return endTime;
    }

    public boolean isParticipated() {
        return participated;
    }

    public void setParticipated(boolean participated) {
        this.participated = participated;
    }

    public boolean isParticipatedAndCompleted() {
        return participatedAndCompleted;
    }

    public void setParticipatedAndCompleted(boolean participatedAndCompleted) {
        this.participatedAndCompleted = participatedAndCompleted;
    }

    /**
     * The minutes to watch, 0 when taskConfig holds none.
     */
    public int getTaskMinutes() {
        try {
            return Integer.parseInt(taskConfig.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String getDurationText() {
        return "观看直播" + getTaskMinutes() + "分钟";
    }

    /**
     * A watch task can be joined only while the time left before the draw still covers it.
     */
    public boolean attendEnable() {
        if (taskType == 0) {
            return endTime > System.currentTimeMillis();
        }
        return endTime - System.currentTimeMillis() >= getTaskMinutes() * 60_000L;
    }
}
