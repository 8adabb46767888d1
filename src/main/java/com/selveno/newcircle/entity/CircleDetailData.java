/*
 * Serializable holder for one circle id String, with a plain getter and setter and no other state.
 */
package com.selveno.newcircle.entity;

import java.io.Serializable;

public class CircleDetailData implements Serializable{
    private String circleId;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
}
