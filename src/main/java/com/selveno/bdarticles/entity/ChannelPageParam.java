package com.selveno.bdarticles.entity;

/**
 * The request of one page of a channel group's contents of a type, newest (orderType 0) or hottest
 * (1) first.
 */
public class ChannelPageParam {
    private int groupId;
    private String type;
    private int page;
    private int size;
    private int orderType;

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
