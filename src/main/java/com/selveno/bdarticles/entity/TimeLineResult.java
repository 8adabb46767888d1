package com.selveno.bdarticles.entity;

import com.selveno.bdbase.entity.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of a channel's timeline: its date (yyyy-MM-dd), how many articles it has and those
 * loaded so far.
 */
public class TimeLineResult {
    public String pubDate;
    public int artCount;
    public List<Article> list;

    public String getPubDate() {
        return pubDate;
    }

    public int getArtCount() {
        return artCount;
    }

    public List<Article> getList() {
        return list;
    }

    public void addList(List<Article> more) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(more);
    }
}
