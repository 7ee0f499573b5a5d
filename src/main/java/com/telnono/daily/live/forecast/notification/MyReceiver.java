/*
 * Broadcast receiver whose onReceive builds a WebServiceOperations from the incoming context and
 * then constructs AppGlobals.getMapDataAsync with that same context and the mode string "normal"
 * and calls execute() on it. Of the many URL, response and model fields, onReceive assigns only
 * wsr.
 */
package com.telnono.daily.live.forecast.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnono.daily.live.forecast.activity.MainActivity;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.globals.WebServiceOperations;
import com.telnono.daily.live.forecast.model.CurrentConditionModel;
import com.telnono.daily.live.forecast.model.LocationLatLong;
import com.telnono.daily.live.forecast.model.MainHourlyDailyCurrModel;
import com.telnono.daily.live.forecast.model.WeatherDailymodel;
import com.telnono.daily.live.forecast.model.WeatherHourlyModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Public channel id and display name constants; onReceive itself never reads them.
     */
    public static final String ANDROID_CHANNEL_ID = "com.telnono.myradar.noaa.weather.tracker.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "DailyWeather_Channel";
    private ArrayList<LocationLatLong> latLongArray;
    private String key, cityName;
    private Type type;

    Double latitude, longitude, temp;
    private WebServiceOperations wsr;
    private String currConditionUrl;
    private String hourlyUrl;
    private String dailyUrl;
    private String currConditionRes;
    private String hourlyRes;
    private String dailyRes;
    public ArrayList<WeatherHourlyModel> hourlyArrayData1 = new ArrayList<>();
    public WeatherDailymodel dailyArrayData1 = new WeatherDailymodel();
    public ArrayList<CurrentConditionModel> currConditionArrayData1 = new ArrayList<>();
    public ArrayList<MainHourlyDailyCurrModel> allModelData1 = new ArrayList<>();
    MainActivity mainActivity;

    private String mapUrl;
    private String mapRes;

    int MID=0;
    @Override
    public void onReceive(final Context context, Intent intent) {

        // wsr is rebuilt on every broadcast from the context passed in, replacing whatever
        // instance an earlier call left behind.
        wsr = new WebServiceOperations(context);

        // execute() is the last step, so onReceive returns right after starting the map task and
        // does nothing with its result here.
        AppGlobals.getMapDataAsync mapDataAsync = new AppGlobals.getMapDataAsync(context,"normal");
        mapDataAsync.execute();
    }
}
