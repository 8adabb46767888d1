/*
 * Shows today's date and the weather for the device location in a small card. The date label is
 * filled once in init. loadLocation asks the LocationHost provider for a location and queries
 * weather by area code when the location has one. Otherwise it reverse-geocodes the coordinates
 * into a province and city string, and falls back to the configured default region when geocoding
 * fails. A single lazily created WeatherLoader fills the temperature, condition and icon, or shows
 * a failure placeholder.
 */
package com.selveno.bdrobot.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selveno.bdbase.entity.CustomLocation;
import com.selveno.bdbase.entity.weather.Weather;
import com.selveno.bdbase.entity.weather.WeatherDay;
import com.selveno.bdrobot.R;
import com.selveno.bdviews.image.BaseImageView;

import date.DateFormatter;

import app.robot.RobotConfig;

import app.events.LocationHost;

import weather.WeatherLoader;

/**
 * description: WeatherView
 * 天气视图
 */
public class WeatherView extends RelativeLayout {

    public Context context;
    public TextView temp;
    public TextView weather;
    public TextView date;
    public BaseImageView icon;
    public WeatherLoader weatherQuery;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // 初始化视图
        LayoutInflater.from(context).inflate(R.layout.view_robot_weather, this);
        temp = findViewById(R.id.temp);
        weather = findViewById(R.id.weather);
        date = findViewById(R.id.date);
        icon = findViewById(R.id.icon);
        // 初始化时间
        DateFormatter formatter = new DateFormatter();
        // The date text is set only at construction and is not refreshed afterwards.
        String monthDay = formatter.format("MM月dd日");
        // Shortens the weekday prefix before joining it to the month and day.
        String weekday = formatter.getDayOfWeek().replace("星期", "周");
        date.setText(monthDay + " " + weekday);
    }

    /**
     * With no registered location provider it returns without loading any weather, leaving the
     * fields as laid out.
     */
    public void loadLocation() {
        final LocationHost.LocationProvider locationCallback = LocationHost.getInstance().getCallback();
        if (locationCallback == null) return;
        // 加载位置
        locationCallback.locateAddress(context, "robotWeather", new LocationHost.LocationListener() {
            @Override
            public void error() {
                // 加载默认天气
                loadDefaultWeather();
            }

            @Override
            public void success(CustomLocation location) {
                // 加载天气
                if (!TextUtils.isEmpty(location.getAdCode())) {
                    // An area code is queried with code 2, the same code used for the default
                    // region.
                    queryWeather(location.getAdCode(), 2);
                } else {
                    // Without an area code, the coordinates are resolved again through the
                    // provider to get a province and city.
                    CustomLocation customLocation = locationCallback.getLocationAt(context, location.getLatitude(), location.getLongitude());
                    if (customLocation == null) {
                        loadDefaultWeather();
                        return;
                    }
                    String city = customLocation.getCity();
                    String province = customLocation.getProvince();
                    // 去掉城市和省份的后缀
                    if (city.endsWith("市")) {
                        // Strips the trailing suffix only from names longer than two characters.
                        // For example, a three-character city loses its last character, while a
                        // two-character name ending in the suffix is kept whole.
                        if (city.length() > 2) {
                            city = city.substring(0, city.length() - 1);
                        }
                    }
                    if (province.endsWith("省")) {
                        if (province.length() > 2) {
                            province = province.substring(0, province.length() - 1);
                        }
                    }
                    // Builds a "province,city,city" string that is queried with code 1.
                    queryWeather(province + "," + city + "," + city, 1);
                }
            }
        });
    }

    /**
     * The loader and its callback are created on the first call and reused, so later queries
     * update the same views.
     */
    public final void queryWeather(String location, int code){
        // 查询天气
        if (weatherQuery == null) {
            weatherQuery = new WeatherLoader(context, new WeatherLoader.WeatherCallback() {
                @Override
                public void onWeather(Weather weather) {
                    WeatherDay weatherDay = weather.getWeather();
                    // A missing day forecast is treated like a load error.
                    if (weatherDay != null) {
                        String high = weatherDay.getHigh();
                        // Only the day's high temperature is displayed.
                        WeatherView.this.temp.setText(high + "℃");
                        String weatherStatus = weatherDay.getType();
                        WeatherView.this.weather.setText(weatherStatus);
                        WeatherView.this.icon.setImageResource(iconForWeather(weatherStatus));
                    } else {
                        showPlaceholder();
                    }
                }

                @Override
                public void error(int code, String message) {
                    showPlaceholder();
                }
            });
        }
        weatherQuery.query(location, code);
    }

    public void loadDefaultWeather() {
        // 加载默认天气
        String defaultCity = RobotConfig.getInstance().getDefaultRegionCode();
        queryWeather(defaultCity, 2);
    }

    public final void showPlaceholder() {
        temp.setText("0℃");
        weather.setText("获取失败");
        icon.setImageResource(R.mipmap.robot_weather_suncloud);
    }

    /**
     * Order matters because checks use contains. Sleet is matched before the plain rain and snow
     * checks so that it maps to the snow icon; a status with neither rain nor snow would otherwise
     * reach later branches. Haze and fog share an icon, so their order does not change the result.
     * Null and overcast fall to the cloud icon, and unmatched text falls to the sun icon.
     */
    public final int iconForWeather(String status) {
        // 天气
        if (status == null) {
            return R.mipmap.robot_weather_suncloud;
        }
        if (status.contains("雨夹雪")) {
            // 雨夹雪
            return R.mipmap.robot_weather_snow;
        } else if (status.contains("多云")) {
            // 多云
            return R.mipmap.robot_weather_suncloud;
        } else if (status.contains("霾")) {
            // 雾霾
            return R.mipmap.robot_weather_frog;
        } else if (status.contains("雾")) {
            // 雾
            return R.mipmap.robot_weather_frog;
        } else if (status.contains("雨")) {
            // 下雨
            return R.mipmap.robot_weather_rain;
        } else if (status.contains("雪")) {
            // 雪
            return R.mipmap.robot_weather_snow;
        } else if (status.contains("阴")) {
            // 阴
            return R.mipmap.robot_weather_suncloud;
        } else {
            // 默认
            return R.mipmap.robot_weather_sun;
        }
    }
}
