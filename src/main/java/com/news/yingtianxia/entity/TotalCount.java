package com.news.yingtianxia.entity;

/**
 * The app's totals shown at the foot of the my page: registered users and article reads.
 */
public class TotalCount {
    private long userNum;
    private long clickNum;

    public long getUserNum() {
        return userNum;
    }

    public long getClickNum() {
        return clickNum;
    }
}
