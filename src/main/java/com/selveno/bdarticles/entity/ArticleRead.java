package com.selveno.bdarticles.entity;

import java.util.List;

/**
 * The users who have read an article and those who have not.
 */
public class ArticleRead {

    private List<UserRead> read;
    private List<UserRead> unread;

    public List<UserRead> getRead() {
        return read;
    }

    public List<UserRead> getUnread() {
        return unread;
    }
}
