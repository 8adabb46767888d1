package com.selveno.bdbase.entity.weather;

/**
 * The weather of a place: today's.
 */
public class Weather {
    private WeatherDay weather;

    public WeatherDay getWeather() {
        return weather;
    }
}
