/*
 * Holds a pushed meeting invitation in seven string fields, each with a getter and a setter that
 * pass the value straight through without checks, so a field that is never set reads as null.
 */
package com.selveno.bdrtc.entity;

/**
 * A video meeting invitation that came by push: who invites and to which meeting.
 */
public class MeetingNotifyMessage {
    private String title;
    private String content;
    private String photo;
    private String realName;
    private String userName;
    private String userPhoto;
    /**
     * The only field naming the meeting; its setter stores whatever it is given, null or empty
     * included.
     */
    private String videoMeetingId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getVideoMeetingId() {
        return videoMeetingId;
    }

    public void setVideoMeetingId(String videoMeetingId) {
        this.videoMeetingId = videoMeetingId;
    }
}
