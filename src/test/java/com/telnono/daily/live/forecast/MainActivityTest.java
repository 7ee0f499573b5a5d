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
import com.telnono.daily.live.forecast.globals.AppConstants;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.velvonex.charts.ChartProgressBar;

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

import static org.junit.Assert.assertEquals;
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

    static ActivityController<MainActivity> startMain(Application app, String... cities) throws Exception {
        StandIn.storeLocations(app, cities);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final ViewPager pager = controller.get().findViewById(R.id.viewPager);
        StandIn.waitUntil(() -> pager.getAdapter().getCount() == cities.length && pager.getChildCount() == Math.min(cities.length, 2));
        return controller;
    }

    /** The page built for a position (each page's 24-hour title carries its position as tag). */
    static View page(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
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
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A city of the stand-in's table where it is now between 10:00 and 15:00, so its sun is up. */
    private static String cityInDaylight() throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/forecastserver/cities.tsv"))) {
            String[] cols = line.split("\t");
            if (cols.length > 4 && !cols[2].startsWith("lat")) {
                int hour = ZonedDateTime.now(ZoneId.of(cols[4])).getHour();
                if (hour >= 10 && hour < 15 && Math.abs(Double.parseDouble(cols[2])) < 56) {
                    return cols[0];
                }
            }
        }
        throw new AssertionError("no city in daylight");
    }

    @Test
    public void aStoredLocationGetsAFilledPageWithItsCharts() throws Exception {
        String city = cityInDaylight();
        MainActivity main = startMain(app, city).get();
        View page = page((ViewPager) main.findViewById(R.id.viewPager), 0);
        assertEquals(city, text(page, R.id.tvCityName));
        assertTrue(text(page, R.id.tvTemp), text(page, R.id.tvTemp).matches("-?\\d+°C"));
        assertTrue(text(page, R.id.tvMaxTemp).matches("-?\\d+°") && text(page, R.id.tvMinTemp).matches("-?\\d+°"));
        assertTrue(text(page, R.id.tvDayDesc).startsWith("Today - "));
        assertEquals(24, ((RecyclerView) page.findViewById(R.id.rv24Hour)).getAdapter().getItemCount());

        ChartProgressBar range = page.findViewById(R.id.ChartProgressBar);
        assertEquals(7, range.getChildCount());
        for (int i = 0; i < 7; i++) {
            LinearLayout bar = (LinearLayout) range.getChildAt(i);
            String title = ((TextView) bar.getChildAt(2)).getText().toString();
            assertTrue(title, title.matches("-?\\d+°/-?\\d+°\n\\w{3}"));
            String[] maxMin = title.split("°/|°\n");
            ProgressBar fill = (ProgressBar) bar.getChildAt(1);
            int spread = Integer.parseInt(maxMin[0]) - Integer.parseInt(maxMin[1]);
            assertEquals(Math.min(spread, 20) * 100, fill.getProgress());
            assertEquals(2000, fill.getMax());
        }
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
        AppGlobals.setBooleanPreferences(app, "isFerenhit", true);
        controller.pause().stop().restart().start().resume();
        StandIn.waitUntil(() -> pager.getChildCount() == 2 && page(pager, 1) != before);
        View second = page(pager, 1);

        second.findViewById(R.id.llTitleNext7Days).performClick();
        Intent days = shadowOf(main).getNextStartedActivity();
        assertEquals(Day15DescActivity.class.getName(), days.getComponent().getClassName());
        RecyclerView dayList = Robolectric.buildActivity(Day15DescActivity.class, days).setup().get().findViewById(R.id.rvDay15Desc);
        assertEquals(15, dayList.getAdapter().getItemCount());
        assertEquals(text(second, R.id.tvMaxTemp) + " / " + text(second, R.id.tvMinTemp), text(row(dayList, 0), R.id.tvMaxMinDegree));

        View firstHour = row((RecyclerView) second.findViewById(R.id.rv24Hour), 0);
        firstHour.findViewById(R.id.llMain24Hour).performClick();
        Intent hours = shadowOf(main).getNextStartedActivity();
        assertEquals(Hours72DescActivity.class.getName(), hours.getComponent().getClassName());
        RecyclerView hourList = Robolectric.buildActivity(Hours72DescActivity.class, hours).setup().get().findViewById(R.id.rvHour72Desc);
        assertEquals(72, hourList.getAdapter().getItemCount());
        View hourRow = row(hourList, 0);
        assertEquals(text(firstHour, R.id.tvHour), text(hourRow, R.id.tvHour72));
        assertTrue(text(hourRow, R.id.tvRealFeelTemp).startsWith(text(firstHour, R.id.tvHourDegree) + " - RealFeel"));
        assertEquals(View.VISIBLE, hourRow.findViewById(R.id.tvHeaderDay).getVisibility());
        assertTrue(text(hourRow, R.id.tvHeaderDay).length() > 0);
    }

    @Test
    public void theForecastIsFetchedAgainEveryStoredPeriod() throws Exception {
        AppGlobals.setIntPreferences(app, AppConstants.FREQ_UPDATE_PERIOD, 3600000);
        MainActivity main = startMain(app, "London").get();
        Dialog first = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertEquals(first, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        StandIn.waitUntil(() -> !second.isShowing());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void withTheStandInStoppedThereIsNoCrashAndNoPage() throws Exception {
        StandIn.stop();
        try {
            StandIn.storeLocations(app, "London");
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            Dialog progress = ShadowDialog.getLatestDialog();
            StandIn.waitUntil(() -> !progress.isShowing());
            assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        } finally {
            StandIn.start();
        }
    }
}
