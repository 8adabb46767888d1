/*
 * Holds the seven String fields of one circle save request. Each field is only stored and returned
 * by its getter and setter, and any field never set reads back as null.
 */
package com.selveno.newcircle.bean;

public class SavaCircleParam {
    private String contactPhone;     //联系电话
    private String cover; //圈子封面
    private String describes;     //圈子描述
    private String icon; //圈子头像
    /**
     * idCard, realName and contactPhone are stored exactly as given, with no format, length or
     * blank check.
     */
    private String idCard;     //身份证
    private String name;     //圈子名称
    private String realName;     //真实姓名

    /**
     * Returns the raw stored value, with no trimming or masking.
     */
    public String getContactPhone() {
        return contactPhone;
    }

    public String getCover() {
        return cover;
    }

    public String getDescribes() {
        return describes;
    }

    public String getIcon() {
        return icon;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
