package com.selveno.bdintegral.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * One integral task as the backend configures it: what kind of action it rewards (type), and for
 * timed tasks how many seconds of reading complete it (duration).
 */
@Entity(tableName = "integral_config")
public class IntegralConfig {

    @PrimaryKey
    private long id;
    private int type;
    private String title;
    private int duration;
    private int period;
    private int award;
    private int completeNum;
    private int toplimit;
    private int growType;
    private int growNum;
    private String quickUrl;
    private List<String> integralList;
    private List<IntegralCustomAward> customList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public List<String> getIntegralList() {
        return integralList;
    }

    public List<IntegralCustomAward> getCustomList() {
        return customList;
    }

    public int getAward() {
        return award;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public int getToplimit() {
        return toplimit;
    }

    public int getGrowType() {
        return growType;
    }

    public int getGrowNum() {
        return growNum;
    }

    public String getQuickUrl() {
        return quickUrl;
    }

    /**
     * The custom award the next completion earns; null when every one is done (or there are none).
     */
    public IntegralCustomAward getNextAward() {
        if (customList == null || completeNum >= customList.size()) {
            return null;
        }
        return customList.get(completeNum);
    }
}
