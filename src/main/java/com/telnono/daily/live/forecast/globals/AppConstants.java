package com.telnono.daily.live.forecast.globals;

/**
 * Preference keys shared by the screens; the values live in AppGlobals' preference file.
 */
public class AppConstants {
    public static final String SPEED_MEASURE_KEY = "speedMeasure";
    public static final String PRESSURE_MEASURE_KEY = "pressureMeasure";
    public static final String sHour = "alarmHour";
    public static final String sMinute = "alarmMinute";
    public static final String FREQ_UPDATE_PERIOD = "freqUpdatePeriod";
}
