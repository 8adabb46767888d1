package com.selveno.bdbase.entity;

/**
 * A place as the location service gives it: its coordinates, region code, province and city.
 */
public class CustomLocation {
    public double latitude;
    public double longitude;
    public String adCode;
    public String province;
    public String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
