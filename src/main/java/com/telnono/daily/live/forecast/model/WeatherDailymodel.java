package com.telnono.daily.live.forecast.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The 15-day forecast response, parsed by Gson.
 */
public class WeatherDailymodel implements Serializable {

    private ArrayList<DailyForecast> DailyForecasts;

    public ArrayList<DailyForecast> getDailyForecasts() {
        return DailyForecasts;
    }
}
