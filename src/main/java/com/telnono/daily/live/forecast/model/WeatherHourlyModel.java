package com.telnono.daily.live.forecast.model;

import java.io.Serializable;

/**
 * One hour of the 72-hour forecast response, parsed by Gson. Field names are the service's JSON
 * keys. Temperatures are whole degrees Fahrenheit.
 */
public class WeatherHourlyModel implements Serializable {

    private String DateTime;
    /**
     * Seconds since the epoch.
     */
    private Long EpochDateTime;
    private Integer WeatherIcon;
    private String IconPhrase;
    private Temperature Temperature;
    private Temperature RealFeelTemperature;
    private Wind Wind;
    private Rain Rain;
    /**
     * Percent, 0 to 100.
     */
    private Integer PrecipitationProbability;

    public String getDateTime() {
        return DateTime;
    }

    public Long getEpochDateTime() {
        return EpochDateTime;
    }

    public Integer getWeatherIcon() {
        return WeatherIcon;
    }

    public String getIconPhrase() {
        return IconPhrase;
    }

    public Temperature getTemperature() {
        return Temperature;
    }

    public Temperature getRealFeelTemperature() {
        return RealFeelTemperature;
    }

    public Wind getWind() {
        return Wind;
    }

    public Rain getRain() {
        return Rain;
    }

    public Integer getPrecipitationProbability() {
        return PrecipitationProbability;
    }

    public static class Temperature implements Serializable {

        private Integer Value;

        public Integer getValue() {
            return Value;
        }
    }

    public static class Wind implements Serializable {

        private Speed Speed;
        private Direction Direction;

        public Speed getSpeed() {
            return Speed;
        }

        public Direction getDirection() {
            return Direction;
        }
    }

    /**
     * Wind speed in mi/h.
     */
    public static class Speed implements Serializable {

        private Double Value;

        public Double getValue() {
            return Value;
        }
    }

    public static class Direction implements Serializable {

        /**
         * Compass abbreviation such as "SW".
         */
        private String English;

        public String getEnglish() {
            return English;
        }
    }

    public static class Rain implements Serializable {

        private Double Value;

        public Double getValue() {
            return Value;
        }
    }
}
