package com.telnono.daily.live.forecast;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.model.LocationLatLong;
import com.telnono.daily.live.forecast.utils.GPSTracker;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the forecast stand-in (stubs/forecastserver) in its own JVM on ports 80 and 443, which the test
 * JVM's hosts file points the app's hosts at, the city table it serves, and waiting for background work.
 */
public final class StandIn {
    private static final String KEY = "stub.process";

    private StandIn() {
    }

    public static synchronized void start() throws Exception {
        Object running = System.getProperties().get(KEY);
        if (running instanceof Process && ((Process) running).isAlive()) {
            return;
        }
        final Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", "target/classes", "forecastserver.ForecastServer", "80", "443", System.getProperty("stub.keystore"), "changeit")
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        System.getProperties().put(KEY, process);
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 400; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(25);
            }
        }
        throw new IllegalStateException("the forecast stand-in did not start, see target/stub-server.log");
    }

    public static synchronized void stop() throws Exception {
        Object running = System.getProperties().remove(KEY);
        if (running instanceof Process) {
            ((Process) running).destroy();
            ((Process) running).waitFor();
        }
    }

    /** Freezes the stand-in's process, as a network too slow to answer, or thaws it. */
    public static void freeze(boolean frozen) throws Exception {
        Object running = System.getProperties().get(KEY);
        if (running instanceof Process) {
            new ProcessBuilder("kill", frozen ? "-STOP" : "-CONT", String.valueOf(((Process) running).pid())).start().waitFor();
        }
    }

    /** Starts the stand-in if needed and clears the app's static state that outlives one test's application. */
    public static Application freshApp() throws Exception {
        start();
        AppGlobals.locationArray = new ArrayList<>();
        AppGlobals.allModelData1.clear();
        GPSTracker.location = null;
        return RuntimeEnvironment.getApplication();
    }

    /** Latitude and longitude of a city of the stand-in's table. */
    public static double[] city(String name) throws Exception {
        String[] cols = row(name);
        return new double[]{Double.parseDouble(cols[2]), Double.parseDouble(cols[3])};
    }

    /** The time zone id of a city of the stand-in's table. */
    public static String zone(String name) throws Exception {
        return row(name)[4];
    }

    private static String[] row(String name) throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/forecastserver/cities.tsv"), StandardCharsets.UTF_8)) {
            String[] cols = line.split("\t");
            if (cols[0].equals(name)) {
                return cols;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The stand-in's answer for the city at a forecast path such as "currentconditions/v1/". */
    public static String forecast(String name, String path) throws Exception {
        double[] latLong = city(name);
        String api = "https://api.accuweather.com/";
        String key = new JSONObject(get(api + "locations/v1/cities/geoposition/search.json?q=" + latLong[0] + "," + latLong[1])).getString("Key");
        return get(api + path + key + ".json");
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Stores the cities as the app's location list, in the given order. */
    public static void storeLocations(Context context, String... names) throws Exception {
        ArrayList<LocationLatLong> list = new ArrayList<>();
        for (String name : names) {
            double[] latLong = city(name);
            LocationLatLong loc = new LocationLatLong();
            loc.setLatitude(latLong[0]);
            loc.setLongitude(latLong[1]);
            loc.setCity(name);
            list.add(loc);
        }
        AppGlobals.setObjectPreferences(context, "locationlatlong", list);
    }

    /** Switches the GPS provider on with its last fix at the city. */
    public static void giveGpsFix(Application app, String name) throws Exception {
        double[] latLong = city(name);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latLong[0]);
        fix.setLongitude(latLong[1]);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Lets background threads and the main looper run until the condition holds (at most 20 s). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached in 20 s");
    }
}
