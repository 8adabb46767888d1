/*
 * Plain holder for one chat message or one conversation row: public fields with matching getters
 * and setters, no logic and no checks, so any value, null included, can be set on any field.
 */
package com.yk.bdrecruit.entity;

/**
 * One chat message, and in the conversation list one conversation (its newest message, the other party's name, photo and phone, and count, the messages to this user not read yet). Type 1 text, 2 image ("url,cover"), 4 a position card (JSON), 5 video ("cover,url"). accountType -1: not known.
 */
public class ChatMessage {
    public String id;
    /**
     * How to read it depends on type: plain text for 1, JSON for 4, and two comma-joined parts for
     * 2 and 5 in opposite orders; nothing here checks that message and type agree.
     */
    public String message;
    public String name;
    /**
     * A primitive, so an unset count reads 0, while accountType starts at -1 so that an unset
     * account type can be told apart from a real one.
     */
    public int count;
    /**
     * Kept as text; no time format is enforced here.
     */
    public String sendTime;
    public int type;
    /**
     * Together with senderUid it names the two parties; the stored classes use the snake_case
     * names recipient_uid and sender_uid for the same roles.
     */
    public String recipientUid;
    public String senderUid;
    public String companyName;
    public String photo;
    public String phone;
    public int accountType = -1;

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

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRecipientUid() {
        return recipientUid;
    }

    public void setRecipientUid(String recipientUid) {
        this.recipientUid = recipientUid;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAccountType() {
        return accountType;
    }

    /**
     * Takes any int; setting -1 puts the message back into the not-known state.
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
