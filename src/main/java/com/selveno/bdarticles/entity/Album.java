package com.selveno.bdarticles.entity;

/**
 * An album of articles: its id, cover and title.
 */
public class Album {
    public Integer id;
    public String title;
    public String cover;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
