/*
 * Plain holder for one stored conversation row, with public snake_case fields, matching accessors,
 * no logic and no checks.
 */
package com.yk.bdrecruit.entity;

/**
 * A conversation as the local store keeps it (id: the other party's uid).
 */
public class MessageRoom {
    public String id;
    public String message;
    public String name;
    /**
     * A primitive, so a row that never sets it reads 0.
     */
    public int count;
    /**
     * Kept as text, not as a parsed time; if it is handed to DateFormatter, text that does not
     * match that class's pattern is written back unchanged.
     */
    public String send_time;
    public int type;
    public String recipient_uid;
    public String sender_uid;
    /**
     * Unlike ChatMessage, this row has no photo, phone or accountType fields, so those values
     * cannot be restored from a stored room.
     */
    public String companyName;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
