/*
 * Mutable holder of an icon entry's image address, link, title and position number; each field has
 * a getter and setter, nothing is checked, and an unset field stays null or zero.
 */
package com.selveno.bdlive.entity;

/**
 * An icon entry of a page config.
 */
public class IconItem {
    private String icon;
    private String link;
    private String title;
    private int position;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
