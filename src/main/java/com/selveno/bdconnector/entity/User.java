/*
 * Carries the signed-in user's profile fields. Setters exist only for id, name, photo, sex,
 * birthday and autograph, while phone, age, createTime and passwordNoEncoder can only be read.
 */
package com.selveno.bdconnector.entity;

/**
 * The signed-in user as the backend describes it. The phone comes encrypted (CipherUtils).
 */
public class User {

    private String id;

    private String name;

    /**
     * The phone is held as received, still encrypted, and getPhone returns it unchanged.
     */
    private String phone;

    private String photo;

    private int sex;

    /**
     * age has no setter, so changing birthday through setBirthday leaves age as it was.
     */
    private int age;

    private String birthday;

    private String autograph;

    private String createTime;

    private String passwordNoEncoder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPasswordNoEncoder() {
        return passwordNoEncoder;
    }
}
