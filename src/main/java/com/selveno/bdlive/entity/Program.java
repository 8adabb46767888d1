package com.selveno.bdlive.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One day's program list of a channel. The lists are parallel: entry i is the program named
 * name[i], shown at time[i] ("HH:mm"), played from pullDomain[i], running from startTimeStamp[i]
 * to endTimeStamp[i] (epoch seconds, as text).
 */
public class Program implements Serializable {
    private String day;
    private List<String> name;
    private List<String> time;
    private List<String> pullDomain;
    private List<String> startTimeStamp;
    private List<String> endTimeStamp;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public List<String> getTime() {
        return time;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }

    public List<String> getPullDomain() {
        return pullDomain;
    }

    public void setPullDomain(List<String> pullDomain) {
        this.pullDomain = pullDomain;
    }

    public List<String> getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(List<String> startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public List<String> getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(List<String> endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    /**
     * The end of the day's last program, "0" for an empty day.
     */
    public String getLastEndTime() {
        if (endTimeStamp == null || endTimeStamp.isEmpty()) {
            return "0";
        }
        return endTimeStamp.get(endTimeStamp.size() - 1);
    }
}
