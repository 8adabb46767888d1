package com.selveno.bdarticles.entity;

/**
 * An album of articles: its cover, title and link.
 */
public class Album {
    public String id;
    public String title;
    public String cover;
    public String link;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getLink() {
        return link;
    }
}
