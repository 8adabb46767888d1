package com.selveno.bdlive.entity;

/**
 * A channel tab of a page config: its id, title, how its articles are drawn (style 1 a list,
 * otherwise squares) and how many of them the stacked view shows.
 */
public class ChannelItem {
    private int id;
    private String title;
    private int style;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
