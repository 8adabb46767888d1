/*
 * Holds one icon's picture address, title and link with getters and setters. position can only be
 * written through setPosition, since this class has no getter for it.
 */
package com.selveno.bdelements.entity;

/**
 * One icon of an icon menu: its picture, title and link.
 */
public class IconItem {
    public String icon;
    public String title;
    public String link;
    public int position;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
