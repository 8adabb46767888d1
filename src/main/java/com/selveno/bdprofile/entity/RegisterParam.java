/*
 * Mutable holder of nine String fields, each with a plain getter and setter that store or return
 * the value as is, with no validation, trimming or defaults.
 */
package com.selveno.bdprofile.entity;

public class RegisterParam {
    /**
     * All fields start as null, so a caller that leaves a setter uncalled passes null on to
     * whatever reads this object.
     */
    private String phone;
    private String code;
    /**
     * type is a String here, whereas LoginParam keeps its loginType as an int, so the two cannot
     * be copied across without conversion.
     */
    private String type;
    private String lotNumber;
    private String manufacturer;
    private String equipment;
    private String distinguish;
    /**
     * pass and smsToken are stored verbatim; each setter simply keeps the reference it is given.
     */
    private String pass;
    private String smsToken;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getDistinguish() {
        return distinguish;
    }

    public void setDistinguish(String distinguish) {
        this.distinguish = distinguish;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getSmsToken() {
        return smsToken;
    }

    public void setSmsToken(String smsToken) {
        this.smsToken = smsToken;
    }
}
