/*
 * Request parameters for drawing a packet in an activity of a live broadcast. Both constructors
 * take the auth version from ChannelNavigator. Only the two-argument constructor computes sign.
 */
package com.selveno.bdlive.entity;

import json.RequestSigner;

import navigation.ChannelNavigator;

public class PacketDrawParam {

    private long activityId;
    private String liveId;
    private String sign;
    private int version;

    /**
     * Leaves sign null and activityId 0, so callers must set both themselves.
     */
    public PacketDrawParam() {
        version = ChannelNavigator.getInstance().getAuthVersion();
    }

    public long getActivityId() {
        return activityId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getSign() {
        return sign;
    }

    public int getVersion() {
        return version;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public PacketDrawParam(long activityId, String liveId) {
        this.activityId = activityId;
        this.liveId = liveId;
        // Signs the decimal activityId followed directly by liveId. For example, 12 and "ab" sign
        // "12ab". Later setter calls do not recompute sign.
        this.sign = RequestSigner.sign(activityId + liveId);
        this.version = ChannelNavigator.getInstance().getAuthVersion();
    }
}
