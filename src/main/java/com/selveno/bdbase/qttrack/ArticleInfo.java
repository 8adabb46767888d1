/*
 * Holds one article's fields for QtTrackManager to copy into analytics event properties. It is a
 * plain mutable bean with public fields and matching accessors, and it does no validation.
 */
package com.selveno.bdbase.qttrack;

public class ArticleInfo {
    public String articleId;
    public String title;
    public String type;
    public String author;
    /** 原创 */
    public String isOrigin;

    public String pageName;
    public String PAGE_ID;
    public String PAGE_NAME;


    /** 发布时间 */
    public Long publishTime;

    /**
     * The id accessors read and write articleId, so the article_id sent in events comes from here.
     */
    public String getId() {
        return articleId;
    }

    public void setId(String id) {
        this.articleId = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Returns "否" when isOrigin is unset or null, so the originality property in every event map
     * is never null. The other getters return null as they hold it.
     */
    public String getIsOrigin() {
        return null == isOrigin ? "否" : isOrigin;
    }

    public void setIsOrigin(String isOrigin) {
        this.isOrigin = isOrigin;
    }

    public Long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public String getPAGE_ID() {
        return PAGE_ID;
    }

    public void setPAGE_ID(String PAGE_ID) {
        this.PAGE_ID = PAGE_ID;
    }

    public String getPAGE_NAME() {
        return PAGE_NAME;
    }

    public void setPAGE_NAME(String PAGE_NAME) {
        this.PAGE_NAME = PAGE_NAME;
    }
}
