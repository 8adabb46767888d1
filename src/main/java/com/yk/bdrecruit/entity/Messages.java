/*
 * Plain holder for one stored message: its id, its text, the two parties' uids, its send time and
 * its type, kept in public fields with accessors and no checks.
 */
package com.yk.bdrecruit.entity;

/**
 * A chat message as the local store keeps it.
 */
public class Messages {
    /**
     * Kept as text; nothing here enforces uniqueness.
     */
    public String id;
    public String message;
    public String recipient_uid;
    public String sender_uid;
    public String send_time;
    /**
     * A primitive, so an unset type reads 0, which matches none of the type numbers that
     * ChatMessage lists.
     */
    public int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRecipient_uid() {
        return recipient_uid;
    }

    public void setRecipient_uid(String recipient_uid) {
        this.recipient_uid = recipient_uid;
    }

    public String getSender_uid() {
        return sender_uid;
    }

    public void setSender_uid(String sender_uid) {
        this.sender_uid = sender_uid;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
