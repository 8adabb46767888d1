package com.selveno.bdarticles.entity;

/**
 * The query of the articles like one article (its clientContentId), size of them.
 */
public class SimParam {
    public String clientContentId;
    public int size;
}
