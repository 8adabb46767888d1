package com.news.yingtianxia.entity;

/**
 * The "body" of a push: title, text (content on meeting pushes), photo and the link it opens.
 */
public class Message {
    private String title;
    private String text;
    private String content;
    private String photo;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
