package com.telnono.daily.live.forecast.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day of the 15-day forecast, parsed by Gson. Field names are the service's JSON keys.
 * Temperatures are whole degrees Fahrenheit.
 */
public class DailyForecast implements Serializable {

    private String Date;
    private Sun Sun;
    private Moon Moon;
    private Temperature Temperature;
    /**
     * Entries in service order: AirQuality, Grass, Mold, Ragweed, Tree, UVIndex.
     */
    private ArrayList<AirAndPollen> AirAndPollen;
    private DayNight Day;
    private DayNight Night;

    public String getDate() {
        return Date;
    }

    public Sun getSun() {
        return Sun;
    }

    public Moon getMoon() {
        return Moon;
    }

    public Temperature getTemperature() {
        return Temperature;
    }

    public ArrayList<AirAndPollen> getAirAndPollen() {
        return AirAndPollen;
    }

    public DayNight getDay() {
        return Day;
    }

    public DayNight getNight() {
        return Night;
    }

    /**
     * Rise and Set are local times with the city's UTC offset. The epoch values are seconds.
     */
    public static class Sun implements Serializable {

        private String Rise;
        private Long EpochRise;
        private String Set;
        private Long EpochSet;

        public String getRise() {
            return Rise;
        }

        public Long getEpochRise() {
            return EpochRise;
        }

        public String getSet() {
            return Set;
        }

        public Long getEpochSet() {
            return EpochSet;
        }
    }

    public static class Moon implements Serializable {

        private String Rise;
        /**
         * One of New, WaxingCrescent, First, WaxingGibbous, Full, WaningGibbous, Last,
         * WaningCrescent.
         */
        private String Phase;

        public String getRise() {
            return Rise;
        }

        public String getPhase() {
            return Phase;
        }
    }

    public static class Temperature implements Serializable {

        private TemperatureValue Minimum;
        private TemperatureValue Maximum;

        public TemperatureValue getMinimum() {
            return Minimum;
        }

        public TemperatureValue getMaximum() {
            return Maximum;
        }
    }

    public static class TemperatureValue implements Serializable {

        private Integer Value;

        public Integer getValue() {
            return Value;
        }
    }

    public static class AirAndPollen implements Serializable {

        private String Name;
        private String Category;

        public String getName() {
            return Name;
        }

        public String getCategory() {
            return Category;
        }
    }

    /**
     * The Day or the Night part of a forecast day.
     */
    public static class DayNight implements Serializable {

        private Integer Icon;
        private String LongPhrase;
        /**
         * Percent, 0 to 100.
         */
        private Integer RainProbability;

        public Integer getIcon() {
            return Icon;
        }

        public String getLongPhrase() {
            return LongPhrase;
        }

        public Integer getRainProbability() {
            return RainProbability;
        }
    }
}
