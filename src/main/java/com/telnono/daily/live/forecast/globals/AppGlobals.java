/*
 * Static helpers shared across the app. They cover preference storage in one private preferences
 * file, toolbar and progress-dialog setup, a daily alarm, lookups from weather code to icon and
 * from description to image URL, and two weather notifications. The notification data comes from
 * four AsyncTasks run as a chain: getMapDataAsync turns the first saved location into a location
 * key, then the hourly, daily and current-condition tasks each fetch one response and start the
 * next from onPostExecute. The tasks hand data on only through static fields (the web client, the
 * location key and city, the parsed lists), so a run must begin with getMapDataAsync. The last
 * task combines the results into allModelData1 and, by its from string, posts a plain notification
 * or passes a sticky one to a service.
 */
package com.telnono.daily.live.forecast.globals;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.activity.MainActivity;
import com.telnono.daily.live.forecast.model.CurrentConditionModel;
import com.telnono.daily.live.forecast.model.DailyForecast;
import com.telnono.daily.live.forecast.model.LocationLatLong;
import com.telnono.daily.live.forecast.model.MainHourlyDailyCurrModel;
import com.telnono.daily.live.forecast.model.WeatherDailymodel;
import com.telnono.daily.live.forecast.model.WeatherHourlyModel;
import com.telnono.daily.live.forecast.notification.ForegroundEnablingService;
import com.telnono.daily.live.forecast.notification.MyReceiver;
import com.telnono.daily.live.forecast.utils.CustomDialogClass;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppGlobals {

    public static double latitude,longitude;

    /**
     * Saved locations loaded by getMapDataAsync on each run; only the entry at index 0 is used for
     * the lookup.
     */
    private static ArrayList<LocationLatLong> latLongArray1;
    public static ArrayList<LocationLatLong> locationArray = new ArrayList<>();
    /**
     * Parsed results of the hourly, daily and current-condition requests. Each run replaces these
     * objects wholesale rather than adding to them, and getCurrentConditionApiData packs the three
     * into one combined model.
     */
    public static ArrayList<WeatherHourlyModel> hourlyArrayData1 = new ArrayList<>();
    public static WeatherDailymodel dailyArrayData1 = new WeatherDailymodel();
    public static ArrayList<CurrentConditionModel> currConditionArrayData1 = new ArrayList<>();
    /**
     * After a completed run this holds exactly one combined model, because the last task clears it
     * before adding. Both notification builders read only index 0.
     */
    public static ArrayList<MainHourlyDailyCurrModel> allModelData1 = new ArrayList<>();
    private Gson gson;
    public static int isFirstTime = 0;

    /**
     * Shared web client for all four tasks. It is created only in getMapDataAsync.onPreExecute, so
     * the three later tasks work only when started by that task, as the chain does.
     */
    private static WebServiceOperations wsr;

    /**
     * resIcon and draIcon keep the result of the last icon lookup. A code with no case returns
     * whatever the previous call left here, or 0 / null if no lookup has matched yet.
     */
    private static int resIcon;
    private static SharedPreferences sp;

    /**
     * Filled by getMapDataAsync from the location response. key1 is spliced into every later
     * request URL, and the city and time-zone values go into the combined model.
     */
    private static String key1,cityName1,timeZoneCode1,timeZoneName1;
    private static Double latitude1, longitude1;

    /**
     * Request URL and raw response of each chained step, overwritten on every run. Only the return
     * values are passed on; nothing in this class reads these fields back.
     */
    private static String strMapUrl1,strMapRes1;
    private static String strHourlyUrl1,strHourlyRes1;
    private static String strDailyUrl1,strDailyRes1;
    private static String strCurrConditionUrl1,strCurrConditionRes1;

    /**
     * One Type holder reused by three tasks. Each task assigns it just before its own fromJson
     * call, so the tasks never depend on each other's value.
     */
    private static Type type1;

    private static Drawable draIcon;
    /**
     * Holds only the dialog from the latest showProgress call.
     */
    private static ProgressDialog pd;

    /**
     * Holders for the last alarm set up by setAlarm; they are reassigned on every call.
     */
    private static AlarmManager am;
    private static PendingIntent pendingIntent;
    public static NotificationManager notificationManager,notiManager;
    /**
     * Only OGID has an initializer, so NID starts at 0 and OGID at 1. The different ids let the
     * plain and sticky notifications exist side by side, because notify with an id already in use
     * replaces the older one.
     */
    public static int NID, OGID = 1;
    /**
     * Custom sticky layout. It is built only when isNotifyOnGoingOn is true, and the later
     * assignment to contentView is guarded by the same preference.
     */
    public static RemoteViews simpleContentView;

    private static Intent intent1;
    private static Calendar calSet;
    /**
     * Last URL chosen by getImageUrlByWeather; the method returns it as well.
     */
    private static String weatherUrl = "";
    public static int sHour;
    public static int sMinute;

    private CustomDialogClass customDialogClass;

    //sharedpreference labels
    public static final String mypreference = "DailyWeatherPreferences";

    /**
     * Default for getIntPreferences with any absent key, not only the update-frequency key: 30 ×
     * 60 × 1000 ms = 1,800,000.
     */
    private static int defaultUpdateFreqTime = 1800000;//1800000 = 30min

    /**
     * Each call builds a new indeterminate dialog and replaces pd. If this is called twice without
     * hideProgress in between, hideProgress can reach only the second dialog.
     */
    public static void showProgress(Context applicationContext) {
        pd = new ProgressDialog(applicationContext);
        pd.setMessage("Loading, Please wait...");
        pd.setIndeterminate(true);
        pd.show();
    }

    public static void hideProgress(){
        // The null and isShowing checks let this run before any showProgress, or after the dialog
        // has already closed, without effect.
        if(pd != null && pd.isShowing()){
            pd.dismiss();
        }
    }

    /**
     * Makes the screen's toolbar its action bar, with the title in its tvTitle.
     */
    public static void setToolbar(AppCompatActivity activity, int title) {
        // The activity's layout must contain a Toolbar with id toolbar and, inside it, a TextView
        // with id tvTitle. The title argument is a string resource id, not text.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(title);
        activity.setSupportActionBar(toolbar);
        // The built-in title is turned off so that only tvTitle shows the name, on a translucent
        // black bar. getSupportActionBar is non-null here because setSupportActionBar has just
        // run.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.colorBlackTransparent)));
    }

    /**
     * As setToolbar, with the back arrow.
     */
    public static void setBackToolbar(AppCompatActivity activity, int title) {
        // Sets up the toolbar first; the up arrow can only be configured once the action bar
        // exists.
        setToolbar(activity, title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
    }

    public static boolean isNetworkAvailable(Context applicationContext) {
        ConnectivityManager cm = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // False when there is no active network at all, and also when one exists but is not
        // connected.
        return activeNetwork != null &&  activeNetwork.isConnected();
    }

    public static void setStringPreferences(Context context, String key, String value){
        // Every preference helper opens the same file in private mode and stores it in sp. apply()
        // updates the in-memory values at once and writes to disk in the background.
        sp = context.getSharedPreferences(mypreference,Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sp.edit();
        myEdit.putString(key, value);
        myEdit.apply();
    }

    public static String getStringPreferences(Context context, String key){
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // A key that was never stored returns an empty string.
        return sp.getString(key,"");
    }

    public static void setIntPreferences(Context context, String key, int value){
        sp = context.getSharedPreferences(mypreference,Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sp.edit();
        myEdit.putInt(key,value);
        myEdit.apply();
    }

    public static int getIntPreferences(Context context, String key){
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // An absent key returns defaultUpdateFreqTime, whatever the key.
        return sp.getInt(key,defaultUpdateFreqTime);
    }

    public static void setBooleanPreferences(Context context, String key, boolean value){
        sp = context.getSharedPreferences(mypreference,Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sp.edit();
        myEdit.putBoolean(key,value);
        myEdit.apply();
    }

    public static boolean getBooleanPreferences(Context context, String key){
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // An absent key returns false. That makes isNotifyOnGoingOn and isFerenhit off until they
        // are set.
        return sp.getBoolean(key,false);
    }

    /**
     * Stores the whole list as one JSON string under key. getObjectPreferences reads it back with
     * the same element type.
     */
    public static void setObjectPreferences(Context context, String key, ArrayList<LocationLatLong> latLongs){
        sp = context.getSharedPreferences(mypreference,Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sp.edit();
        try {
            Gson gson = new Gson();
            String json = gson.toJson(latLongs);
            myEdit.putString(key, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myEdit.apply();
    }

    public static ArrayList<LocationLatLong> getObjectPreferences(Context context, String key){
        sp = context.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        String json = sp.getString(key,"");
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so the elements come back as
        // LocationLatLong rather than as plain maps.
        ArrayList<LocationLatLong> location = gson.fromJson(json, new TypeToken<ArrayList<LocationLatLong>>(){}.getType());
        // A null parse result becomes an empty list, so callers can test size() without checking
        // for null.
        if(location == null){
            location = new ArrayList<>();
        }
        return location;
    }

    /**
     * Maps a weather description to a stock image URL. Matching is exact and case-sensitive,
     * except for the haze test, so "Sunny" matches but "sunny" falls through to the default.
     * weatherDesc must be non-null.
     */
    public static String getImageUrlByWeather(String weatherDesc){
        if(weatherDesc.equals("Sunny") || weatherDesc.equals("Clear")){
            weatherUrl = "http://stock.todayweather.co/afternoon/clear-day/stock.json";
        } else if(weatherDesc.equals("Partly cloudy") || weatherDesc.equals("Mostly sunny") || weatherDesc.equals("Fair")){
            weatherUrl = "http://stock.todayweather.co/afternoon/partly-cloudy-day/stock.json";
        } else if(weatherDesc.equals("Mostly cloudy") || weatherDesc.equals("Partly sunny") || weatherDesc.equals("Clouds and sun")){
            weatherUrl = "http://stock.todayweather.co/afternoon/cloudy/stock.json";
        } else if(weatherDesc.equals("Cloudy") || weatherDesc.equals("Overcast")){
            weatherUrl = "http://stock.todayweather.co/afternoon/cloudy/stock.json";
        } else if(weatherDesc.equals("Thunderstorm")){
            weatherUrl = "http://stock.todayweather.co/afternoon/thunderstorm/stock.json";
        } else if(weatherDesc.contains("Haze") || weatherDesc.contains("Hazy")){
            weatherUrl = "http://stock.todayweather.co/afternoon/fog/stock.json";
        } else if(weatherDesc.equals("Rain") || weatherDesc.equals("Heavy rain") || weatherDesc.equals("Light rain")){
            weatherUrl = "http://stock.todayweather.co/afternoon/rain/stock.json";
        } else if(weatherDesc.equals("Hailstorm")){
            weatherUrl = "http://stock.todayweather.co/afternoon/hail/stock.json";
        } else {
            // Anything unmatched gets the same image as "Sunny" or "Clear".
            weatherUrl = "http://stock.todayweather.co/afternoon/clear-day/stock.json";
        }
        return weatherUrl;
    }

    /**
     * Turns a numeric weather icon code from the current-condition data into a Drawable. Codes 9,
     * 10, 27, 28 and any code outside 1–44 have no case. For those, the Drawable from the previous
     * matching call (or null) is returned. For example, code 7 and then code 9 both return
     * ic_07_c.
     */
    public static Drawable setWeatherIconByNo(Context context, int i){
        switch (i){
            case 1:
                draIcon = context.getResources().getDrawable(R.drawable.ic_01_s);
                break;
            case 2:
                draIcon = context.getResources().getDrawable(R.drawable.ic_02_ms);
                break;
            case 3:
                draIcon = context.getResources().getDrawable(R.drawable.ic_03_ps);
                break;

            case 4:
                draIcon = context.getResources().getDrawable(R.drawable.ic_04_ic);
                break;

            case 5:
                draIcon = context.getResources().getDrawable(R.drawable.ic_05_hs);
                break;

            case 6:
                draIcon = context.getResources().getDrawable(R.drawable.ic_06_mc);
                break;

            case 7:
                draIcon = context.getResources().getDrawable(R.drawable.ic_07_c);
                break;

            case 8:
                draIcon = context.getResources().getDrawable(R.drawable.ic_08_o);
                break;

            case 11:
                draIcon = context.getResources().getDrawable(R.drawable.ic_11_f);
                break;

            case 12:
                draIcon = context.getResources().getDrawable(R.drawable.ic_12_shower);
                break;

            case 13:
                draIcon = context.getResources().getDrawable(R.drawable.ic_13_mc_shower);
                break;

            case 14:
                draIcon = context.getResources().getDrawable(R.drawable.ic_14_ps_shower);
                break;

            case 15:
                draIcon = context.getResources().getDrawable(R.drawable.ic_15_t_storm);
                break;

            case 16:
                draIcon = context.getResources().getDrawable(R.drawable.ic_16_mc_t_storm);
                break;

            case 17:
                draIcon = context.getResources().getDrawable(R.drawable.ic_17_ps_t_storm);
                break;

            case 18:
                draIcon = context.getResources().getDrawable(R.drawable.ic_18_r);
                break;

            case 19:
                draIcon = context.getResources().getDrawable(R.drawable.ic_19_f);
                break;

            case 20:
                draIcon = context.getResources().getDrawable(R.drawable.ic_20_mc_f);
                break;

            case 21:
                draIcon = context.getResources().getDrawable(R.drawable.ic_21_ps_f);
                break;

            case 22:
                draIcon = context.getResources().getDrawable(R.drawable.ic_22_snow);
                break;

            case 23:
                draIcon = context.getResources().getDrawable(R.drawable.ic_23_mc_snow);
                break;

            case 24:
                draIcon = context.getResources().getDrawable(R.drawable.ic_24_ice);
                break;

            case 25:
                draIcon = context.getResources().getDrawable(R.drawable.ic_25_sleet);
                break;


            case 26:
                draIcon = context.getResources().getDrawable(R.drawable.ic_26_freez_rain);
                break;

            case 29:
                draIcon = context.getResources().getDrawable(R.drawable.ic_29_r_snow);
                break;

            case 30:
                draIcon = context.getResources().getDrawable(R.drawable.ic_30_hot);
                break;

            case 31:
                draIcon = context.getResources().getDrawable(R.drawable.ic_31_cold);
                break;

            case 32:
                draIcon = context.getResources().getDrawable(R.drawable.ic_32_windy);
                break;

            case 33:
                draIcon = context.getResources().getDrawable(R.drawable.ic_33_ni8_clear);
                break;

            case 34:
                draIcon = context.getResources().getDrawable(R.drawable.ic_34_ni8_m_clear);
                break;

            case 35:
                draIcon = context.getResources().getDrawable(R.drawable.ic_35_ni8_pc);
                break;

            case 36:
                draIcon = context.getResources().getDrawable(R.drawable.ic_36_ni8_ic);
                break;

            case 37:
                draIcon = context.getResources().getDrawable(R.drawable.ic_37_ni8_h_moonlight);
                break;

            case 38:
                draIcon = context.getResources().getDrawable(R.drawable.ic_38_ni8_mc);
                break;

            case 39:
                draIcon = context.getResources().getDrawable(R.drawable.ic_39_mi8_pc_shower);
                break;

            case 40:
                draIcon = context.getResources().getDrawable(R.drawable.ic_40_ni8_mc_shower);
                break;

            case 41:
                draIcon = context.getResources().getDrawable(R.drawable.ic_41_ni8_pc_t_storm);
                break;

            case 42:
                draIcon = context.getResources().getDrawable(R.drawable.ic_42_ni8_mc_t_storm);
                break;

            case 43:
                draIcon = context.getResources().getDrawable(R.drawable.ic_43_ni8_mc_f);
                break;

            case 44:
                draIcon = context.getResources().getDrawable(R.drawable.ic_44_ni8_mc_snow);
                break;

        }
        // draIcon is static, so its value carries over between calls. That carried value is what
        // an unmatched code gets.
        return draIcon;
    }

    /**
     * Same code table as setWeatherIconByNo, but returns the resource id, which the notification
     * builders need. An unmatched code returns the last matched id, or 0 before any match. The
     * context argument is not read.
     */
    public static int setWeatherResIconByNo(Context context, int i){
        switch (i){
            case 1:
                resIcon = R.drawable.ic_01_s;
                break;
            case 2:
                resIcon = R.drawable.ic_02_ms;
                break;
            case 3:
                resIcon = R.drawable.ic_03_ps;
                break;

            case 4:
                resIcon = R.drawable.ic_04_ic;
                break;

            case 5:
                resIcon = R.drawable.ic_05_hs;
                break;

            case 6:
                resIcon = R.drawable.ic_06_mc;
                break;

            case 7:
                resIcon = R.drawable.ic_07_c;
                break;

            case 8:
                resIcon = R.drawable.ic_08_o;
                break;

            case 11:
                resIcon = R.drawable.ic_11_f;
                break;

            case 12:
                resIcon = R.drawable.ic_12_shower;
                break;

            case 13:
                resIcon = R.drawable.ic_13_mc_shower;
                break;

            case 14:
                resIcon = R.drawable.ic_14_ps_shower;
                break;

            case 15:
                resIcon = R.drawable.ic_15_t_storm;
                break;

            case 16:
                resIcon = R.drawable.ic_16_mc_t_storm;
                break;

            case 17:
                resIcon = R.drawable.ic_17_ps_t_storm;
                break;

            case 18:
                resIcon = R.drawable.ic_18_r;
                break;

            case 19:
                resIcon = R.drawable.ic_19_f;
                break;

            case 20:
                resIcon = R.drawable.ic_20_mc_f;
                break;

            case 21:
                resIcon = R.drawable.ic_21_ps_f;
                break;

            case 22:
                resIcon = R.drawable.ic_22_snow;
                break;

            case 23:
                resIcon = R.drawable.ic_23_mc_snow;
                break;

            case 24:
                resIcon = R.drawable.ic_24_ice;
                break;

            case 25:
                resIcon = R.drawable.ic_25_sleet;
                break;


            case 26:
                resIcon = R.drawable.ic_26_freez_rain;
                break;

            case 29:
                resIcon = R.drawable.ic_29_r_snow;
                break;

            case 30:
                resIcon = R.drawable.ic_30_hot;
                break;

            case 31:
                resIcon = R.drawable.ic_31_cold;
                break;

            case 32:
                resIcon = R.drawable.ic_32_windy;
                break;

            case 33:
                resIcon = R.drawable.ic_33_ni8_clear;
                break;

            case 34:
                resIcon = R.drawable.ic_34_ni8_m_clear;
                break;

            case 35:
                resIcon = R.drawable.ic_35_ni8_pc;
                break;

            case 36:
                resIcon = R.drawable.ic_36_ni8_ic;
                break;

            case 37:
                resIcon = R.drawable.ic_37_ni8_h_moonlight;
                break;

            case 38:
                resIcon = R.drawable.ic_38_ni8_mc;
                break;

            case 39:
                resIcon = R.drawable.ic_39_mi8_pc_shower;
                break;

            case 40:
                resIcon = R.drawable.ic_40_ni8_mc_shower;
                break;

            case 41:
                resIcon = R.drawable.ic_41_ni8_pc_t_storm;
                break;

            case 42:
                resIcon = R.drawable.ic_42_ni8_mc_t_storm;
                break;

            case 43:
                resIcon = R.drawable.ic_43_ni8_mc_f;
                break;

            case 44:
                resIcon = R.drawable.ic_44_ni8_mc_snow;
                break;

        }
        // The notification code passes this id as the small icon and decodes it for the large
        // icon, so both use the same weather picture.
        return resIcon;
    }

    /**
     * Schedules MyReceiver to be broadcast every day at hour:minute, local time. hour is 0–23
     * (HOUR_OF_DAY).
     */
    public static void setAlarm(Context context, int hour, int minute){
        //Set the Alarm Time
        Date currentTime = new Date();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);

        // calSet starts from the current instant, so only hour, minute and second are replaced.
        // Milliseconds and the date stay those of now.
        calSet = Calendar.getInstance();
        calSet.set(Calendar.HOUR_OF_DAY, hour);
        calSet.set(Calendar.MINUTE, minute);
        calSet.set(Calendar.SECOND, 0);
        // If the time has already passed today, the first trigger moves to tomorrow. For example,
        // at 14:30 a call with (9, 0) gives 09:00:00 the next day, while (18, 0) gives 18:00:00
        // today.
        if(calSet.before(calendar)){
            calSet.add(Calendar.DATE, 1);
        }

        intent1 = new Intent(context, MyReceiver.class);
        // The request code is always 0 and the intent is always the same, so every call yields the
        // same PendingIntent. Setting an alarm with it replaces the one already scheduled rather
        // than adding a second.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; the alarm then repeats every
        // INTERVAL_DAY after the first trigger.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Log.e("TAG","Alarm setted.");
    }

    /**
     * Builds the weather notification from index 0 of the list: the first current condition and
     * the first daily forecast. It starts ForegroundEnablingService with the notification as the
     * "note" extra instead of posting it itself. The list, and each nested list, must be non-empty
     * or the get(0) calls throw.
     */
    public static void setOnGoingNotification(Context applicationContext, int notificationId, ArrayList<MainHourlyDailyCurrModel> mainHourlyDailyCurrModels) {

        long time = System.currentTimeMillis();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // The local hour read here chooses the day or night rain probability below.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        Long temp;
        String str_rain, str_max_min, str_realfeel;

        // The custom layout and its icon exist only when the sticky preference is on. Otherwise
        // simpleContentView stays as it was and the default notification layout is used.
        if(getBooleanPreferences(applicationContext,"isNotifyOnGoingOn")){
            simpleContentView = new RemoteViews(applicationContext.getPackageName(), R.layout.layout_sticky_notification);
            // The custom layout is built only when the sticky preference is on. Both uses of it
            // below check the same preference first.
            simpleContentView.setImageViewResource(R.id.ivWeatherIcon,setWeatherResIconByNo(applicationContext, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon()));
        }

        notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent  intent = new Intent(applicationContext,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // notificationId doubles as the PendingIntent request code, so the plain and sticky
        // notifications keep separate tap intents. FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext,notificationId,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        //Set the notification sound
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Chooses the unit for the current temperature and RealFeel. Both values are rounded to
        // whole degrees, for example 23.6 becomes 24.
        if(getBooleanPreferences(applicationContext, "isFerenhit")){
            temp = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getTemperature().getImperial().getValue());
            str_realfeel = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getRealFeelTemperature().getImperial().getValue()) + applicationContext.getResources().getString(R.string.degree2);
        } else {
            temp = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getTemperature().getMetric().getValue());
            str_realfeel = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getRealFeelTemperature().getMetric().getValue()) + applicationContext.getResources().getString(R.string.degree2);
        }

        /* set Rain, for both branches */
        if(hour < 19){
            // Day probability is used before 19:00 and night probability from 19:00 on. For
            // example, 18:59 reads getDay() and 19:00 reads getNight(). The value is rounded and
            // given a percent sign.
            str_rain = "Rain: " + Math.round(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getRainProbability()) + applicationContext.getResources().getString(R.string.percent);
        } else {
            str_rain = "Rain: " + Math.round(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getNight().getRainProbability()) + applicationContext.getResources().getString(R.string.percent);
        }

        // Oreo and later need the channel-aware builder. The channel is created in
        // getCurrentConditionApiData before this method is reached from there.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The title is the rounded temperature, a degree sign and the weather text. The body
            // is today's long day phrase, whatever the hour. setUsesChronometer shows the time
            // elapsed since setWhen(time).
            Notification.Builder builder = new Notification.Builder(applicationContext,MyReceiver.ANDROID_CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(applicationContext.getResources(),setWeatherResIconByNo(applicationContext, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon())))
                    .setSmallIcon(setWeatherResIconByNo(applicationContext, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon()))
                    .setContentTitle(temp + applicationContext.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherText())
                    .setContentText(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getLongPhrase())
                    .setAutoCancel(false)
                    .setContentIntent(pendingIntent)
                    .setWhen(time)
                    .setUsesChronometer(true) //show the time elapsed
                    .setShowWhen(true)
                    .setOnlyAlertOnce(false) //controls how alert noises will be handled.
                    .setVibrate(new long[]{1000,1000,0,0,1000})
                    .setSound(soundUri);

            // setOngoing follows the preference, but the FLAG_ONGOING_EVENT OR further down adds
            // the ongoing flag in either case.
            if(getBooleanPreferences(applicationContext, "isNotifyOnGoingOn")){
                    builder.setOngoing(true); //make the notification impossible to be dismissed.
            } else {
                    builder.setOngoing(false);
            }

            // On Oreo and later, the importance of the channel created with IMPORTANCE_HIGH
            // decides how the notification is shown; this priority applies on older versions.
            builder.setPriority(Notification.PRIORITY_MAX);//setting Notification priority

            // The notification is built before the max/min text exists. That text goes only into
            // the custom view, which is attached after build().
            Notification notif = builder.build();

            /* set Max Min */
            if(getBooleanPreferences(applicationContext, "isFerenhit")){
                // In Fahrenheit mode the daily max and min are shown as received. Otherwise each
                // goes through convertFtoC, so the daily values are treated as Fahrenheit.
                str_max_min = mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue() + applicationContext.getResources().getString(R.string.degree2) + " / " +
                        mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue() + applicationContext.getResources().getString(R.string.degree2);
            } else {
                // For example, a max of 77 and a min of 59 give "25" and "15" around the slash.
                str_max_min = convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue()) +
                        applicationContext.getResources().getString(R.string.degree2)+
                        " / " + convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue()) +
                        applicationContext.getResources().getString(R.string.degree2);
            }

            // Replacing contentView after build() puts the custom layout in place of the default
            // one. The four text views are then filled with city and temperature, RealFeel, rain
            // and max/min.
            if(getBooleanPreferences(applicationContext,"isNotifyOnGoingOn")) {
                notif.contentView = simpleContentView;
                notif.contentView.setTextViewText(R.id.tvTempCity, temp + applicationContext.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCityName());
                notif.contentView.setTextViewText(R.id.tvRealFeelTemp, "Realfeel" + applicationContext.getResources().getString(R.string.register1) + ": " + str_realfeel);
                notif.contentView.setTextViewText(R.id.tvRain, str_rain);
                notif.contentView.setTextViewText(R.id.tvMaxMin, str_max_min);
            }

            // The OR keeps the other flags that build() set.
            notif.flags = notif.flags | Notification.FLAG_ONGOING_EVENT;
            if (notificationManager != null) {
                /* To start Service */
                Intent serviceIntent = new Intent(applicationContext, ForegroundEnablingService.class).putExtra("note", notif);
                applicationContext.startService(serviceIntent);
            }

            Log.e("TAG","Notification Called Oreo");

        } else {
            //compatible for below oreo devices
            NotificationCompat.Builder builder1 = new NotificationCompat.Builder(applicationContext)
                    .setLargeIcon(BitmapFactory.decodeResource(applicationContext.getResources(),setWeatherResIconByNo(applicationContext, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon())))
                    .setSmallIcon(setWeatherResIconByNo(applicationContext, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon()))
                    .setContentTitle(temp + applicationContext.getResources().getString(R.string.degree2) +  " - "+ mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherText())
                    .setContentText(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getLongPhrase())
                    .setAutoCancel(false)
                    .setWhen(time)
                    .setUsesChronometer(true) //show the time elapsed
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{1000,1000,1000,1000,1000})
                    .setSound(soundUri);

            // Same choice as the Oreo branch. NotificationCompat builds without a channel id on
            // older versions.
            if(getBooleanPreferences(applicationContext, "isNotifyOnGoingOn")){
                    builder1.setOngoing(true); //make the notification impossible to be dismissed.
            } else {
                    builder1.setOngoing(false);
            }

            builder1.setPriority(Notification.PRIORITY_MAX);//setting Notification priority

            // Built before the custom view is attached, as in the Oreo branch.
            Notification notif1 = builder1.build();

            /* set Max Min */
            if(getBooleanPreferences(applicationContext, "isFerenhit")){
                // Same unit rule as the Oreo branch: the raw values in Fahrenheit mode, and
                // convertFtoC otherwise.
                str_max_min = mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue() + applicationContext.getResources().getString(R.string.degree2) + " / " +
                        mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue() + applicationContext.getResources().getString(R.string.degree2);
            } else {
                str_max_min = convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMaximum().getValue()) +
                        applicationContext.getResources().getString(R.string.degree2)+
                        " / " + convertFtoC(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getTemperature().getMinimum().getValue()) +
                        applicationContext.getResources().getString(R.string.degree2);
            }

            // Only when the sticky preference is on was simpleContentView created in this call, so
            // the layout is attached under the same test.
            if(getBooleanPreferences(applicationContext, "isNotifyOnGoingOn")){
                notif1.contentView = simpleContentView;
                notif1.contentView.setTextViewText(R.id.tvTempCity, temp + applicationContext.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCityName());
                notif1.contentView.setTextViewText(R.id.tvRealFeelTemp, "Realfeel" + applicationContext.getResources().getString(R.string.register1) + ": " + str_realfeel);
                // The rain line is the rounded daily probability, as in the Oreo branch.
                notif1.contentView.setTextViewText(R.id.tvRain, str_rain);
                notif1.contentView.setTextViewText(R.id.tvMaxMin, str_max_min);
            }

            // As in the Oreo branch, the ongoing flag is added after the builder's own setOngoing
            // choice.
            notif1.flags = notif1.flags | Notification.FLAG_ONGOING_EVENT;
            if (notificationManager != null) {
                /* To start Service */
                Intent serviceIntent = new Intent(applicationContext, ForegroundEnablingService.class).putExtra("note", notif1);
                // The compat notification also goes to the service rather than to notify().
                applicationContext.startService(serviceIntent);
            }
        }
    }

    /**
     * Posts a normal, dismissible weather notification with the same title, body and icons as the
     * sticky one. It posts directly through the NotificationManager under notificationId. Like the
     * sticky version, it reads index 0 of each list, so all of them must be non-empty.
     */
    public static void setNotification(Context applicationContext, int notificationId,  ArrayList<MainHourlyDailyCurrModel> mainHourlyDailyCurrModels) {

        long time = System.currentTimeMillis();
        NotificationManager nm = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent  intent = new Intent(applicationContext,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(applicationContext,notificationId,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        Long temp;

        //Set the notification sound
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Current temperature in the chosen unit, rounded to a whole number; RealFeel and rain are
        // not shown in this notification.
        if(getBooleanPreferences(applicationContext, "isFerenhit")){
            temp = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getTemperature().getImperial().getValue());
        } else {
            temp = Math.round(mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getTemperature().getMetric().getValue());
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Apart from the channel id, this mirrors the compat builder below. setOngoing(false)
            // lets the user swipe it away.
            Notification.Builder builder = new Notification.Builder(applicationContext,MyReceiver.ANDROID_CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(applicationContext.getResources(),setWeatherResIconByNo(applicationContext, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon())))
                    .setSmallIcon(setWeatherResIconByNo(applicationContext, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon()))
                    .setContentTitle(temp + applicationContext.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherText())
                    .setContentText(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getLongPhrase())
                    .setAutoCancel(false)
                    .setWhen(time)
                    .setShowWhen(true)
                    .setOngoing(false)
                    .setContentIntent(pendingIntent)
                    .setOnlyAlertOnce(false)
                    .setVibrate(new long[]{1000,1000,0,0,1000})
                    .setSound(alarmSound);

            builder.setPriority(Notification.PRIORITY_MAX);//setting Notification priority

            Notification notif = builder.build();

            // Adds the default vibration on top of the explicit pattern set on the builder.
            notif.defaults |= Notification.DEFAULT_VIBRATE;

            if (nm != null) {
                // Posting again with the same id replaces the earlier notification instead of
                // stacking a new one.
                nm.notify(notificationId, notif);
            }
            Log.e("TAG","Notification Called Oreo");

        } else {
            //compatible for below oreo devices
            NotificationCompat.Builder builder1 = new NotificationCompat.Builder(applicationContext)
                    .setLargeIcon(BitmapFactory.decodeResource(applicationContext.getResources(),setWeatherResIconByNo(applicationContext, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon())))
                    .setSmallIcon(setWeatherResIconByNo(applicationContext, mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherIcon()))
                    .setContentTitle(temp + applicationContext.getResources().getString(R.string.degree2) + " - " + mainHourlyDailyCurrModels.get(0).getCurrentConditionModels().get(0).getWeatherText())
                    .setContentText(mainHourlyDailyCurrModels.get(0).getWeatherDailymodel().getDailyForecasts().get(0).getDay().getLongPhrase())
                    .setAutoCancel(false)
                    .setWhen(time)
                    .setOngoing(false)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[]{1000,1000,1000,1000,1000})
                    .setSound(alarmSound);

            if (nm != null) {
                // On older versions the compat builder is built and posted in one step.
                nm.notify(notificationId, builder1.build());
            }
        }
    }

    /**
     * Converts whole Fahrenheit degrees to a rounded Celsius string. It computes (F − 32) × 5 / 9,
     * formats that with at most two decimals, parses it back and rounds to the nearest whole
     * number. degreeF must be non-null.
     */
    public static String convertFtoC(Integer degreeF) {

        float temperature = Float.parseFloat(String.valueOf(degreeF));
        // Examples: 77 gives 25, 50 gives 10, and 33 gives 0.5555…, which is formatted to 0.56 and
        // so rounds to "1".
        temperature = ((temperature - 32) * 5) / 9;
        // fixed symbols so the formatted value parses back in any locale
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        String answer = df.format(temperature);
        // Math.round rounds halves up, so a negative value such as 31 °F (−0.56 °C) gives "-1".
        return String.valueOf(Math.round(Double.parseDouble(answer)));

    }

    public static void cancelNotification(Context applicationContext, int notificationId) {
        NotificationManager nManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes whatever notification this app posted under notificationId. The shown code posts
        // the plain one with NID.
        nManager.cancel(notificationId);
    }

    public static void cancelOnGoingNotification(Context applicationContext, int notificationId) {
        NotificationManager nm = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Same call as cancelNotification. The sticky notification built in this class is posted
        // with OGID.
        nm.cancel(notificationId);
    }

    /* Looks up the location key of the first saved location, then chains the forecast requests */
    public static class getMapDataAsync extends AsyncTask<String,Void,String> {
        Context context;
        String from;

        /**
         * from is passed unchanged down the chain. At the end, "normal" posts the plain
         * notification and "ongoing" posts the sticky one.
         */
        public getMapDataAsync(Context context, String from) {
            this.context = context;
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground. The client made here is the one used
            // by every later step.
            wsr = new WebServiceOperations(context);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Loads the saved locations on the worker thread. The empty-list fallback in
            // getObjectPreferences makes the null test here always pass.
            latLongArray1 = getObjectPreferences(context,"locationlatlong");
            if(latLongArray1 != null && latLongArray1.size() > 0){
                latitude1 = latLongArray1.get(0).getLatitude();
                longitude1 = latLongArray1.get(0).getLongitude();

                // Coordinates are joined as "lat,lng", using Double's standard decimal text, to
                // look up the nearest location.
                strMapUrl1 = "https://api.accuweather.com/locations/v1/cities/geoposition/search.json?q="+
                        String.valueOf(latitude1) + "," + String.valueOf(longitude1) + "&apikey=YOUR_API_KEY";
                strMapRes1 = wsr.getGETResponse(strMapUrl1);
                return strMapRes1;
            } else {
                // With no saved location, the empty result fails JSON parsing in onPostExecute,
                // and the catch ends the chain before any forecast request.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String mapResult) {
            super.onPostExecute(mapResult);
            Log.e("TAG", "onPostExecute() Map Data : " + mapResult);
            try {
                // The response must be one object with "Key", "LocalizedName" and a "TimeZone"
                // object holding "Code" and "Name". A missing field throws, and the catch ends the
                // chain.
                JSONObject json = new JSONObject(mapResult);
                key1 = json.getString("Key");
                cityName1 = json.getString("LocalizedName");
                JSONObject timeJson = json.getJSONObject("TimeZone");
                timeZoneCode1 = timeJson.getString("Code");
                timeZoneName1 = timeJson.getString("Name");

                // Started only after the key is stored, because the next task builds its URL from
                // key1 on its worker thread.
                new get72HourlyApiData(context,from).execute();

            } catch (Exception e) {
                // This catch takes any Exception, including a failed request that leaves the
                // result unparsable, so the run simply stops.
                e.printStackTrace();
                Log.e("TAG-OnPostExecute() err", e.getMessage());
            }
        }
    }

    /**
     * Second step: fetches the 72-hour hourly forecast for key1 and parses it into
     * hourlyArrayData1. It must be started by getMapDataAsync, which sets key1 and wsr beforehand.
     */
    public static class get72HourlyApiData extends AsyncTask<String, Void, String> {
        Context context;
        String from;

        public get72HourlyApiData(Context context, String from) {
            this.context = context;
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // key1 is read from the static field set by the previous step.
            strHourlyUrl1 = "https://api.accuweather.com/forecasts/v1/hourly/72hour/"+key1+".json?apikey=YOUR_API_KEY&details=true&language=en";
            Log.e("TAG", "Hourly location key : " + key1);
            strHourlyRes1 = wsr.getGETResponse(strHourlyUrl1);
            return strHourlyRes1;
        }

        @Override
        protected void onPostExecute(String hourlyResult) {
            try {
                Log.e("TAG", "Hourly Data : " + hourlyResult);
                // The hourly response must be a JSON array. Parsing it with org.json first makes a
                // malformed body fail inside this catch before Gson runs.
                JSONArray json = new JSONArray(hourlyResult);

                type1 = new TypeToken<ArrayList<WeatherHourlyModel>>(){}.getType();
                // Replaces the list with a new one, so data from an earlier run is not kept.
                hourlyArrayData1 = new Gson().fromJson(json.toString(),type1);

                // The daily step is started only after the hourly list is stored, so the combined
                // model always has this run's hourly data.
                new get15DailyApiData(context,from).execute();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG-Error On Hourly", e.getMessage());
            }
        }
    }

    /**
     * Third step: fetches the 15-day forecast for key1 and stores it in dailyArrayData1, then
     * starts the current-condition step.
     */
    public static class get15DailyApiData extends AsyncTask<String, Void, String> {
        Context context;
        String from;

        public get15DailyApiData(Context context, String from) {
            this.context = context;
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            strDailyUrl1 = "https://api.accuweather.com/forecasts/v1/daily/15day/"+key1+".json?apikey=YOUR_API_KEY&details=true&language=en";
            strDailyRes1 = wsr.getGETResponse(strDailyUrl1);
            return strDailyRes1;
        }

        @Override
        protected void onPostExecute(String dailyResult) {
            super.onPostExecute(dailyResult);
            Log.e("TAG", "Daily Data : " + dailyResult);
            try {
                // The daily response is an object, unlike the hourly and current ones. The
                // org.json parse and the array check guard the Gson call below.
                JSONObject json = new JSONObject(dailyResult);
                // throws if the response holds no forecast list
                json.getJSONArray("DailyForecasts");

                type1 = new TypeToken<WeatherDailymodel>(){}.getType();
                // Gson reads the raw response string into the daily model, whose daily forecast
                // list is what the notifications read at index 0 as today.
                dailyArrayData1 = new Gson().fromJson(dailyResult,type1);

                // Started only after dailyArrayData1 is set, since the last step packs it into the
                // combined model.
                new getCurrentConditionApiData(context,from).execute();
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("TAG-Error On Daily", e.getMessage());
            }
        }
    }

    /**
     * Last step: fetches current conditions for key1, combines all three results with the city and
     * time-zone data, creates the channel on Oreo and later, and posts the notification chosen by
     * from.
     */
    public static class getCurrentConditionApiData extends AsyncTask<String, Void, String> {
        Context context;
        String from;

        public getCurrentConditionApiData(Context context, String from) {
            this.context = context;
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            strCurrConditionUrl1 = "https://api.accuweather.com/currentconditions/v1/"+key1+".json?apikey=YOUR_API_KEY&details=true&language=en";
            strCurrConditionRes1 = wsr.getGETResponse(strCurrConditionUrl1);
            return strCurrConditionRes1;
        }

        @Override
        protected void onPostExecute(String currentConditionResult) {
            super.onPostExecute(currentConditionResult);
            Log.e("TAG", "Current condition Data : " + currentConditionResult);
            try {
                // Current conditions come back as a JSON array; only its first element is read by
                // the notification builders.
                JSONArray json = new JSONArray(currentConditionResult);

                type1 = new TypeToken<ArrayList<CurrentConditionModel>>(){}.getType();
                currConditionArrayData1 = new Gson().fromJson(json.toString(),type1);

                // Both notification paths read index 0, so the list holds only this run's result.
                allModelData1.clear();
                // The fourth argument is always an empty string. The other fields come from the
                // static values stored by the earlier steps of this same run.
                allModelData1.add(new MainHourlyDailyCurrModel(cityName1,timeZoneCode1,timeZoneName1,"",hourlyArrayData1,dailyArrayData1,currConditionArrayData1));

                // From Oreo on, both notifications post on this channel, so it is created first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                            new NotificationChannel(MyReceiver.ANDROID_CHANNEL_ID, MyReceiver.ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
                }
                // Values other than "normal" and "ongoing" store the data but post nothing. A null
                // from would throw here. The plain notification uses NID and the sticky one uses
                // OGID.
                if(from.equals("normal")){
                    setNotification(context,NID,allModelData1);
                } else if(from.equals("ongoing")){
                    setOnGoingNotification(context,OGID,allModelData1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("TAG-Error On Current", e.getMessage());
            }
        }
    }

}
