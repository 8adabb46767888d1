package com.news.yingtianxia.entity;

/**
 * The picture that can run behind the home page's header: whether it is on (0 on, 1 off), the
 * downloaded file and its size in pixels.
 */
public class HeadData {
    public int appHomeHeaderOpen = 1;
    public String filePath;
    public int appHomeHeaderWidth;
    public int appHomeHeaderHeight;

    public int getAppHomeHeaderOpen() {
        return appHomeHeaderOpen;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getAppHomeHeaderWidth() {
        return appHomeHeaderWidth;
    }

    public int getAppHomeHeaderHeight() {
        return appHomeHeaderHeight;
    }
}
