package com.selveno.bdbase.entity.weather;

/**
 * One day's weather: the high temperature and the kind of weather (晴, 多云, 小雨...).
 */
public class WeatherDay {
    private String high;
    private String type;

    public String getHigh() {
        return high;
    }

    public String getType() {
        return type;
    }
}
