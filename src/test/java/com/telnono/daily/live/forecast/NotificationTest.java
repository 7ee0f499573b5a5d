/*
 * Checks, under Robolectric, the daily forecast notification and the notification settings screen.
 * Each test starts from StandIn.freshApp, which starts the local forecast server if needed and
 * resets the app's static state, and setUp stores 7:30 as the daily time. The daily-notification
 * helper schedules the alarm, fires its PendingIntent by hand and polls until the posted
 * notification matches text built from the server's own JSON, so no forecast values are
 * hard-coded. The switch tests click the settings activity's views and read the outcome from the
 * shadow AlarmManager, the shadow NotificationManager and the started-service queue.
 */
package com.telnono.daily.live.forecast;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;

import com.telnono.daily.live.forecast.activity.MainActivity;
import com.telnono.daily.live.forecast.activity.NotificationSettingActivity;
import com.telnono.daily.live.forecast.globals.AppConstants;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.notification.ForegroundEnablingService;
import com.telnono.daily.live.forecast.notification.MyReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 notification settings and J10 the daily notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private Application app;
    private NotificationManager nm;
    private AlarmManager am;

    @Before
    public void setUp() throws Exception {
        app = StandIn.freshApp();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The hour and minute are stored as strings, giving every test the same stored time of
        // 7:30 that the daily-switch test expects back after switching off and on.
        AppGlobals.setStringPreferences(app, AppConstants.sHour, "7");
        AppGlobals.setStringPreferences(app, AppConstants.sMinute, "30");
    }

    /** The title and text that the stand-in's forecast for the city gives, as the notification writes them. */
    private static String expected(String city) throws Exception {
        // Reads the server's answers directly, not through the app: the current-conditions answer
        // is an array whose first element is the present weather, and the first DailyForecasts
        // entry is today.
        JSONObject now = new JSONArray(StandIn.forecast(city, "currentconditions/v1/")).getJSONObject(0);
        JSONObject today = new JSONObject(StandIn.forecast(city, "forecasts/v1/daily/15day/")).getJSONArray("DailyForecasts").getJSONObject(0);
        // The title is the metric temperature rounded to a whole number, a degree sign, a dash and
        // the weather text, and a newline separates it from today's daytime long phrase; a Value
        // of 12.5 rounds to 13, giving a title such as "13° - Cloudy".
        return Math.round(now.getJSONObject("Temperature").getJSONObject("Metric").getDouble("Value")) + "° - " + now.getString("WeatherText")
                + "\n" + today.getJSONObject("Day").getString("LongPhrase");
    }

    /**
     * Stores a one-city location list, schedules the daily alarm and fires it at once instead of
     * waiting for 7:30, then returns the single notification once it shows that city's forecast.
     */
    private Notification dailyNotificationFor(String city) throws Exception {
        StandIn.storeLocations(app, city);
        AppGlobals.setAlarm(app, 7, 30);
        // Calling send() on the alarm's PendingIntent delivers the broadcast as the system would
        // at trigger time.
        shadowOf(am).getNextScheduledAlarm().operation.send();
        String expected = expected(city);
        // Polling is needed because the forecast arrives in the background. Title and text are
        // joined with a newline so they compare with expected()'s single string, and requiring a
        // size of 1 also catches a second post.
        StandIn.waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1 && expected.equals(
                shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle() + "\n" + shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText()));
        return shadowOf(nm).getAllNotifications().get(0);
    }

    @Test
    public void theDailyAlarmPostsEachRunsOwnForecast() throws Exception {
        Notification london = dailyNotificationFor("London");
        assertEquals(MyReceiver.ANDROID_CHANNEL_ID, london.getChannelId());
        assertNotNull(nm.getNotificationChannel(MyReceiver.ANDROID_CHANNEL_ID));
        // The tap target is read from the Intent saved inside the content PendingIntent.
        assertEquals(MainActivity.class.getName(), shadowOf(london.contentIntent).getSavedIntent().getComponent().getClassName());
        // The second run must still leave exactly one notification, now with Sydney's text, so it
        // has to replace London's rather than add to it or repeat the old forecast.
        dailyNotificationFor("Sydney");
    }

    @Test
    public void ongoingSwitchRunsTheServiceInTheForegroundAndOffStopsIt() throws Exception {
        StandIn.storeLocations(app, "London");
        NotificationSettingActivity settings = Robolectric.setupActivity(NotificationSettingActivity.class);
        // Turning the ongoing switch on should start ForegroundEnablingService; the start is
        // polled for because it may be issued later.
        settings.switchOnGoing.performClick();
        StandIn.waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundEnablingService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run started services itself, so the service is built from the
        // captured intent and driven through create and one start command.
        ForegroundEnablingService service = Robolectric.buildService(ForegroundEnablingService.class, start).create().startCommand(0, 1).get();
        Notification note = shadowOf(service).getLastForegroundNotification();
        // Id 1 is also the id that must be gone from the NotificationManager after the switch goes
        // off.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(R.layout.layout_sticky_notification, note.contentView.getLayoutId());
        assertTrue((note.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Recreated after being killed, the service is handed this intent and its notification again.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(start, 0, 2));

        // The second click turns the switch off, which must stop the same service and remove
        // notification 1.
        settings.switchOnGoing.performClick();
        assertEquals(ForegroundEnablingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(null, shadowOf(nm).getNotification(1));
    }

    /**
     * Compares only the hour and minute of the next scheduled alarm, read in the default time
     * zone; the day is not checked.
     */
    private void assertAlarmAt(int hour, int minute) {
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(hour, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, trigger.get(Calendar.MINUTE));
    }

    @Test
    public void dailySwitchOffCancelsTheAlarmAndOnSchedulesItAtTheStoredTime() {
        AppGlobals.setAlarm(app, 7, 30);
        NotificationSettingActivity settings = Robolectric.setupActivity(NotificationSettingActivity.class);
        // With an alarm already set, the screen opens with the daily switch on.
        assertTrue(settings.switchDailyNotify.isChecked());
        settings.switchDailyNotify.performClick();
        // Switching off must cancel the alarm, leaving no scheduled alarms at all.
        assertEquals(0, shadowOf(am).getScheduledAlarms().size());
        settings.switchDailyNotify.performClick();
        assertAlarmAt(7, 30);
    }

    @Test
    public void aTimePickedOnTheScreenStaysWhenTheDailySwitchGoesOffAndOn() {
        NotificationSettingActivity settings = Robolectric.setupActivity(NotificationSettingActivity.class);
        // Tapping the time row opens a TimePickerDialog; pressing its positive button commits 6:45
        // and reschedules the alarm.
        settings.findViewById(R.id.llTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertAlarmAt(6, 45);
        // Switching off and then on must reuse the picked 6:45, not fall back to the 7:30 stored
        // in setUp.
        settings.switchDailyNotify.performClick();
        settings.switchDailyNotify.performClick();
        assertAlarmAt(6, 45);
    }
}
