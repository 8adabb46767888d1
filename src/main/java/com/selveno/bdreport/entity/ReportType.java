package com.selveno.bdreport.entity;

/**
 * A reason a user can give for a report: its code and the name shown.
 */
public class ReportType {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
