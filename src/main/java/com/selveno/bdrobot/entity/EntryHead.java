/*
 * Holds the default entry icon and its type; RobotFloatView uses them when no robot is selected,
 * and FloatView.showContent loads an APNG for type 1 and Lottie otherwise.
 */
package com.selveno.bdrobot.entity;

public class EntryHead {
    private String head;
    private int type;

    public EntryHead(){}

    public EntryHead(String head, int type) {
        this.head = head;
        this.type = type;
    }

    public String getHead() {
        return head;
    }

    public int getType() {
        return type;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setType(int type) {
        this.type = type;
    }
}
