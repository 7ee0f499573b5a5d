package com.telnono.daily.live.forecast.model;

import java.io.Serializable;

/**
 * One item of the 24-hour strip.
 */
public class Hour24Model implements Serializable {

    private Integer hourDegree;
    private String time;
    private Integer weatherIcon;
    /**
     * Precipitation probability in percent.
     */
    private Integer precipitation;

    public Integer getHourDegree() {
        return hourDegree;
    }

    public void setHourDegree(Integer hourDegree) {
        this.hourDegree = hourDegree;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(Integer weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public Integer getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(Integer precipitation) {
        this.precipitation = precipitation;
    }
}
