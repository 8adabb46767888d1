package com.selveno.bdarticles.entity;

/**
 * Asks who has and has not read an article.
 */
public class ReadUserParam {

    private String artId;
    private String divcol;

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public void setDivcol(String divcol) {
        this.divcol = divcol;
    }
}
