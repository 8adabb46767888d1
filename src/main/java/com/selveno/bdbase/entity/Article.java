package com.selveno.bdbase.entity;

/**
 * An article of a list: its id, title and cover.
 */
public class Article {
    public String id;
    public String title;
    public String pic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
