/*
 * Mutable holder of a picture address, its link and its width and height, each with a getter and
 * setter; values are stored as given, and an unset width or height stays zero.
 */
package com.selveno.bdlive.entity;

/**
 * A picture of a page config with its link and its size.
 */
public class PicItem {
    private String pic;
    private String link;
    private int width;
    private int height;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
