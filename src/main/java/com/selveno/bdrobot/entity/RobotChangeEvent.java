package com.selveno.bdrobot.entity;

/**
 * Posted when another robot character is chosen: its floating entry picture and type.
 */
public class RobotChangeEvent {
    private final String pic;
    private final int type;

    public RobotChangeEvent(String pic, int type) {
        this.pic = pic;
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }
}
