package com.selveno.bdarticles;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * How the article screens look and behave in this app: the detail page's top bar, its header
 * picture, reading aloud and the report limit of the share panel.
 */
public class ArticleSdkConfig {

    private static ArticleSdkConfig instance;

    /** A theme attribute holding the top bar colour; 0 keeps the bar white. */
    private int artTopBarColor;
    /** 1 shows articleDetailTopBitmap as the header instead of the header text. */
    private int articleDetailTopType;
    private Bitmap articleDetailTopBitmap;
    private boolean topFadeEnabled;
    private boolean voiceReadEnabled;
    /** 1 reads the article's own audio; anything else reads its text aloud. */
    private int articleReadType;
    /** Whether the share panel offers sharing into a circle. */
    private boolean repLimit;
    /** The short-video page shows the read and unread lists beside the comments. */
    private boolean splitLayout;
    private boolean journaEnabled;
    private boolean channelEnabled;
    private Bitmap articleCommentIcon;
    /** 1 lays the short video list out in 340:604 cards; 0 in covers of the theme's shortVideoRatio. */
    private int shortListShowStyle;
    /** The digital (promotional) video the player dialog plays; null plays nothing. */
    private Uri digitalVideoUri;

    public static ArticleSdkConfig getInstance() {
        if (instance == null) {
            instance = new ArticleSdkConfig();
        }
        return instance;
    }

    public int getArtTopBarColor() {
        return artTopBarColor;
    }

    public int getArticleDetailTopType() {
        return articleDetailTopType;
    }

    public Bitmap getArticleDetailTopBitmap() {
        return articleDetailTopBitmap;
    }

    public boolean isTopFadeEnabled() {
        return topFadeEnabled;
    }

    public boolean isVoiceReadEnabled() {
        return voiceReadEnabled;
    }

    public int getArticleReadType() {
        return articleReadType;
    }

    /** The app's start turns reading aloud on, of the article's own audio (readType 1) or its text. */
    public void setVoiceRead(boolean enabled, int readType) {
        voiceReadEnabled = enabled;
        articleReadType = readType;
    }

    public boolean hasRepLimit() {
        return repLimit;
    }

    public boolean isSplitLayout() {
        return splitLayout;
    }

    public boolean isJournaEnabled() {
        return journaEnabled;
    }

    public boolean isChannelEnabled() {
        return channelEnabled;
    }

    public Bitmap getArticleCommentIcon() {
        return articleCommentIcon;
    }

    public int getShortListShowStyle() {
        return shortListShowStyle;
    }

    public Uri getDigitalVideoUri() {
        return digitalVideoUri;
    }
}
