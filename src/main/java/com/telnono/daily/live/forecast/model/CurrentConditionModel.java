package com.telnono.daily.live.forecast.model;

import java.io.Serializable;

/**
 * One element of the current-conditions response, parsed by Gson. Field names are the service's
 * JSON keys.
 */
public class CurrentConditionModel implements Serializable {

    private String LocalObservationDateTime;
    private String WeatherText;
    private Integer WeatherIcon;
    private MetricImperial Temperature;
    private MetricImperial RealFeelTemperature;
    private MetricImperial DewPoint;
    private Integer RelativeHumidity;
    private Integer UVIndex;
    private Wind Wind;
    private MetricImperial Visibility;
    private MetricImperial Pressure;

    /**
     * Local time with the city's UTC offset, e.g. 2026-12-18T13:05:00+01:00.
     */
    public String getLocalObservationDateTime() {
        return LocalObservationDateTime;
    }

    public String getWeatherText() {
        return WeatherText;
    }

    public Integer getWeatherIcon() {
        return WeatherIcon;
    }

    public MetricImperial getTemperature() {
        return Temperature;
    }

    public MetricImperial getRealFeelTemperature() {
        return RealFeelTemperature;
    }

    public MetricImperial getDewPoint() {
        return DewPoint;
    }

    public Integer getRelativeHumidity() {
        return RelativeHumidity;
    }

    public Integer getUVIndex() {
        return UVIndex;
    }

    public Wind getWind() {
        return Wind;
    }

    public MetricImperial getVisibility() {
        return Visibility;
    }

    public MetricImperial getPressure() {
        return Pressure;
    }

    /**
     * One measurement given in both unit systems.
     */
    public static class MetricImperial implements Serializable {

        private UnitValue Metric;
        private UnitValue Imperial;

        public UnitValue getMetric() {
            return Metric;
        }

        public UnitValue getImperial() {
            return Imperial;
        }
    }

    /**
     * A decimal value with its unit label, e.g. 7.2 and "C".
     */
    public static class UnitValue implements Serializable {

        private Double Value;
        private String Unit;

        public Double getValue() {
            return Value;
        }

        public String getUnit() {
            return Unit;
        }
    }

    public static class Wind implements Serializable {

        private Direction Direction;
        private MetricImperial Speed;

        public Direction getDirection() {
            return Direction;
        }

        public MetricImperial getSpeed() {
            return Speed;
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
}
