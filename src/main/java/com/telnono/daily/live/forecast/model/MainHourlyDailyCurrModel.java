package com.telnono.daily.live.forecast.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * All forecast data of one location: hourly, daily and current conditions, with its city and
 * time zone.
 */
public class MainHourlyDailyCurrModel implements Serializable {

    private String cityName;
    private String timeZoneCode;
    private String timeZoneName;
    private String image;
    private ArrayList<WeatherHourlyModel> weatherHourlyModels;
    private WeatherDailymodel weatherDailymodel;
    private ArrayList<CurrentConditionModel> currentConditionModels;

    /**
     * @param timeZoneCode the zone abbreviation, e.g. "GMT"
     * @param timeZoneName the zone id, e.g. "Europe/London"
     * @param image        URL of the background image, or ""
     */
    public MainHourlyDailyCurrModel(String cityName, String timeZoneCode, String timeZoneName, String image,
                                    ArrayList<WeatherHourlyModel> weatherHourlyModels, WeatherDailymodel weatherDailymodel,
                                    ArrayList<CurrentConditionModel> currentConditionModels) {
        this.cityName = cityName;
        this.timeZoneCode = timeZoneCode;
        this.timeZoneName = timeZoneName;
        this.image = image;
        this.weatherHourlyModels = weatherHourlyModels;
        this.weatherDailymodel = weatherDailymodel;
        this.currentConditionModels = currentConditionModels;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<WeatherHourlyModel> getWeatherHourlyModels() {
        return weatherHourlyModels;
    }

    public WeatherDailymodel getWeatherDailymodel() {
        return weatherDailymodel;
    }

    public ArrayList<CurrentConditionModel> getCurrentConditionModels() {
        return currentConditionModels;
    }
}
