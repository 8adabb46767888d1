/*
 * Mutable holder for a sign-in request: seven String fields, an int loginType and a boolean
 * register, each exposed through a plain getter and setter that store and return values with no
 * checks or conversion.
 */
package com.selveno.bdprofile.entity;

public class LoginParam {
    private String username;
    private String password;
    private String manufacturer;
    private String equipment;
    private String lotNumber;
    /**
     * Primitive, so it reads 0 until setLoginType is called and can never be null, unlike the
     * String fields, which start as null.
     */
    private int loginType;
    private String distinguish;
    /**
     * Defaults to false; isRegister follows the JavaBean naming for boolean getters.
     */
    private boolean register;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getDistinguish() {
        return distinguish;
    }

    public void setDistinguish(String distinguish) {
        this.distinguish = distinguish;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }
}
