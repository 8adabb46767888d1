/*
 * Holds one circle id String. Unlike CircleDetailData it does not implement Serializable.
 */
package com.selveno.newcircle.entity;

public class JoinCircleParam {
    private String circleId;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
}
