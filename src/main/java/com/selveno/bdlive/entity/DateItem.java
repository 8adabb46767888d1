package com.selveno.bdlive.entity;

/**
 * One day of the date strip: its weekday text, day of month, month and its yyyy-MM-dd form, the
 * date the program list is requested with.
 */
public class DateItem {
    private final String dayOfWeek;
    private final int day;
    private final int month;
    private final String requestString;

    public DateItem(String dayOfWeek, int day, int month, String requestString) {
        this.dayOfWeek = dayOfWeek;
        this.day = day;
        this.month = month;
        this.requestString = requestString;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public String getRequestString() {
        return requestString;
    }
}
