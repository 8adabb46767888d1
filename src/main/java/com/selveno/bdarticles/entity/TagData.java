/*
 * Pairs a tag's id with its display name; the no-argument constructor leaves both null, for
 * setters or a deserializer to fill in.
 */
package com.selveno.bdarticles.entity;

/**
 * A tag an article list can be filtered by.
 */
public class TagData {
    public String tagId;
    public String tagName;

    public TagData() {
    }

    public TagData(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
