package com.selveno.bdlive.entity;

/**
 * An image of a message: its address and the link it opens, if any.
 */
public class HtmlItem {
    public String src;
    public String link;

    public HtmlItem(String src, String link) {
        this.src = src;
        this.link = link;
    }
}
