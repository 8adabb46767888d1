/*
 * One scheduled match, holding the teams, scores, status and linked activity fields as plain
 * getters and setters. Most fields pass through unchanged. getItemTime builds a display string
 * from two separate timestamps, taking the date part from matchDate and the clock part from
 * matchTime. Each part is formatted by its own DateFormatter.
 */
package com.selveno.bdlive.entity;

import date.DateFormatter;

public class ScheduleItem {

    private Integer awayScore;
    private String awayTeam;
    private String awayTeamAvatar;
    private String awayTeamId;
    /**
     * Unlike matchDate and matchTime, createTime and modifyTime are kept as strings and no code
     * here formats them.
     */
    private String createTime;
    private String id;
    /**
     * Only the month and day of this value reach getItemTime.
     */
    private Long matchDate;
    /**
     * Only the hour and minute of this value reach getItemTime, so the two timestamps may point at
     * different days.
     */
    private Long matchTime;
    private String modifyTime;
    private Integer homeScore;
    private String homeTeam;
    private String homeTeamAvatar;
    private String homeTeamId;
    private Integer status;
    private Integer sortOrder;
    private Integer nwActivityDirection;
    private String nwActivityId;
    private Integer nwActivityStatus;

    public ScheduleItem() {
    }

    public Integer getAwayScore() {
        return awayScore;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public String getAwayTeamAvatar() {
        return awayTeamAvatar;
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getHomeScore() {
        return homeScore;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getHomeTeamAvatar() {
        return homeTeamAvatar;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns "" rather than null when either timestamp is missing, so callers can show the result
     * directly. Otherwise the result is the formatted date part, one space, and then the formatted
     * time part. Each DateFormatter is built from its own timestamp, and the pattern strings are
     * passed to format unchanged.
     */
    public String getItemTime() {
        if (matchDate == null || matchTime == null)
            return "";
        DateFormatter date = new DateFormatter(matchDate);
        DateFormatter time = new DateFormatter(matchTime);
        return date.format("MM月dd日") + " " + time.format("HH:mm");
    }

    public Long getMatchDate() {
        return matchDate;
    }

    public Long getMatchTime() {
        return matchTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public Integer getNwActivityDirection() {
        return nwActivityDirection;
    }

    public String getNwActivityId() {
        return nwActivityId;
    }

    public Integer getNwActivityStatus() {
        return nwActivityStatus;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public Integer getStatus() {
        return status;
    }

    public void setAwayScore(Integer awayScore) {
        this.awayScore = awayScore;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setAwayTeamAvatar(String awayTeamAvatar) {
        this.awayTeamAvatar = awayTeamAvatar;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHomeScore(Integer homeScore) {
        this.homeScore = homeScore;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setHomeTeamAvatar(String homeTeamAvatar) {
        this.homeTeamAvatar = homeTeamAvatar;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchDate(Long matchDate) {
        this.matchDate = matchDate;
    }

    public void setMatchTime(Long matchTime) {
        this.matchTime = matchTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setNwActivityDirection(Integer nwActivityDirection) {
        this.nwActivityDirection = nwActivityDirection;
    }

    public void setNwActivityId(String nwActivityId) {
        this.nwActivityId = nwActivityId;
    }

    public void setNwActivityStatus(Integer nwActivityStatus) {
        this.nwActivityStatus = nwActivityStatus;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
