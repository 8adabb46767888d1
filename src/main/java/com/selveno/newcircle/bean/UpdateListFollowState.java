package com.selveno.newcircle.bean;

/**
 * Posted on the EventBus when the current user follows ("yes") or unfollows ("no") a user, so the
 * lists update every work by that user.
 */
public class UpdateListFollowState {

    private final String state;
    private final String userId;

    public UpdateListFollowState(String state, String userId) {
        this.state = state;
        this.userId = userId;
    }

    public String getState() {
        return state;
    }

    public String getUserId() {
        return userId;
    }
}
