package com.selveno.bdlive.entity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of a live room, as the room's socket and its message list give it. content is HTML:
 * paragraphs of text and of images (an img, perhaps inside a link).
 */
public class LiveMessage {
    private String id;
    private String userId;
    private String userName;
    private String userPhoto;
    private String content;
    private long createTime;
    private int top;
    private long topTime;
    private int officialCertification;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isTop() {
        return top == 1;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public boolean isOfficialCertification() {
        return officialCertification == 1;
    }

    private Document parse() {
        return Jsoup.parseBodyFragment(content == null ? "" : content);
    }

    /**
     * The text of each paragraph, HTML-escaped and joined by line breaks; image paragraphs add
     * nothing.
     */
    public String getTextLines() {
        List<String> lines = new ArrayList<>();
        for (Element p : parse().body().children()) {
            String text = p.text().trim();
            if (!text.isEmpty()) {
                lines.add(android.text.TextUtils.htmlEncode(text));
            }
        }
        return String.join("<br>", lines);
    }

    /**
     * All the text on one line, HTML-escaped.
     */
    public String getTextOnly() {
        return android.text.TextUtils.htmlEncode(parse().body().text().trim());
    }

    public List<HtmlItem> getImages() {
        List<HtmlItem> images = new ArrayList<>();
        for (Element img : parse().select("img[src]")) {
            Element link = img.closest("a[href]");
            images.add(new HtmlItem(img.attr("src"), link == null ? null : link.attr("href")));
        }
        return images;
    }
}
