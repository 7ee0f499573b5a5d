/*
 * Checks the splash screen that turns the device's position into the first stored location. setUp
 * gives the GPS provider a last fix at London, and most tests grant both location permissions, so
 * the splash can name the city through the local forecast server. Each test then changes one
 * condition: denied permission, no network, both providers off, no fix yet, or the server stopped.
 * Outcomes are read from the stored location list, the saved unit defaults, the scheduled daily
 * alarm and the started-activity queue, with the main looper advanced by hand past the splash's
 * two-second delay.
 */
package com.telnono.daily.live.forecast;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.telnono.daily.live.forecast.activity.MainActivity;
import com.telnono.daily.live.forecast.activity.SplashActivity;
import com.telnono.daily.live.forecast.globals.AppConstants;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.model.LocationLatLong;
import com.telnono.daily.live.forecast.notification.MyReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the first location from the device's position. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = StandIn.freshApp();
        StandIn.giveGpsFix(app, "London");
    }

    private void grantLocation() {
        // Grants fine and coarse location together; without this, the splash requests them at
        // runtime, as the permission test shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void firstStartNamesTheCityStoresDefaultsAndOpensMainAfterTwoSeconds() throws Exception {
        grantLocation();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The city is named in the background, so the list is polled until it holds one entry.
        StandIn.waitUntil(() -> AppGlobals.getObjectPreferences(app, "locationlatlong").size() == 1);
        LocationLatLong first = AppGlobals.getObjectPreferences(app, "locationlatlong").get(0);
        assertEquals("London", first.getCity());
        assertEquals(StandIn.city("London")[0], first.getLatitude(), 1e-9);
        // The first start also stores kph and mBar as the default units.
        assertEquals("kph", AppGlobals.getStringPreferences(app, AppConstants.SPEED_MEASURE_KEY));
        assertEquals("mBar", AppGlobals.getStringPreferences(app, AppConstants.PRESSURE_MEASURE_KEY));
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Calendar trigger = Calendar.getInstance();
        // A daily alarm for MyReceiver must be set for 8:00 local time. peek leaves it queued so
        // that the second read below finds it too.
        trigger.setTimeInMillis(shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(8, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, trigger.get(Calendar.MINUTE));
        assertEquals(MyReceiver.class.getName(),
                shadowOf(shadowOf(am).peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());

        // The main screen must not start before the delay; idling the looper for two seconds
        // releases it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPermissionItAsksForBothClosesWhenDeniedAndGoesOnWhenGranted() throws Exception {
        String[] both = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        SplashActivity denied = Robolectric.setupActivity(SplashActivity.class);
        // The permission result is delivered by hand with request code 1. With both permissions
        // denied, the splash must toast and finish.
        denied.onRequestPermissionsResult(1, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertEquals("Location permission is needed...!", ShadowToast.getTextOfLatestToast());

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // A second instance, still without permission, must ask for fine and coarse location in
        // one request. Granting them and delivering the result then goes on to store the location.
        assertArrayEquals(both, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        grantLocation();
        splash.onRequestPermissionsResult(1, both, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        StandIn.waitUntil(() -> AppGlobals.getObjectPreferences(app, "locationlatlong").size() == 1);
    }

    @Test
    public void withoutNetworkItToastsAndStartsNothing() {
        grantLocation();
        // A null active network is the offline case. It must produce a toast, and even three
        // seconds later nothing has started and nothing is stored.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("Network issue, please check connection...!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // An empty ArrayList is expected, not null.
        assertEquals(new ArrayList<>(), AppGlobals.getObjectPreferences(app, "locationlatlong"));
    }

    @Test
    public void withBothProvidersOffItAsksForTheGpsSettingsAndGoesOnAfterThem() throws Exception {
        grantLocation();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both the GPS and network providers disabled, a dialog titled GPS Settings must
        // appear.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS Settings", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's handler run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // The fix is supplied before the result comes back. The flow must resume even with
        // RESULT_CANCELED.
        StandIn.giveGpsFix(app, "London");
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        StandIn.waitUntil(() -> AppGlobals.getObjectPreferences(app, "locationlatlong").size() == 1);
    }

    @Test
    public void withoutAFixYetItChecksAgainUntilOneArrives() throws Exception {
        grantLocation();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With no last known fix, the main screen has not started after three seconds. Once a fix
        // appears, one more second of looper time lets a recheck find it.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        StandIn.giveGpsFix(app, "London");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.waitUntil(() -> AppGlobals.getObjectPreferences(app, "locationlatlong").size() == 1);
    }

    @Test
    public void aFailedCityLookupOpensTheMainScreenOnlyOnce() throws Exception {
        grantLocation();
        // The server is stopped so the city lookup fails, and it is restarted in the finally
        // block.
        StandIn.stop();
        try {
            SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
            // Half a second of real time lets the failing request end on its own thread while
            // waitUntil keeps idling the looper.
            long until = System.currentTimeMillis() + 500;
            StandIn.waitUntil(() -> System.currentTimeMillis() > until);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // The queue must then be empty: one failed lookup must open the main screen only once.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            StandIn.start();
        }
    }
}
