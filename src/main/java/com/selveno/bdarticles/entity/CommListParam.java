package com.selveno.bdarticles.entity;

/**
 * The query of the items listed under an article (arid, divcol), ordered by orderCol.
 */
public class CommListParam {
    public int page;
    public int size;
    public String arid;
    public String divcol;
    public String orderCol;
    public boolean asc;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setArid(String arid) {
        this.arid = arid;
    }

    public void setDivcol(String divcol) {
        this.divcol = divcol;
    }

    public void setOrderCol(String orderCol) {
        this.orderCol = orderCol;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }
}
