/*
 * Drives MainActivity under Robolectric against the forecast data StandIn serves, giving each test
 * a fresh app from StandIn.freshApp. startMain stores the cities and waits until the pager has one
 * page per city and has built pages. page, text and row find a built page by its tag, read a
 * TextView, and lay out a list so its rows exist. cityWhere picks cities from StandIn's table by
 * their current local hour, so which cities are used depends on the wall clock. The tests cover a
 * filled page and its charts, detail screens after a restart, day labels tied to the city's zone,
 * a comma-decimal locale, refetching on a timer, and a run with StandIn stopped.
 */
package com.telnono.daily.live.forecast;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.telnono.daily.live.forecast.activity.Day15DescActivity;
import com.telnono.daily.live.forecast.activity.Hours72DescActivity;
import com.telnono.daily.live.forecast.activity.MainActivity;
import com.telnono.daily.live.forecast.adapter.Hour24Adapter;
import com.telnono.daily.live.forecast.globals.AppConstants;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.model.Days15DescModel;
import com.telnono.daily.live.forecast.model.Hour24Model;
import com.velvonex.charts.ChartProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3, J4, J5, J12 and the page's charts: MainActivity's forecast pages fed by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = StandIn.freshApp();
    }

    /**
     * Locations are stored before the activity is built, so it finds them when it is created.
     */
    static ActivityController<MainActivity> startMain(Application app, String... cities) throws Exception {
        StandIn.storeLocations(app, cities);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final ViewPager pager = controller.get().findViewById(R.id.viewPager);
        // With ViewPager's default offscreen limit of 1, only the current page and one neighbour
        // are built. So 3 cities give 3 in the adapter but 2 children.
        StandIn.waitUntil(() -> pager.getAdapter().getCount() == cities.length && pager.getChildCount() == Math.min(cities.length, 2));
        return controller;
    }

    /** The page built for a position (each page's 24-hour title carries its position as tag). */
    static View page(ViewPager pager, int position) {
        // Only built children are searched, so a position whose page is not built gives null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Comparing Integer.valueOf(position) with equals avoids a crash on a null tag and
            // compares by value.
            if (Integer.valueOf(position).equals(pager.getChildAt(i).findViewById(R.id.llTitle24Hour).getTag())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // An exact 1080 by 1920 measure and layout makes the list bind the rows that fit. A row
        // that is not laid out gives a null holder, and the next line then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    interface CityTest {
        boolean holds(String[] cols) throws Exception;
    }

    /** The first city of the stand-in's table (name, country, latitude, longitude, zone) that passes the test. */
    private static String cityWhere(CityTest test) throws Exception {
        // The path is relative to the working directory.
        for (String line : Files.readAllLines(Paths.get("stubs/forecastserver/cities.tsv"))) {
            String[] cols = line.split("\t");
            // Skips short lines and the header row, whose latitude column starts with "lat". The
            // first passing line in file order wins.
            if (cols.length > 4 && !cols[2].startsWith("lat") && test.holds(cols)) {
                return cols[0];
            }
        }
        throw new AssertionError("no such city in the stand-in's table");
    }

    private static int hourNow(String[] cols) {
        // Uses the city's zone column, so the answer changes with the wall clock.
        return ZonedDateTime.now(ZoneId.of(cols[4])).getHour();
    }

    /** A city where it is now between 10:00 and 15:00, so its sun is up. */
    private static String cityInDaylight() throws Exception {
        // Also requires a latitude within 56 degrees of the equator.
        return cityWhere(cols -> hourNow(cols) >= 10 && hourNow(cols) < 15 && Math.abs(Double.parseDouble(cols[2])) < 56);
    }

    @Test
    public void aStoredLocationGetsAFilledPageWithItsCharts() throws Exception {
        String city = cityInDaylight();
        // Set before the activity starts, so the wind speed is shown in kph.
        AppGlobals.setStringPreferences(app, AppConstants.SPEED_MEASURE_KEY, "kph");
        MainActivity main = startMain(app, city).get();
        View page = page((ViewPager) main.findViewById(R.id.viewPager), 0);
        assertEquals(city, text(page, R.id.tvCityName));
        // The page's own text is the failure message, so a mismatch shows what was displayed.
        assertTrue(text(page, R.id.tvTemp), text(page, R.id.tvTemp).matches("-?\\d+°C"));
        assertTrue(text(page, R.id.tvMaxTemp).matches("-?\\d+°") && text(page, R.id.tvMinTemp).matches("-?\\d+°"));
        assertTrue(text(page, R.id.tvDayDesc).startsWith("Today - "));
        // Compares against the rounded metric wind speed in the current-conditions JSON StandIn
        // serves for the city.
        JSONObject now = new JSONArray(StandIn.forecast(city, "currentconditions/v1/")).getJSONObject(0);
        assertEquals(Math.round(now.getJSONObject("Wind").getJSONObject("Speed").getJSONObject("Metric").getDouble("Value")) + " kph",
                text(page, R.id.tvWindSpeed));
        assertEquals(24, ((RecyclerView) page.findViewById(R.id.rv24Hour)).getAdapter().getItemCount());

        ChartProgressBar range = page.findViewById(R.id.ChartProgressBar);
        assertEquals(7, range.getChildCount());
        for (int i = 0; i < 7; i++) {
            LinearLayout bar = (LinearLayout) range.getChildAt(i);
            // Child order follows ChartProgressBar's makeBar: pin at 0, ProgressBar at 1, title at
            // 2.
            String title = ((TextView) bar.getChildAt(2)).getText().toString();
            assertTrue(title, title.matches("-?\\d+°/-?\\d+°\n\\w{3}"));
            // "25°/14°\nMon" splits into 25, 14 and Mon.
            String[] maxMin = title.split("°/|°\n");
            ProgressBar fill = (ProgressBar) bar.getChildAt(1);
            int spread = Integer.parseInt(maxMin[0]) - Integer.parseInt(maxMin[1]);
            // Expects the max-minus-min spread capped at 20 and scaled by 100. A spread of 11
            // gives 1100, and a spread of 24 gives 2000, the full bar.
            assertEquals(Math.min(spread, 20) * 100, fill.getProgress());
            assertEquals(2000, fill.getMax());
        }
        // The first pin shows the same text as the page's maximum temperature.
        assertEquals(text(page, R.id.tvMaxTemp), ((TextView) ((LinearLayout) range.getChildAt(0)).getChildAt(0)).getText().toString());
        PieChart sun = page.findViewById(R.id.chart1);
        assertEquals(2, sun.getData().getDataSet().getEntryCount());
    }

    @Test
    public void detailScreensShowTheTappedPagesOwnHoursAndDaysAfterARebuild() throws Exception {
        ActivityController<MainActivity> controller = startMain(app, "London", "Sydney");
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        View before = page(pager, 1);
        // Switched to Fahrenheit before a full stop and restart, so the pages are rebuilt after
        // the change.
        AppGlobals.setBooleanPreferences(app, "isFerenhit", true);
        controller.pause().stop().restart().start().resume();
        // The reference comparison waits for a new view at position 1, not the one captured before
        // the restart.
        StandIn.waitUntil(() -> pager.getChildCount() == 2 && page(pager, 1) != before);
        View second = page(pager, 1);

        second.findViewById(R.id.llTitleNext7Days).performClick();
        Intent days = shadowOf(main).getNextStartedActivity();
        assertEquals(Day15DescActivity.class.getName(), days.getComponent().getClassName());
        RecyclerView dayList = Robolectric.buildActivity(Day15DescActivity.class, days).setup().get().findViewById(R.id.rvDay15Desc);
        assertEquals(15, dayList.getAdapter().getItemCount());
        // The first of the 15 days shows the page's max and min joined by " / ".
        assertEquals(text(second, R.id.tvMaxTemp) + " / " + text(second, R.id.tvMinTemp), text(row(dayList, 0), R.id.tvMaxMinDegree));

        View firstHour = row((RecyclerView) second.findViewById(R.id.rv24Hour), 0);
        firstHour.findViewById(R.id.llMain24Hour).performClick();
        Intent hours = shadowOf(main).getNextStartedActivity();
        assertEquals(Hours72DescActivity.class.getName(), hours.getComponent().getClassName());
        RecyclerView hourList = Robolectric.buildActivity(Hours72DescActivity.class, hours).setup().get().findViewById(R.id.rvHour72Desc);
        assertEquals(72, hourList.getAdapter().getItemCount());
        View hourRow = row(hourList, 0);
        // The first of the 72 hours must match the tapped first hour in time and temperature, and
        // it starts a day, so its header shows.
        assertEquals(text(firstHour, R.id.tvHour), text(hourRow, R.id.tvHour72));
        assertTrue(text(hourRow, R.id.tvRealFeelTemp).startsWith(text(firstHour, R.id.tvHourDegree) + " - RealFeel"));
        assertEquals(View.VISIBLE, hourRow.findViewById(R.id.tvHeaderDay).getVisibility());
        assertTrue(text(hourRow, R.id.tvHeaderDay).length() > 0);
    }

    @Test
    public void daysAndDayHeadersFollowTheCitysClockNotThePhones() throws Exception {
        // A city where it is now before the hour of today's sunrise.
        String early = cityWhere(cols -> hourNow(cols) < Integer.parseInt(new JSONObject(StandIn.forecast(cols[0], "forecasts/v1/daily/15day/"))
                .getJSONArray("DailyForecasts").getJSONObject(0).getJSONObject("Sun").getString("Rise").substring(11, 13)));
        String daylight = cityInDaylight();
        TimeZone phone = TimeZone.getDefault();
        // The phone's midnight comes at 5 am in the daylight city.
        TimeZone.setDefault(new SimpleTimeZone(TimeZone.getTimeZone(StandIn.zone(daylight)).getOffset(System.currentTimeMillis()) - 5 * 3600000, "phone"));
        try {
            MainActivity main = startMain(app, early, daylight).get();
            ViewPager pager = main.findViewById(R.id.viewPager);
            page(pager, 0).findViewById(R.id.llTitleNext7Days).performClick();
            // The extra is the serialized day lists, one list per page; index 0 is the early city.
            ArrayList<ArrayList<Days15DescModel>> days = (ArrayList<ArrayList<Days15DescModel>>) shadowOf(main).getNextStartedActivity().getSerializableExtra("mainDay15DescArray");
            // Every day of the early city must have its day flag and icon set.
            for (Days15DescModel day : days.get(0)) {
                assertNotNull(day.getIsDay());
                assertNotNull(day.getWeatherIcon());
            }

            page(pager, 1).findViewById(R.id.llTitle24Hour).performClick();
            RecyclerView hourList = Robolectric.buildActivity(Hours72DescActivity.class, shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.rvHour72Desc);
            ArrayList<String> headers = new ArrayList<>();
            for (int i = 0; i < hourList.getAdapter().getItemCount(); i++) {
                // Rows are created and bound by hand, so every one of the positions is bound, not
                // just the ones that fit on screen.
                RecyclerView.ViewHolder row = hourList.getAdapter().createViewHolder(hourList, 0);
                hourList.getAdapter().bindViewHolder(row, i);
                if (row.itemView.findViewById(R.id.tvHeaderDay).getVisibility() == View.VISIBLE) {
                    headers.add(text(row.itemView, R.id.tvHeaderDay) + " from " + text(row.itemView, R.id.tvHour72));
                }
            }
            // The first header must be Today. The second must start at 12 am, the city's midnight,
            // which on the phone's clock is 7 pm.
            assertEquals("Today", headers.get(0).split(" ")[0]);
            assertEquals("Tomorrow from 12 am", headers.get(1));
        } finally {
            TimeZone.setDefault(phone);
        }
    }

    @Test
    public void aPageIsBuiltInACommaDecimalLocaleAndAShortHourListGetsItsOwnRows() throws Exception {
        Locale phone = Locale.getDefault();
        // The German locale writes decimals with a comma, yet the page must still show a
        // whole-degree temperature.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity main = startMain(app, "London").get();
            View page = page((ViewPager) main.findViewById(R.id.viewPager), 0);
            assertTrue(text(page, R.id.tvTemp), text(page, R.id.tvTemp).matches("-?\\d+°C"));
            ArrayList<Hour24Model> hours = new ArrayList<>();
            // A three-hour list replaces the 24-hour one; its rows must still bind, the third
            // reading "3 am".
            for (int i = 1; i <= 3; i++) {
                Hour24Model hour = new Hour24Model();
                hour.setHourDegree(10);
                hour.setTime(i + " am");
                hour.setWeatherIcon(1);
                hour.setPrecipitation(0);
                hours.add(hour);
            }
            RecyclerView strip = page.findViewById(R.id.rv24Hour);
            strip.setAdapter(new Hour24Adapter(main, hours, null));
            assertEquals("3 am", text(row(strip, 2), R.id.tvHour));
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    public void theForecastIsFetchedAgainEveryStoredPeriod() throws Exception {
        // 3600000 ms is one hour.
        AppGlobals.setIntPreferences(app, AppConstants.FREQ_UPDATE_PERIOD, 3600000);
        MainActivity main = startMain(app, "London").get();
        // The progress dialog of the first fetch.
        Dialog first = ShadowDialog.getLatestDialog();
        // Up to 59 minutes of idle time, no new dialog appears; at 60 minutes, a second fetch
        // shows a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertEquals(first, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        StandIn.waitUntil(() -> !second.isShowing());
        // After the refetch the pager still has one page, so the new data replaces the old instead
        // of adding to it.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void withTheStandInStoppedThereIsNoCrashAndNoPage() throws Exception {
        // Stopped before the activity starts, so every forecast request fails.
        StandIn.stop();
        try {
            StandIn.storeLocations(app, "London");
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            Dialog progress = ShadowDialog.getLatestDialog();
            StandIn.waitUntil(() -> !progress.isShowing());
            // The progress dialog closes and no page is created.
            assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        } finally {
            // Restarted in finally, so later tests find StandIn running even if an assertion
            // fails.
            StandIn.start();
        }
    }
}
