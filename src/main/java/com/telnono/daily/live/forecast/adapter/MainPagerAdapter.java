/*
 * Builds one ViewPager page per location in the list it is given, filling each page's views from
 * that location's current conditions, daily forecasts and hourly forecasts, all turned into the
 * location's local time. instantiateItem inflates a page, binds its views to adapter fields, then
 * calls startWebView, setData and setPieChart in that order; setPieChart reads values that setData
 * leaves behind. View references and most parsing results live in fields shared by all pages, so
 * each newly built page overwrites them. Helpers such as getTime, formatDate and
 * ConvertCurrentTimeZoneFormat hand back their results through those fields instead of return
 * values. Each page's 72-hour and daily lists are kept by pager position, so a tap on a page's
 * header can open a detail screen with that page's data.
 */
package com.telnono.daily.live.forecast.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.velvonex.charts.BarData;
import com.velvonex.charts.ChartProgressBar;
import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.activity.Day15DescActivity;
import com.telnono.daily.live.forecast.activity.Hours72DescActivity;
import com.telnono.daily.live.forecast.globals.AppConstants;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.model.CurrentConditionModel;
import com.telnono.daily.live.forecast.model.Daily.RangeBarModel;
import com.telnono.daily.live.forecast.model.Days15DescModel;
import com.telnono.daily.live.forecast.model.Hour24Model;
import com.telnono.daily.live.forecast.model.HourDesc72Model;
import com.telnono.daily.live.forecast.model.LocationLatLong;
import com.telnono.daily.live.forecast.model.MainHourlyDailyCurrModel;
import com.telnono.daily.live.forecast.model.WeatherDailymodel;
import com.telnono.daily.live.forecast.model.WeatherHourlyModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.eazegraph.lib.charts.ValueLineChart;
import org.eazegraph.lib.models.ValueLinePoint;
import org.eazegraph.lib.models.ValueLineSeries;

/**
 * Acts as its own click listener: the page headers carry their page position as a tag, and onClick
 * reads it back.
 */
public class MainPagerAdapter extends PagerAdapter implements View.OnClickListener {

    //    flags
    private Boolean isTodayFlag, isTomorrowFlag, isOtherFlag;
    /**
     * epocTime is the location's current time in epoch seconds, set by getEpocTimeFromDate.
     * sunRiseMilis and sunSetMilis take the forecast's epoch rise and set values and are compared
     * with epocTime in setPieChart, so all three must share one unit.
     */
    private long currentMillis, value1, epocTime, miliSeconds, sunRiseMilis, sunSetMilis;
    private long diffMillis;
    private Calendar cal;

    private int currentAPIVersion;
    private int daysCount, count;
    /**
     * Scratch results shared between helpers: ConvertCurrentTimeZoneFormat writes convertedFormat,
     * getTime writes strHour, strMinute and strSecond, and formatDate writes strdate. Each call
     * overwrites them, so a value that must survive is copied out first, as strCurrHour is.
     * inputFormat is chosen in setData and read by most of the parsers here.
     */
    private String convertedFormat, strCurrHour, inputFormat, newResultFormat, newResultFormat1, receivedDate, timeZoneName,
            dayStatus, strdate, strtime, strHour, strMinute, strSecond, direction;
    private String inputFormat1, strNewdate, newFormatData;
    private String strCurrentDate, curDate, curTime, strDateYear, strDateMonth, strDateDay, strCurrMinute;
    private int year, month, day, hour, minute;

    private SimpleDateFormat input, output;
    private Calendar calendar, calendar1;

    //    groups
    private ArrayList<MainHourlyDailyCurrModel> allMainData;
    /**
     * Holds each page's 72-hour list at that page's pager position; a rebuilt page replaces its
     * own entry.
     */
    private ArrayList<ArrayList<HourDesc72Model>> mainHour72Array = new ArrayList<>();
    /**
     * The daily list built for the page that setData filled most recently.
     */
    private ArrayList<Days15DescModel> day15DescArray;
    /**
     * Holds each page's daily list at its pager position, on the same rule as mainHour72Array.
     */
    private ArrayList<ArrayList<Days15DescModel>> mainDay15DescArray = new ArrayList<>();

    //    views
    private TextView tvTemp, tvMaxTemp, tvMinTemp, tvTime, tvCityName, tvDayType, tvDayDesc;
    private TextView tvFeelTemp, tvHumidityVal, tvVisibilityVal, tvUVIndexVal;
    private TextView tvWindSpeed, tvWindDirection, tvPollenType1, tvPollenType2, tvPollenType3;
    private TextView tvPollenLevel1, tvPollenLevel2, tvPollenLevel3, tvDewPointVal, tvPressureVal;
    private View view1;
    /**
     * strdate1 is the date part written by getTime; the strSun* trio holds the time pieces written
     * by formatDate.
     */
    private String strSunHour, strSunMinute, strSunSecond, strSunRiseDate, strSunSetDate, strdate1;
    /**
     * year1, month1 and day1 are the date pieces written by getTime, kept exactly as they appear
     * in the input string, so a month of 03 stays "03".
     */
    private String realFeelTemp, temp, month1, day1, year1;
    private TextView tvMoonDate, tvMoonPhase, tvMoonDate1, tvMoonPhase1, tvMoonPhase2;
    private TextView tvMoonPhaseDate;
    private LinearLayout ll15DayDesc, llTitle24Hour, llTitleNext7Days;
    /**
     * Must be an Activity rather than any Context: moveOffScreen reads its window manager, and the
     * detail screens are started from it.
     */
    private Activity ctx;
    private ImageView iv15DayDescArrow, ivWindGif, ivWindGif1, ivLargeImage, ivSeekthumb;
    private ImageView ivFullNewMoon, ivFullNewMoon1;
    private ImageView ivNext7Arrow;
    private RecyclerView rv24Hour;
    private Double pressureVal;
    private String newday, newmonth;

    // charts
    private PieChart mChart;
    /**
     * Seven-bar temperature range chart, filled at the end of setData's daily pass.
     */
    private ChartProgressBar mChartRange;
    //    models
    private ArrayList<CurrentConditionModel> currConditionData;
    private WeatherDailymodel dailyData;
    private RangeBarModel rangeBarModelData;
    private ArrayList<WeatherHourlyModel> hourlyData;

    //Hour24Adapter
    private ArrayList<Hour24Model> hour24Array;
    private Hour24Adapter hour24Adapter;
    private LinearLayoutManager manager;

    //    72Hours
    private ArrayList<HourDesc72Model> hour72Array;
    private HourDesc72Adapter hourDesc72Adapter;
    /**
     * These point at the precipitation chart and its empty-state text of the page built most
     * recently.
     */
    public ValueLineChart mCubicValueLineChart;
    /**
     * Measured chart height, read 3 s after setPieChart runs; it stays 0 until then.
     */
    private int mChartHeight = 0;
    /**
     * Saved coordinates read from preferences and looked up by pager position, so this list must
     * line up with allMainData.
     */
    private ArrayList<LocationLatLong> arrLatlong;
    TextClock digitalClock1;
    public TextView tvPrecipitationNoData;
    private TextView tv_sunrise, tv_sunset, tv_currenttime;
    private ArrayList<BarData> rangeList;
    private String todayAsString, tomorrowAsString, newDate, futureDateAsString;
    /**
     * series is recreated on each setData call and holds up to 24 precipitation points for the
     * page being built.
     */
    public ValueLineSeries series, series1;
    public List<ValueLinePoint> pointList, pointList1;
    private WebView myWebView;

    /**
     * Keeps a reference to the caller's list, not a copy; setAllData swaps it later.
     */
    public MainPagerAdapter(Activity ctx, ArrayList<MainHourlyDailyCurrModel> allMainData) {
        this.ctx = ctx;
        this.allMainData = allMainData;
    }

    @Override
    public int getCount() {
        // One page per location; the list must be set, because size() is called on it.
        return allMainData.size();
    }

    /**
     * The API-level requirement comes from startWebView, which calls
     * View.setNestedScrollingEnabled, added in Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflates without attaching (false), so the view is added explicitly at the end, after
        // all its data is bound.
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_viewpager, container,
                false);

        tvTemp = view.findViewById(R.id.tvTemp);
        tvMaxTemp = view.findViewById(R.id.tvMaxTemp);
        tvMinTemp = view.findViewById(R.id.tvMinTemp);
        tvTime = view.findViewById(R.id.tvTime);
        tvCityName = view.findViewById(R.id.tvCityName);
        tvDayType = view.findViewById(R.id.tvDayType);
        tvDayDesc = view.findViewById(R.id.tvDayDesc);
        digitalClock1 = view.findViewById(R.id.digitalClock1);
        iv15DayDescArrow = view.findViewById(R.id.iv15DayDescArrow);
        ivNext7Arrow = view.findViewById(R.id.ivNext7Arrow);
        ivWindGif = view.findViewById(R.id.ivWindGif);
        ivWindGif1 = view.findViewById(R.id.ivWindGif1);
        ivLargeImage = view.findViewById(R.id.ivLargeImage);

        tvFeelTemp = view.findViewById(R.id.tvFeelTemp);
        tvHumidityVal = view.findViewById(R.id.tvHumidityVal);
        tvVisibilityVal = view.findViewById(R.id.tvVisibilityVal);
        tvUVIndexVal = view.findViewById(R.id.tvUVIndexVal);

        tvDewPointVal = view.findViewById(R.id.tvDewPointVal);
        tvPressureVal = view.findViewById(R.id.tvPressureVal);
        tvWindSpeed = view.findViewById(R.id.tvWindSpeed);
        tvWindDirection = view.findViewById(R.id.tvWindDirection);
        tvPollenType1 = view.findViewById(R.id.tvPollenType1);

        tvPollenType2 = view.findViewById(R.id.tvPollenType2);
        tvPollenType3 = view.findViewById(R.id.tvPollenType3);
        tvPollenLevel1 = view.findViewById(R.id.tvPollenLevel1);
        tvPollenLevel2 = view.findViewById(R.id.tvPollenLevel2);
        tvPollenLevel3 = view.findViewById(R.id.tvPollenLevel3);

        ll15DayDesc = view.findViewById(R.id.ll15DayDesc);
        llTitle24Hour = view.findViewById(R.id.llTitle24Hour);
        llTitleNext7Days = view.findViewById(R.id.llTitleNext7Days);

        // All of these fields are replaced on each call, so after this method returns they refer
        // to this page's views until the next page is built.
        mChart = view.findViewById(R.id.chart1);
        mChartRange = view.findViewById(R.id.ChartProgressBar);
        view1 = view.findViewById(R.id.view2);
        tv_currenttime = view.findViewById(R.id.tv_currenttime);
        tv_sunrise = view.findViewById(R.id.tv_sunrise);
        tv_sunset = view.findViewById(R.id.tv_sunset);

        mCubicValueLineChart = view.findViewById(R.id.cubiclinechart);
        tvPrecipitationNoData = view.findViewById(R.id.tvPrecipitationNoData);

        tvMoonPhaseDate = view.findViewById(R.id.tvMoonPhaseDate);
        tvMoonDate = view.findViewById(R.id.tvMoonDate);
        tvMoonDate1 = view.findViewById(R.id.tvMoonDate1);
        tvMoonPhase = view.findViewById(R.id.tvMoonPhase);
        tvMoonPhase1 = view.findViewById(R.id.tvMoonPhase1);
        tvMoonPhase2 = view.findViewById(R.id.tvMoonPhase2);
        ivFullNewMoon = view.findViewById(R.id.ivFullNewMoon);
        ivFullNewMoon1 = view.findViewById(R.id.ivFullNewMoon1);

        myWebView = view.findViewById(R.id.webview);
        // Loads the map for the coordinates saved at this position.
        startWebView(position);


        rv24Hour = view.findViewById(R.id.rv24Hour);
        // Horizontal list for the next-24-hours strip.
        manager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
        rv24Hour.setLayoutManager(manager);

        // The adapter is created on an empty list before setData runs, because setData appends
        // hour rows to hour24Array and pushes them to hour24Adapter as it goes.
        hour24Array = new ArrayList<>();
        hour24Adapter = new Hour24Adapter(ctx, hour24Array, this);
        rv24Hour.setAdapter(hour24Adapter);
        // setData must run before setPieChart: it sets newResultFormat, timeZoneName and the sun
        // values that the pie chart reads.
        setData(position);
        setPieChart(position);

        // Each clickable header stores the page position, which onClick reads back to pick this
        // page's lists.
        ll15DayDesc.setTag(position);
        ll15DayDesc.setOnClickListener(this);

        llTitle24Hour.setTag(position);
        llTitle24Hour.setOnClickListener(this);

        llTitleNext7Days.setTag(position);
        llTitleNext7Days.setOnClickListener(this);

        // The view is its own key; isViewFromObject compares the two by identity.
        container.addView(view);

        return view;
    }


    /**
     * Fills the page at position in four passes: current conditions for the location's today,
     * daily forecasts (today's details, moon dates and the daily list), a seven-bar temperature
     * range chart, then hourly rows for the 72-hour list, the 24-hour strip and the precipitation
     * chart. It writes through the page's view fields, so instantiateItem must bind them first,
     * and it leaves newResultFormat and the sun values in place for setPieChart.
     */
    public void setData(int position) {
        // Reset for each page, so a day whose sunrise or sunset test fails leaves 0 instead of the
        // previous page's values.
        miliSeconds = 0;
        sunRiseMilis = 0;
        sunSetMilis = 0;
        tvCityName.setText(allMainData.get(position).getCityName());
        // Glide loads the image at 500×500, shows placeholder1 while it loads and error1 if the
        // load fails.
        Glide.with(ctx).load(allMainData.get(position).getImage()).apply(new
                RequestOptions().override(500, 500).placeholder(R.drawable.placeholder1)
                .error(R.drawable.error1)).into(ivLargeImage);

        // The location's zone ID; every conversion to local time below reads this field.
        timeZoneName = allMainData.get(position).getTimeZoneName();
        Date date = new Date();
        currentAPIVersion = Build.VERSION.SDK_INT;

        // The XXX pattern, which gives offsets like +05:30, is available from API 24 (N); earlier
        // versions use Z, which gives +0530. Strings are parsed back with the same inputFormat, so
        // the two stay matched.
        if (currentAPIVersion >= Build.VERSION_CODES.N) {
            inputFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";
        } else {
            inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
        }
        // Formats the device's current instant in the device zone with its offset, so the string
        // pins one exact instant.
        SimpleDateFormat currentSdf = new SimpleDateFormat(inputFormat);
        newResultFormat = currentSdf.format(date);
        Log.e("TAG", "newResultFormat => " + newResultFormat);
        // Re-expresses that instant in the location's zone; getTime then splits the local date and
        // time into year1, month1, day1, strHour and strMinute.
        ConvertCurrentTimeZoneFormat(position, newResultFormat);
        getTime(convertedFormat);
        // Copied out because every later getTime call overwrites strHour and strMinute.
        strCurrHour = strHour;
        strCurrMinute = strMinute;
        // Zero-pads to two digits so curDate matches a yyyy-MM-dd date part: "5" becomes "05",
        // while "05" and "12" stay as they are.
        if (Integer.parseInt(day1) < 10) {
            if (day1.length() > 1) {
                newday = "" + day1;
            } else {
                newday = "0" + day1;
            }
        } else {
            newday = "" + day1;
        }
        if (Integer.parseInt(month1) < 10) {
            if (month1.length() > 1) {
                newmonth = "" + month1;
            } else {
                newmonth = "0" + month1;
            }
        } else {
            newmonth = "" + month1;
        }
        //        current data
        currConditionData = allMainData.get(position).getCurrentConditionModels();
        // Only entries whose observation date, in the location's zone, equals today's local date
        // fill the views; if several match, the last one wins.
        for (int i = 0; i < currConditionData.size(); i++) {

            strCurrentDate = currConditionData.get(i).getLocalObservationDateTime();
            ConvertCurrentTimeZoneFormat(position, strCurrentDate);
            // Sets strdate to the date part and newFormatData to the weekday, short month and day,
            // which tvTime shows below.
            formatDate(convertedFormat, inputFormat, "EEE, MMM d");
            // Built as year-MM-dd from the padded pieces so it can compare equal to strdate.
            curDate = year1 + "-" + newmonth + "-" + newday;
            curTime = strHour + ":";
            if (strdate.equals(curDate)) {
                // The Fahrenheit preference picks the imperial or the metric value of each
                // reading; Math.round turns 21.6 into 22.
                if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
                    tvTemp.setText(Math.round(currConditionData.get(i).getTemperature().getImperial().getValue())
                            + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getTemperature().getImperial().getUnit());

                    tvFeelTemp.setText(Math.round(currConditionData.get(i).getRealFeelTemperature().getImperial().getValue()) + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getRealFeelTemperature().getImperial().getUnit());
                    tvDewPointVal.setText(Math.round(currConditionData.get(i).getDewPoint().getImperial().getValue()) + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getDewPoint().getImperial().getUnit());

                } else {
                    tvTemp.setText(Math.round(currConditionData.get(i).getTemperature().getMetric().getValue())
                            + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getTemperature().getMetric().getUnit());

                    tvFeelTemp.setText(Math.round(currConditionData.get(i).getRealFeelTemperature().getMetric().getValue()) + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getRealFeelTemperature().getMetric().getUnit());
                    tvDewPointVal.setText(Math.round(currConditionData.get(i).getDewPoint().getMetric().getValue()) + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getDewPoint().getMetric().getUnit());
                }
                Log.e("-------------------", tvTemp.getText().toString());


                // newFormatData still holds the weekday, month and day text from the formatDate
                // call at the top of this iteration.
                tvTime.setText("" + newFormatData);
                tvDayType.setText(currConditionData.get(i).getWeatherText());

                tvHumidityVal.setText(currConditionData.get(i).getRelativeHumidity() + " " + ctx.getResources().getString(R.string.percent));
                tvUVIndexVal.setText("" + currConditionData.get(i).getUVIndex());


                // Visibility has its own unit preference, separate from the temperature one.
                if (AppGlobals.getBooleanPreferences(ctx, "isMi")) {
                    tvVisibilityVal.setText(Math.round(currConditionData.get(i).getVisibility().getImperial().getValue()) + " " + currConditionData.get(i).getVisibility().getImperial().getUnit());
                } else {
                    tvVisibilityVal.setText(Math.round(currConditionData.get(i).getVisibility().getMetric().getValue()) + " " + currConditionData.get(i).getVisibility().getMetric().getUnit());
                }

                // mBar and inHg show the reading as given, while psi, bar and mmHg scale the
                // metric reading. For a metric 1013: psi is 1013 × 0.0145037738 ≈ 14.69, shown as
                // 15; bar is 1.013, shown as 1; mmHg is ≈ 759.8, shown as 760. Any other
                // preference value leaves the text unchanged.
                if (AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("mBar")) {
                    tvPressureVal.setText(String.valueOf(Math.round(currConditionData.get(i).getPressure().getMetric().getValue())) + " " + currConditionData.get(i).getPressure().getMetric().getUnit());
                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("inHg")) {
                    tvPressureVal.setText(String.valueOf(Math.round(currConditionData.get(i).getPressure().getImperial().getValue())) + " " + currConditionData.get(i).getPressure().getImperial().getUnit());

                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("psi")) {
                    pressureVal = currConditionData.get(i).getPressure().getMetric().getValue() * 0.0145037738D;
                    tvPressureVal.setText(String.valueOf(Math.round(pressureVal)) + " " + "psi");
                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("bar")) {
                    pressureVal = currConditionData.get(i).getPressure().getMetric().getValue() * 0.001;
                    tvPressureVal.setText(String.valueOf(Math.round(pressureVal)) + " " + "bar");
                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("mmHg")) {
                    pressureVal = currConditionData.get(i).getPressure().getMetric().getValue() * 0.750061576D;
                    tvPressureVal.setText(String.valueOf(Math.round(pressureVal)) + " " + "mmHg");
                }

                //direction
                if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("E")) {
                    direction = "East";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("W")) {
                    direction = "West";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("N")) {
                    direction = "North";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("S")) {
                    direction = "South";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("SE")) {
                    direction = "SouthEast";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("SW")) {
                    direction = "SouthWest";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("NE")) {
                    direction = "NorthEast";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("NW")) {
                    direction = "NorthWest";
                }

                //wind speed
                if (AppGlobals.getStringPreferences(ctx, AppConstants.SPEED_MEASURE_KEY).equals("kph")) {
                    // The "kph" and "kmph" choices both read the metric value.
                    tvWindSpeed.setText(String.valueOf(Math.round(currConditionData.get(i).getWind().getSpeed().getMetric().getValue())) + " " + "kph");

                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.SPEED_MEASURE_KEY).equals("mph")) {
                    tvWindSpeed.setText(String.valueOf(Math.round(currConditionData.get(i).getWind().getSpeed().getImperial().getValue())) + " " + "mph");

                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.SPEED_MEASURE_KEY).equals("kmph")) {
                    tvWindSpeed.setText(String.valueOf(Math.round(currConditionData.get(i).getWind().getSpeed().getMetric().getValue())) + " " + "km/h");

                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.SPEED_MEASURE_KEY).equals("mps")) {
                    // Converts the metric speed to m/s: 36 × 0.277778 ≈ 10.0, shown as "10 m/s".
                    Double speedmps = currConditionData.get(i).getWind().getSpeed().getMetric().getValue() * 0.277778D;
                    tvWindSpeed.setText(String.valueOf(Math.round(speedmps)) + " " + "m/s");

                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.SPEED_MEASURE_KEY).equals("beaufort")) {
                    // Maps the m/s speed onto Beaufort forces 0 to 12. Neighbouring ranges share
                    // their end points and the first matching test wins, so exactly 1.5 m/s gives
                    // force 1. Example: 20 kph → 5.56 m/s → force 4.
                    Double speedmps = currConditionData.get(i).getWind().getSpeed().getMetric().getValue() * 0.277778D;

                    if (speedmps < 0.3) {
                        tvWindSpeed.setText("0 " + "Beaufort");
                    } else if (speedmps >= 0.3 && speedmps <= 1.5) {
                        tvWindSpeed.setText("1 " + "Beaufort");
                    } else if (speedmps >= 1.5 && speedmps <= 3.3) {
                        tvWindSpeed.setText("2 " + "Beaufort");
                    } else if (speedmps >= 3.3 && speedmps <= 5.5) {
                        tvWindSpeed.setText("3 " + "Beaufort");
                    } else if (speedmps >= 5.5 && speedmps <= 8.0) {
                        tvWindSpeed.setText("4 " + "Beaufort");
                    } else if (speedmps >= 8.0 && speedmps <= 10.8) {
                        tvWindSpeed.setText("5 " + "Beaufort");
                    } else if (speedmps >= 10.8 && speedmps <= 13.9) {
                        tvWindSpeed.setText("6 " + "Beaufort");
                    } else if (speedmps >= 13.9 && speedmps <= 17.2) {
                        tvWindSpeed.setText("7 " + "Beaufort");
                    } else if (speedmps >= 17.2 && speedmps <= 20.7) {
                        tvWindSpeed.setText("8 " + "Beaufort");
                    } else if (speedmps >= 20.7 && speedmps <= 24.5) {
                        tvWindSpeed.setText("9 " + "Beaufort");
                    } else if (speedmps >= 24.5 && speedmps <= 28.4) {
                        tvWindSpeed.setText("10 " + "Beaufort");
                    } else if (speedmps >= 28.4 && speedmps <= 32.6) {
                        tvWindSpeed.setText("11 " + "Beaufort");
                    } else if (speedmps > 32.6) {
                        tvWindSpeed.setText("12 " + "Beaufort");
                    }
                }

                // Only E, W, N, S and the four two-letter diagonals are mapped above; any other
                // code leaves direction at its previous value, which may come from another row or
                // page.
                tvWindDirection.setText(direction);

                // Loads the same wind3 drawable into both wind images.
                Glide.with(ctx).load(R.drawable.wind3).into(ivWindGif);
                Glide.with(ctx).load(R.drawable.wind3).into(ivWindGif1);
            }

        }

//        daily data
        dailyData = allMainData.get(position).getWeatherDailymodel();
        // daysCount counts the entries added to day15DescArray. The list is fresh for each page
        // and is stored by position after the loop.
        daysCount = 0;
        day15DescArray = new ArrayList<>();
        for (int i = 0; i < dailyData.getDailyForecasts().size(); i++) {

            // These two hold the current day's sunrise and sunset strings for the rest of this
            // iteration, including the icon choice further down.
            strSunRiseDate = dailyData.getDailyForecasts().get(i).getSun().getRise();
            strSunSetDate = dailyData.getDailyForecasts().get(i).getSun().getSet();
            getTime(dailyData.getDailyForecasts().get(i).getDate());
            // strdate is the date from the latest formatDate call, at first the local date of the
            // last current-conditions entry; a forecast day whose date part equals it fills the
            // today views.
            if (strdate.equals(strdate1)) {
                // Reads entries 1, 3 and 4 of the air-and-pollen list, so that list needs at least
                // five entries.
                tvPollenType1.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(1).getName());
                tvPollenType2.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(3).getName());
                tvPollenType3.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(4).getName());
                tvPollenLevel1.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(1).getCategory());
                tvPollenLevel2.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(3).getCategory());
                tvPollenLevel3.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(4).getCategory());

                // Both branches pick the same offset-free pattern, which parses the sunrise and
                // sunset strings.
                currentAPIVersion = android.os.Build.VERSION.SDK_INT;

                if (currentAPIVersion >= Build.VERSION_CODES.N) {
                    inputFormat1 = "yyyy-MM-dd'T'HH:mm:ss";
                } else {
                    inputFormat1 = "yyyy-MM-dd'T'HH:mm:ss";
                }

                // Sunrise uses the 24-hour HH pattern and sunset the 12-hour hh one with the
                // marker, so a sunset at 19:10 shows as 07:10 PM.
                formatDate(strSunRiseDate, inputFormat1, "HH:mm aa");
                String newFormatData1 = newFormatData;
                formatDate(strSunSetDate, inputFormat1, "hh:mm aa");
                String newFormatData2 = newFormatData;
                tv_sunrise.setText("Sunrise\n" + newFormatData1);
                tv_sunset.setText("Sunset\n" + newFormatData2);

                getTime(strSunRiseDate);
                // sunRiseMilis is set only once local time has passed sunrise, to the minute: at
                // 08:30 with a 06:45 rise it is set, and at 06:30 it stays 0. The sunset check
                // below is the mirror image, so outside daylight one of the two stays 0.
                if (Integer.parseInt(strCurrHour) > Integer.parseInt(strHour)) {
                    sunRiseMilis = dailyData.getDailyForecasts().get(i).getSun().getEpochRise();
                } else if (Integer.parseInt(strCurrHour) == Integer.parseInt(strHour)) {
                    if (Integer.parseInt(strCurrMinute) > Integer.parseInt(strMinute)) {
                        sunRiseMilis = dailyData.getDailyForecasts().get(i).getSun().getEpochRise();
                    }
                }

                getTime(strSunSetDate);
                if (Integer.parseInt(strCurrHour) < Integer.parseInt(strHour)) {
                    sunSetMilis = dailyData.getDailyForecasts().get(i).getSun().getEpochSet();
                } else if (Integer.parseInt(strCurrHour) == Integer.parseInt(strHour)) {
                    if (Integer.parseInt(strCurrMinute) < Integer.parseInt(strMinute)) {
                        sunSetMilis = dailyData.getDailyForecasts().get(i).getSun().getEpochSet();
                    }
                }

                // Takes the current instant again and converts it to the location's zone, so
                // getTime can refresh year1, month1, day1 and the hour and minute pieces.
                Calendar main = Calendar.getInstance();

                try {
                    output = new SimpleDateFormat(inputFormat);
                    Log.e("DATE => ", main.getTime().toString());
                    newFormatData = output.format(main.getTime());

                    Log.e("TAG - newFormatData => ", newFormatData);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TAG - Moon phase => ", e.getMessage());
                }

                ConvertCurrentTimeZoneFormat(position, newFormatData);
                getTime(convertedFormat);
                main.setTime(new Date(Integer.parseInt(year1), Integer.parseInt(month1) - 1, Integer.parseInt(day1), Integer.parseInt(strHour), Integer.parseInt(strMinute)));
                Log.e("TAG", "TODAY => " + main.getTime().toString());
                main.add(Calendar.DAY_OF_YEAR, 1);
                Date dayAfterDate = main.getTime();
                // The first moon slot is labelled Today; the two later slots get their dates from
                // the branches below.
                tvMoonPhaseDate.setText("Today");

                // Full and New use localized strings; any other phase name from the forecast is
                // shown as it comes.
                if (dailyData.getDailyForecasts().get(i).getMoon().getPhase().equals("Full")) {
                    tvMoonPhase.setText(ctx.getResources().getString(R.string.full_moon));
                } else if (dailyData.getDailyForecasts().get(i).getMoon().getPhase().equals("New")) {
                    tvMoonPhase.setText(ctx.getResources().getString(R.string.new_moon));
                } else {
                    tvMoonPhase.setText(dailyData.getDailyForecasts().get(i).getMoon().getPhase());
                }
                // When today is a full or new moon, the next two slots are found by stepping 15
                // days from the moonrise date: the first step shows the opposite phase and the
                // second step the same phase again. strDateYear, strDateMonth and strDateDay come
                // from formatDate1; if that parse fails they keep older values, and a failure here
                // is caught and only printed.
                if (dailyData.getDailyForecasts().get(i).getMoon().getPhase().equals("Full")) {
                    ConvertCurrentTimeZoneFormat(position, dailyData.getDailyForecasts().get(i).getMoon().getRise());
                    formatDate1(convertedFormat, inputFormat, "MM/dd");
                    try {
                        main.setTime(new Date(Integer.parseInt(strDateYear), Integer.parseInt(strDateMonth) - 1, Integer.parseInt(strDateDay)));
                        main.add(Calendar.DAY_OF_YEAR, 15);
                        Date currentTime = main.getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                        futureDateAsString = sdf.format(currentTime);
                        tvMoonDate.setText(futureDateAsString);
                        tvMoonPhase1.setText(ctx.getResources().getString(R.string.new_moon));
                        ivFullNewMoon.setImageResource(R.drawable.new_moon);

                        main.setTime(new Date(currentTime.getYear(), currentTime.getMonth(), currentTime.getDate()));
                        main.add(Calendar.DAY_OF_YEAR, 15);
                        Date currentTime1 = main.getTime();
                        futureDateAsString = sdf.format(currentTime1);
                        tvMoonDate1.setText(futureDateAsString);
                        tvMoonPhase2.setText(ctx.getResources().getString(R.string.full_moon));
                        ivFullNewMoon1.setImageResource(R.drawable.full_moon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (dailyData.getDailyForecasts().get(i).getMoon().getPhase().equals("New")) {
                    ConvertCurrentTimeZoneFormat(position, dailyData.getDailyForecasts().get(i).getMoon().getRise());
                    formatDate1(dailyData.getDailyForecasts().get(i).getMoon().getRise(), inputFormat, "MM/dd");
                    try {
                        main.setTime(new Date(Integer.parseInt(strDateYear), Integer.parseInt(strDateMonth) - 1, Integer.parseInt(strDateDay)));
                        main.add(Calendar.DAY_OF_YEAR, 15);
                        Date currentTime = main.getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                        futureDateAsString = sdf.format(currentTime);
                        tvMoonDate.setText(futureDateAsString);
                        tvMoonPhase1.setText(ctx.getResources().getString(R.string.full_moon));
                        ivFullNewMoon.setImageResource(R.drawable.full_moon);

                        main.setTime(new Date(currentTime.getYear(), currentTime.getMonth(), currentTime.getDate()));
                        main.add(Calendar.DAY_OF_YEAR, 15);
                        Date currentTime1 = main.getTime();
                        futureDateAsString = sdf.format(currentTime1);
                        tvMoonDate1.setText(futureDateAsString);
                        tvMoonPhase2.setText(ctx.getResources().getString(R.string.new_moon));
                        ivFullNewMoon1.setImageResource(R.drawable.new_moon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Otherwise every forecast day is scanned for a Full or New phase. Each match
                    // overwrites the slots, so the last such day in the list is the one shown. The
                    // first slot gets that day's moonrise as MM/dd and the second the date 15 days
                    // later with the opposite phase; with no such day neither slot is set here.
                    for (int j = 0; j < dailyData.getDailyForecasts().size(); j++) {
                        if (dailyData.getDailyForecasts().get(j).getMoon().getPhase().equals("Full")) {
                            ConvertCurrentTimeZoneFormat(position, dailyData.getDailyForecasts().get(j).getMoon().getRise());
                            formatDate1(convertedFormat, inputFormat, "MM/dd");
                            tvMoonDate.setText(newFormatData);
                            tvMoonPhase1.setText(ctx.getResources().getString(R.string.full_moon));
                            ivFullNewMoon.setImageResource(R.drawable.full_moon);
                            try {
                                Date oldDate = new Date(Integer.parseInt(strDateYear), Integer.parseInt(strDateMonth) - 1, Integer.parseInt(strDateDay));
                                Calendar main1 = Calendar.getInstance();
                                main1.setTime(oldDate);
                                main1.add(Calendar.DAY_OF_YEAR, 15);
                                Date currentTime = main1.getTime();

                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                                futureDateAsString = sdf.format(currentTime);
                                tvMoonDate1.setText(futureDateAsString);
                                tvMoonPhase2.setText(ctx.getResources().getString(R.string.new_moon));
                                ivFullNewMoon1.setImageResource(R.drawable.new_moon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (dailyData.getDailyForecasts().get(j).getMoon().getPhase().equals("New")) {
                            ConvertCurrentTimeZoneFormat(position, dailyData.getDailyForecasts().get(j).getMoon().getRise());
                            formatDate1(convertedFormat, inputFormat, "MM/dd");
                            tvMoonDate.setText(newFormatData);
                            tvMoonPhase1.setText(ctx.getResources().getString(R.string.new_moon));
                            ivFullNewMoon.setImageResource(R.drawable.new_moon);
                            try {
                                Date oldDate = new Date(Integer.parseInt(strDateYear), Integer.parseInt(strDateMonth) - 1, Integer.parseInt(strDateDay));
                                Calendar main1 = Calendar.getInstance();
                                main1.setTime(oldDate);
                                main1.add(Calendar.DAY_OF_YEAR, 15);
                                Date currentTime = main1.getTime();

                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
                                futureDateAsString = sdf.format(currentTime);
                                tvMoonDate1.setText(futureDateAsString);
                                tvMoonPhase2.setText(ctx.getResources().getString(R.string.full_moon));
                                ivFullNewMoon1.setImageResource(R.drawable.full_moon);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Daily temperatures are treated as Fahrenheit: shown as given under the
                // Fahrenheit preference, otherwise converted through convertFtoC.
                if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
                    tvMinTemp.setText(dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue() + ctx.getResources().getString(R.string.degree2));
                    tvMaxTemp.setText(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue() + ctx.getResources().getString(R.string.degree2));
                } else {
                    tvMinTemp.setText(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue()) + ctx.getResources().getString(R.string.degree2));
                    tvMaxTemp.setText(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue()) + ctx.getResources().getString(R.string.degree2));
                }
                // Compares whole hours only: with rise 06, set 19 and now 20, Today is written
                // first and Tonight then replaces it; at 12 only Today applies.
                getTime(strSunRiseDate);
                String sunRise = strHour;
                if (Integer.parseInt(strCurrHour) >= Integer.parseInt(sunRise)) {
                    tvDayDesc.setText("Today" + " - " + dailyData.getDailyForecasts().get(i).getDay().getLongPhrase());
                }

                getTime(strSunSetDate);
                String sunSet = strHour;
                if (Integer.parseInt(strCurrHour) >= Integer.parseInt(sunSet)
                        || Integer.parseInt(strCurrHour) < Integer.parseInt(sunRise)) {
                    tvDayDesc.setText("Tonight" + " - " + dailyData.getDailyForecasts().get(i).getNight().getLongPhrase());
                }

            }

            // The icon choice uses whole hours only: day once the current hour reaches the sunrise
            // hour, night once it reaches the sunset hour or while it is before the sunrise hour.
            Days15DescModel days15DescModel = new Days15DescModel();

            getTime(strSunRiseDate);
            String sunRiseHour = strHour;
            if (Integer.parseInt(strCurrHour) >= Integer.parseInt(strHour)) {
                days15DescModel.setIsDay(true);
                days15DescModel.setWeatherIcon(dailyData.getDailyForecasts().get(i).getDay().getIcon());
            }

            getTime(strSunSetDate);
            // At least one of the two tests holds for any hour, since an hour below sunrise meets
            // this second one, so every entry gets an icon and an isDay flag.
            if (Integer.parseInt(strCurrHour) >= Integer.parseInt(strHour)
                    || Integer.parseInt(strCurrHour) < Integer.parseInt(sunRiseHour)) {
                days15DescModel.setIsDay(false);
                days15DescModel.setWeatherIcon(dailyData.getDailyForecasts().get(i).getNight().getIcon());
            }

            // The date, phrases and temperatures set here are what the daily detail screen
            // receives through mainDay15DescArray.
            days15DescModel.setDate(dailyData.getDailyForecasts().get(i).getDate());
            days15DescModel.setDayDesc(dailyData.getDailyForecasts().get(i).getDay().getLongPhrase());
            days15DescModel.setNightDesc(dailyData.getDailyForecasts().get(i).getNight().getLongPhrase());

            // toString keeps the raw Fahrenheit figure; convertFtoC gives the rounded Celsius
            // string.
            if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
                days15DescModel.setMinDegree(dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue().toString());
                days15DescModel.setMaxDegree(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue().toString());
            } else {
                days15DescModel.setMinDegree(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue()));
                days15DescModel.setMaxDegree(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue()));
            }
            day15DescArray.add(days15DescModel);
            daysCount++;
        }
        // Stores this page's whole daily list at the page's position.
        while (mainDay15DescArray.size() <= position) {
            mainDay15DescArray.add(null);
        }
        mainDay15DescArray.set(position, day15DescArray);

//        range bar chart
        rangeList = new ArrayList<>();
        // Exactly seven bars, from the first seven daily entries, so the forecast needs at least
        // seven days or get throws.
        for (int i = 0; i < 7; i++) {
            // inputFormat, with its offset, must fit the daily date string; if the parse fails,
            // newFormatData keeps its last value as the day label.
            formatDate(dailyData.getDailyForecasts().get(i).getDate(), inputFormat, "EEE");
            String dayName = newFormatData;
            BarData barData = new BarData();
            Float tempSpread;
            if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
                barData.setBarTitle(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue() + ctx.getResources().getString(R.string.degree2) + "/" + dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue() + ctx.getResources().getString(R.string.degree2) + "\n" + dayName);
                barData.setPinText(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue() + ctx.getResources().getString(R.string.degree2));
                // Bar length is the day's spread in the shown unit: 80/60 °F gives 20, or 27 − 16
                // = 11 in Celsius after each end is rounded.
                tempSpread = (Float.parseFloat(String.valueOf(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue()))
                        - Float.parseFloat(String.valueOf(dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue())));
            } else {
                barData.setBarTitle(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue()) + ctx.getResources().getString(R.string.degree2) + "/" + convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue()) + ctx.getResources().getString(R.string.degree2) + "\n" + dayName);
                barData.setPinText(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue()) + ctx.getResources().getString(R.string.degree2));
                tempSpread = (Float.parseFloat(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue()))
                        - Float.parseFloat(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue())));
            }
            barData.setBarValue(tempSpread);
            rangeList.add(barData);
        }
        mChartRange.setDataList(rangeList);
        mChartRange.setMaxValue(20);
        mChartRange.build();

//        72 hour
        hour72Array = new ArrayList<>();

        // Per-page hourly state starts over here; the flags and count below decide which rows open
        // a new day section (type 1).
        pointList = new ArrayList<>();
        pointList1 = new ArrayList<>();
        series = new ValueLineSeries();
        isTodayFlag = false;
        isTomorrowFlag = false;
        isOtherFlag = false;
        count = 0;

        hourlyData = allMainData.get(position).getWeatherHourlyModels();
        // Each hourly entry yields one 72-hour row; the first 24 also feed the 24-hour strip and
        // the precipitation chart.
        for (int i = 0; i < hourlyData.size(); i++) {

            // getTime splits the entry's date-time string, so the hour is the one written in the
            // string's own offset.
            getTime(hourlyData.get(i).getDateTime());
            // Turns the 00–23 hour into a 12-hour label: 15 → "3 pm", 12 → "12 pm", 07 → "7 am",
            // 00 → "12 am".
            if (Integer.parseInt(strHour) > 12 && Integer.parseInt(strHour) < 24) {
                dayStatus = "pm";
            } else if (Integer.parseInt(strHour) == 12) {
                dayStatus = "pm";
            } else {
                dayStatus = "am";
            }
            if (Integer.parseInt(strHour) < 10 && !strHour.equals("00")) {
                strHour = strHour.substring(1);
            }
            if (Integer.parseInt(strHour) >= 13) {
                strHour = String.valueOf(Integer.parseInt(strHour) - 12);
            }
            if (strHour.equals("00")) {
                strHour = "12";
            }

            HourDesc72Model hourDesc72Model = new HourDesc72Model();
            //get current time
            Calendar main = Calendar.getInstance();
            // Today and tomorrow are worked out in the location's zone. If parsing fails, nowInZone
            // stays null and setTime below throws.
            Date nowInZone = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
                newResultFormat1 = sdf.format(date);
                Log.e("TAG", "newResultFormat => " + newResultFormat1);
                ConvertCurrentTimeZoneFormat(position, newResultFormat1);
                nowInZone = new SimpleDateFormat(inputFormat).parse(convertedFormat);

            } catch (Exception e) {
                e.printStackTrace();
            }
            main.setTime(nowInZone);
            Date todayDate = main.getTime();
            // Tomorrow is today's instant plus one calendar day; both are printed as yyyy/MM/dd in
            // the location's zone below.
            main.add(Calendar.DAY_OF_YEAR, 1);
            Date tomorrowDate = main.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            sdf.setTimeZone(TimeZone.getTimeZone(timeZoneName));
            todayAsString = sdf.format(todayDate);
            Log.e("TAG-----TODAY", todayAsString);
            tomorrowAsString = sdf.format(tomorrowDate);
            Log.e("TAG-----TOMORROW", tomorrowAsString);

            // Epoch seconds for the entry; formatEpochToDate turns them into the location's
            // yyyy/MM/dd for the comparison.
            long entryEpochTime = hourlyData.get(i).getEpochDateTime();

            // date of this hourly entry
            String entryDate = formatEpochToDate(entryEpochTime, "yyyy/MM/dd");
            // Type 1 marks a row that opens a day section, type 0 an ordinary row. dayStatus is
            // only ever am or pm, so the first row dated today becomes the today header.
            if (entryDate.equals(todayAsString)) {
                if (isTodayFlag == false) {
                    if (dayStatus.equalsIgnoreCase("am") || dayStatus.equalsIgnoreCase("pm")) {
                        isTodayFlag = true;
                        hourDesc72Model.setType(1);
                    } else {
                        hourDesc72Model.setType(0);
                    }
                } else {
                    hourDesc72Model.setType(0);
                }
            } else if (entryDate.equals(tomorrowAsString)) {
                // Tomorrow's header is its first am row.
                if (isTomorrowFlag == false) {
                    if (dayStatus.equalsIgnoreCase("am")) {
                        isTomorrowFlag = true;
                        hourDesc72Model.setType(1);
                    } else {
                        hourDesc72Model.setType(0);
                    }
                } else {
                    hourDesc72Model.setType(0);
                }
            } else {
                // Later days: the first am row becomes a header and sets count to 1. Each
                // following row raises count until a row finds it at 23, which clears the flag and
                // the count, so the next am row opens a new section. A section thus holds the
                // header and 23 more rows before it can close.
                try {
                    input = new SimpleDateFormat("yyyy/MM/dd");
                    output = new SimpleDateFormat("EEEE, MMM dd");
                    Date parsedDate = input.parse(entryDate);
                    newDate = output.format(parsedDate);
                    if (isOtherFlag == false && dayStatus.equalsIgnoreCase("am")) {
                        isOtherFlag = true;
                        hourDesc72Model.setType(1);
                        count++;
                    } else {
                        if (count == 23) {
                            isOtherFlag = false;
                            count = 0;
                        } else {
                            count++;
                        }
                        Log.e("Count", count + "");
                        hourDesc72Model.setType(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error DayAfterTomorrow", e.getMessage());
                }
            }

            hourDesc72Model.setDayHeaderEpochTime((int) entryEpochTime);


            // Uses the 12-hour label worked out above.
            hourDesc72Model.setHour(strHour + " " + dayStatus);
            // Hourly temperatures, like the daily ones, are treated as Fahrenheit.
            if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
                temp = hourlyData.get(i).getTemperature().getValue() + ctx.getResources().getString(R.string.degree2);
                realFeelTemp = hourlyData.get(i).getRealFeelTemperature().getValue() + ctx.getResources().getString(R.string.degree2);
            } else {
                temp = convertFtoC(hourlyData.get(i).getTemperature().getValue()) + ctx.getResources().getString(R.string.degree2);
                realFeelTemp = convertFtoC(hourlyData.get(i).getRealFeelTemperature().getValue()) + ctx.getResources().getString(R.string.degree2);
            }
            hourDesc72Model.setTemp(temp);
            hourDesc72Model.setRealTemp(realFeelTemp);
            hourDesc72Model.setHourDesc(hourlyData.get(i).getIconPhrase());

//            mps conversion
            hourDesc72Model.setWindSpeedValue(String.valueOf(Math.round(hourlyData.get(i).getWind().getSpeed().getValue() * 0.44704D)));
            //direction
            if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("E")) {
                direction = "East";

            } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("W")) {
                direction = "West";

            } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("N")) {
                direction = "North";

            } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("S")) {
                direction = "South";

            } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("SE")) {
                direction = "SouthEast";

            } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("SW")) {
                direction = "SouthWest";

            } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("NE")) {
                direction = "NorthEast";
            } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("NW")) {
                direction = "NorthWest";
            }
            // Uses the same eight-code mapping as the current conditions, with the same carry-over
            // for any other code.
            hourDesc72Model.setWindDirection(direction);

            hourDesc72Model.setWeatherIcon(hourlyData.get(i).getWeatherIcon());
//            preciptation degree
            hourDesc72Model.setPrecipitationProbability(hourlyData.get(i).getPrecipitationProbability());

            hour72Array.add(hourDesc72Model);
            // Only the first 24 hourly entries go to the strip; the adapter gets the whole growing
            // list after each add.
            if (i < 24) {
                Hour24Model hour24Model = new Hour24Model();
                if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
                    hour24Model.setHourDegree(hourlyData.get(i).getTemperature().getValue());
                } else {
                    // parseInt needs convertFtoC to return a whole-number string, which its
                    // rounding gives.
                    hour24Model.setHourDegree(Integer.parseInt(convertFtoC(hourlyData.get(i).getTemperature().getValue())));
                }
                hour24Model.setTime(strHour + " " + dayStatus);
                hour24Model.setWeatherIcon(hourlyData.get(i).getWeatherIcon());
                hour24Model.setPrecipitation(hourlyData.get(i).getPrecipitationProbability());
                hour24Array.add(hour24Model);
                hour24Adapter.setAllHourDegreeData(hour24Array, position);
            }
            if (i < 24) {
                try {
                    // Passes through String and Float parsing; a value that does not parse is
                    // skipped with its stack trace printed, so that hour is left out of the chart.
                    Float precipitation = Float.parseFloat(String.valueOf(hourlyData.get(i).getPrecipitationProbability()));
                    Log.e("TAG", "" + precipitation);
                    series.addPoint(new ValueLinePoint(strHour + " " + dayStatus, precipitation));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Same padding as for the daily list, so each page's 72-hour rows sit at that page's
        // position.
        while (mainHour72Array.size() <= position) {
            mainHour72Array.add(null);
        }
        mainHour72Array.set(position, hour72Array);
        series.setColor(0xFF56B7F1);
        // The series goes to this page's freshly inflated chart; with no points the chart is
        // hidden and the no-data text is shown instead.
        mCubicValueLineChart.addSeries(series);
        mCubicValueLineChart.startAnimation();
        if (series.getSeries().size() > 0) {
            mCubicValueLineChart.setVisibility(View.VISIBLE);
            tvPrecipitationNoData.setVisibility(View.GONE);
        } else {
            mCubicValueLineChart.setVisibility(View.GONE);
            tvPrecipitationNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses comingDate with inputFormat, so the string must carry an offset in that pattern's
     * form, then writes the same instant into convertedFormat in timeZoneName's zone. Example:
     * 10:00:00+00:00 becomes 15:30:00+05:30 for a zone five and a half hours ahead.
     * TimeZone.getTimeZone falls back to GMT for an ID it does not know. On a parse error this
     * only logs, and convertedFormat keeps what the previous call left.
     */
    public void ConvertCurrentTimeZoneFormat(int position, String comingDate) {
        DateFormat formatter;
        Date date;
        try {
            Log.e("TAG - comingDate => ", comingDate);
            formatter = new SimpleDateFormat(inputFormat);
            date = formatter.parse(comingDate);
            TimeZone zone = TimeZone.getTimeZone(timeZoneName);
            formatter.setTimeZone(zone);
            convertedFormat = formatter.format(date);
            System.out.println(formatter.format(date));
        } catch (ParseException exception) {
            Log.e("TAG", "Time Zone Conversion problem => " + exception.getMessage());
            exception.printStackTrace();
        }
    }


    /**
     * Sets epocTime to the epoch seconds of newDate. The round trip through the location's zone
     * keeps the same instant, so the result equals a plain parse. If parsing fails, date stays
     * null, the outer catch logs the error, and epocTime keeps its previous value. getTime runs
     * first and overwrites the shared date and time pieces.
     */
    public void getEpocTimeFromDate(int position, String newDate) {
        try {
            getTime(newDate);
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            Date date = null;
            String newDateText = null;
            try {
                Date myDate = sdf.parse(newDate);
                SimpleDateFormat sdf2 = new SimpleDateFormat(inputFormat);
                sdf2.setTimeZone(TimeZone.getTimeZone(allMainData.get(position).getTimeZoneName()));

                newDateText = sdf2.format(myDate);
                date = sdf2.parse(newDateText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("TAG", "11111111 => " + date.toString());

            // Date.getTime is in milliseconds; dividing by 1000 gives seconds and drops any
            // leftover milliseconds.
            epocTime = date.getTime() / 1000L;
            Log.e("TAG", "3333 => " + epocTime);

        } catch (Exception e) {
            Log.e("TAG", "get Epoc Time Error => " + e.getMessage());
        }
    }

    /**
     * The UTC zone set first is replaced before use, so the date comes out in this location's
     * zone, as today and tomorrow are.
     */
    private String formatEpochToDate(long epocTime, String format) {
        SimpleDateFormat fm = new SimpleDateFormat(format);
        fm.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendarTimeZone = Calendar.getInstance();
        // Converts epoch seconds to milliseconds: 90 becomes 90000.
        calendarTimeZone.setTimeInMillis(epocTime * 1000);
        fm.setTimeZone(TimeZone.getTimeZone(timeZoneName));
        receivedDate = fm.format(calendarTimeZone.getTime());
        return receivedDate;
    }

    /**
     * Works like formatDate but splits only the date part, into strNewdate and the strDate* trio.
     * A parse failure comes before any field is written, so all of them keep their earlier values.
     */
    private void formatDate1(String comingDate, String parseFormat, String currFormat) {
        {
            try {
                input = new SimpleDateFormat(parseFormat);
                output = new SimpleDateFormat(currFormat);
                Date parsedDate = input.parse(comingDate);
                newFormatData = output.format(parsedDate);
                strNewdate = comingDate.split("T")[0];
                String str1[] = strNewdate.split("-");
                strDateYear = str1[0];
                strDateMonth = str1[1];
                strDateDay = str1[2];

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG", "ERROR on formateDate()" + e.getMessage());
            }
        }

    }

    /**
     * Parses comingDate with parseFormat and writes it back in currFormat into newFormatData. It
     * then splits the raw string: the date part into strdate and strDateYear, strDateMonth and
     * strDateDay, and the time part before any '+' into strtime and the strSun* trio. A parse
     * failure skips every assignment. A string without 'T', or with fewer than three date or time
     * pieces, throws after newFormatData is set, so only the fields written before that point
     * change.
     */
    private void formatDate(String comingDate, String parseFormat, String currFormat) {
        {
            try {
                input = new SimpleDateFormat(parseFormat);
                output = new SimpleDateFormat(currFormat);
                Date parsedDate = input.parse(comingDate);
                newFormatData = output.format(parsedDate);
                strdate = comingDate.split("T")[0];
                // strdate is split into year, month and day
                String str1[] = strdate.split("-");
                strDateYear = str1[0];
                strDateMonth = str1[1];
                strDateDay = str1[2];

                strtime = comingDate.split("T")[1].split("\\+")[0];

                String stime[] = strtime.split(":");
                strSunHour = stime[0];
                strSunMinute = stime[1];
                strSunSecond = stime[2];

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("TAG", "ERROR on formateDate()" + e.getMessage());
            }
        }

    }

    /**
     * Swaps in a new list and rebuilds the pages. Each rebuilt page replaces its own entries in
     * mainHour72Array and mainDay15DescArray.
     */
    public void setAllData(ArrayList<MainHourlyDailyCurrModel> allMainData) {
        this.allMainData = allMainData;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's view; the shared view fields can still refer to it until another page
        // is built.
        container.removeView((View) object);
    }

    /**
     * Rounds after converting. For example 75°F gives 23.89, shown as 24. AppGlobals.convertFtoC
     * does the conversion, with US symbols so it reads back in any locale.
     */
    private String convertFtoC(Integer temperature) {
        return AppGlobals.convertFtoC(temperature);
    }

    /**
     * Returns now plus i days as Date.toString text in the device zone.
     */
    private String getFutureDate(int i) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, i);
        Date newDate = cal.getTime();
        return String.valueOf(newDate);
    }

    /**
     * Stores the calendar in the calendar field as a side effect and returns the current instant.
     */
    private Date getTodayDate() {
        calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        return today;
    }

    //    time gethering method
    private void getTime(String datetime) {

        // Splits a string of the form date 'T' time, with an optional +offset: year1, month1 and
        // day1 come from the date, and strHour, strMinute and strSecond from the time. Nothing is
        // parsed or converted, so for 07:05:09+05:30 the time pieces are exactly 07, 05 and 09. A
        // string without 'T', or with fewer than three pieces on either side, throws, and nothing
        // here catches it.
        strdate1 = datetime.split("T")[0];
        // strdate1 is split into year, month and day
        String str1[] = strdate1.split("-");
        year1 = str1[0];
        month1 = str1[1];
        day1 = str1[2];

        String time = datetime.split("T")[1].split("\\+")[0];

        String stime[] = time.split(":");
        strHour = stime[0];
        strMinute = stime[1];
        strSecond = stime[2];
    }

    /**
     * Draws a half-pie of daylight for the page: a 180° arc, rotated by 180°, with no hole,
     * legend, description or touch handling. It must run after setData, which sets
     * newResultFormat, timeZoneName and the sun values it reads.
     */
    private void setPieChart(int position) {
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setDrawHoleEnabled(false);

        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setHoleRadius(0f);
        mChart.setDrawCenterText(false);

        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

        mChart.setMaxAngle(180f);
        mChart.setRotationAngle(180f);

        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.setEntryLabelTextSize(12f);

        ConvertCurrentTimeZoneFormat(position, newResultFormat);
        // Converts the page's starting instant to local form and then to epocTime seconds, the
        // "now" that the slices are measured against.
        getEpocTimeFromDate(position, convertedFormat);

        // The clock ticks in the location's zone rather than the device's.
        digitalClock1.setTimeZone(allMainData.get(position).getTimeZoneName());
        Log.e("TAG", "Current Ms => " + epocTime + "\nSun Rise => " + sunRiseMilis + "\nSun Set => " + sunSetMilis);
        // The elapsed part of daylight in percent. For example rise 0, set 36000 and now 9000 give
        // 75% remaining and 25% elapsed. The long division truncates; a totalDuration of 0 (no
        // forecast day dated today) gives 0, and so no slices.
        long totalDuration = sunSetMilis - sunRiseMilis;
        long totaltime = sunSetMilis - epocTime;
        double percentage = totalDuration == 0 ? 0 : (Math.abs(totaltime) * 100) / totalDuration;
        double newpercentage = 100 - Math.abs(percentage);
        Log.e("TAG", "setData: " + totalDuration + " >> " + totaltime + " >> " + percentage + " >>" + newpercentage + " >> " + epocTime);
        ArrayList<PieEntry> entries = new ArrayList<>();
        int[] data = new int[2];
        // Both slices are added only when each share is above 0; otherwise the data set is empty.
        // Both come from the same truncated percentage, so they add up to 100.
        if (newpercentage > 0 && percentage > 0) {
            entries.add(new PieEntry((float) newpercentage));
            entries.add(new PieEntry((float) percentage));
            data[0] = ctx.getResources().getColor(R.color.map1);
        }
        // Colours apply in entry order: the first slice gets map1 and the second map2.
        data[1] = ctx.getResources().getColor(R.color.map2);

        PieDataSet dataSet = new PieDataSet(entries);
        dataSet.setColors(data);

        PieData data1 = new PieData(dataSet);
        // A value text size of 0 keeps the formatted percentages from showing.
        data1.setValueFormatter(new PercentFormatter());
        data1.setValueTextSize(0f);
        mChart.setData(data1);


        mChart.invalidate();
        // Waits 3 s for layout before measuring. The runnable reads the mChart field when it runs,
        // so if another page was built in the meantime, it measures that page's chart.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mChartHeight = mChart.getMeasuredHeight();
                moveOffScreen();
            }
        }, 3000);

    }

    /**
     * Gives view1 a top margin of half the chart's measured height, so a 400 px chart gives a 200
     * px margin; 341 is used when the height was still 0. Both views need RelativeLayout
     * parameters or the casts throw. The display height is only logged.
     */
    private void moveOffScreen() {
        Display display = ctx.getWindowManager().getDefaultDisplay();
        int height = display.getHeight();

        Log.e("TAG", "moveOffScreen: " + (int) (height * 0.65));
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
        params1.setMargins(0, 0, 0, 0);
        mChart.setLayoutParams(params1);

        int halfChartHeight = mChartHeight / 2;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view1.getLayoutParams();

        Log.e("TAG", "devideheight: " + mChartHeight + " >> " + halfChartHeight);
        if (halfChartHeight != 0) {
            params.setMargins(0, halfChartHeight, 0, 0);
        } else {
            params.setMargins(0, 341, 0, 0);
        }
        view1.setLayoutParams(params);
    }


    /**
     * POSITION_NONE makes ViewPager drop and re-create every page on notifyDataSetChanged, which
     * is how setAllData refreshes the pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * instantiateItem returns the page view itself as its key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Loads a wind map page, centred on and marked at the saved coordinates for page i, into the
     * page's WebView. The coordinates come from the locationlatlong preference list, so index i
     * must exist there. JavaScript is enabled for the embedded page, links load in the same
     * WebView, and a load error shows both a toast and an alert with the error text.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startWebView(int i) {
        arrLatlong = AppGlobals.getObjectPreferences(ctx, "locationlatlong");
        // Latitude and longitude are inserted twice: once for the map centre and once for the
        // detail point.
        String url = "https://embed.windy.com/embed2.html?lat=" + arrLatlong.get(i).getLatitude() + "&lon=" + arrLatlong.get(i).getLongitude() + "&zoom=5&level=surface&overlay=wind&menu=&message=&marker=&calendar=&pressure=&type=map&location=coordinates&detail=&detailLat=" + arrLatlong.get(i).getLatitude() + "&detailLon=" + arrLatlong.get(i).getLongitude() + "&metricWind=default&metricTemp=default";

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        myWebView.setNestedScrollingEnabled(true);
        final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
        myWebView.setWebViewClient(new WebViewClient() {
            // Returning true after loadUrl keeps navigation inside this WebView instead of handing
            // it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("TAG", "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                Log.i("TAG", "Finished loading URL: " + url);
            }

            // startWebView creates one dialog per page; it is reused, with its text replaced, for
            // every error.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("TAG", "Error on Radar: " + description);
                Toast.makeText(ctx, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }
        });
        myWebView.loadUrl(url);
    }

    /**
     * The tags read here hold page positions, as instantiateItem sets them. The 72-hour screen
     * gets the whole mainHour72Array plus the position and the location's zone; the daily screen
     * gets the whole mainDay15DescArray, the position and the size of that page's list. The lists
     * travel through the Serializable putExtra overload, so their elements must be serializable.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.llMain24Hour:
                int position1 = (int) v.getTag();
                intent = new Intent(ctx, Hours72DescActivity.class);
                intent.putExtra("position", position1);
                intent.putExtra("timeZoneName", allMainData.get(position1).getTimeZoneName());
                intent.putExtra("mainHour72Array", mainHour72Array);
                ctx.startActivity(intent);
                break;
            case R.id.llTitle24Hour:
                int position = (int) v.getTag();
                intent = new Intent(ctx, Hours72DescActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("timeZoneName", allMainData.get(position).getTimeZoneName());
                intent.putExtra("mainHour72Array", mainHour72Array);
                ctx.startActivity(intent);
                break;

            case R.id.llTitleNext7Days:
                int position2 = (int) v.getTag();
                intent = new Intent(ctx, Day15DescActivity.class);
                // That page's entry was stored when the page was built, so it is set for any page
                // whose header can be tapped.
                intent.putExtra("count", mainDay15DescArray.get(position2).size());
                intent.putExtra("position", position2);
                intent.putExtra("mainDay15DescArray", mainDay15DescArray);
                ctx.startActivity(intent);
                break;
            case R.id.ll15DayDesc:
                int id = (int) v.getTag();
                intent = new Intent(ctx, Day15DescActivity.class);
                intent.putExtra("count", mainDay15DescArray.get(id).size());
                intent.putExtra("position", id);
                intent.putExtra("mainDay15DescArray", mainDay15DescArray);
                ctx.startActivity(intent);
                break;

        }

    }
}
