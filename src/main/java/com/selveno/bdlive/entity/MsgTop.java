package com.selveno.bdlive.entity;

/**
 * A pin change of one live message: which message, pinned or not, and when.
 */
public class MsgTop {
    private String msgId;
    private boolean top;
    private long topTime;

    public String getMsgId() {
        return msgId;
    }

    public boolean isTop() {
        return top;
    }

    public long getTopTime() {
        return topTime;
    }
}
