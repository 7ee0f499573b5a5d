/*
 * Checks adding a location from the place search screen. Typing filters a city list, and tapping a
 * row geocodes the name; a resolved place is stored, its coordinates are returned and it gets its
 * own page in the main pager. Forward geocoding is answered by a shadow that reads the city table
 * used by StandIn, records the calling thread and can be told to find nothing. pickFirst freezes
 * the server process while the tap is handled, so the lookup dialog is up before any network
 * answer, then thaws it and waits for the dialog to close.
 */
package com.telnono.daily.live.forecast;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.telnono.daily.live.forecast.activity.MainActivity;
import com.telnono.daily.live.forecast.activity.SearchLocationsActivity;
import com.telnono.daily.live.forecast.globals.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: adding a location through the place search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchLocationsActivityTest.ShadowNamedGeocoder.class)
public class SearchLocationsActivityTest {
    private Application app;

    /** The device geocoder for names, answered from the stand-in's city table (Robolectric has no forward lookup). */
    @Implements(Geocoder.class)
    public static class ShadowNamedGeocoder {
        /**
         * Static so tests can set it. When true, every lookup returns an empty list, which is the
         * no-match case; setUp resets it because it would otherwise outlive a test.
         */
        static boolean noMatch;
        /**
         * The thread of the last lookup, used to show that geocoding did not run on the main
         * looper's thread.
         */
        static Thread thread;

        @Implementation
        protected static boolean isPresent() {
            // Shadowed so that it answers true whatever device Robolectric emulates.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) throws IOException {
            thread = Thread.currentThread();
            if (noMatch) {
                return Collections.emptyList();
            }
            try {
                // Only the text before the first comma is looked up, so "Paris, France" becomes
                // Paris. A name without a comma makes indexOf return -1, so substring throws, and
                // an unknown name makes StandIn.city throw; both are reported as a failed lookup.
                double[] latLong = StandIn.city(name.substring(0, name.indexOf(',')));
                Address address = new Address(Locale.US);
                address.setLatitude(latLong[0]);
                address.setLongitude(latLong[1]);
                return Collections.singletonList(address);
            } catch (Exception e) {
                // Wrapped because getFromLocationName declares only IOException.
                throw new IOException(e);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        app = StandIn.freshApp();
        // Reset here because the static flag survives between tests.
        ShadowNamedGeocoder.noMatch = false;
    }

    /**
     * Sets the search text and returns the city list. For two or more characters it polls until
     * suggestions arrive; for one it returns at once, since no suggestions are expected.
     */
    private static RecyclerView type(Activity search, String text) throws Exception {
        ((EditText) search.findViewById(R.id.edSearch)).setText(text);
        RecyclerView cities = search.findViewById(R.id.rvCity);
        if (text.length() > 1) {
            StandIn.waitUntil(() -> cities.getAdapter().getItemCount() > 0);
        }
        return cities;
    }

    /** Taps the first suggestion, lets two seconds pass before the stand-in may answer, and waits until the lookup's dialog closes. */
    private static void pickFirst(RecyclerView cities) throws Exception {
        // Sending SIGSTOP to the server keeps any request unanswered while the looper advances two
        // seconds. The finally block thaws the server even if the tap throws.
        StandIn.freeze(true);
        try {
            MainActivityTest.row(cities, 0).findViewById(R.id.tvCityName).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            StandIn.freeze(false);
        }
        // The dialog is taken after the tap, so it is the one the lookup opened, and waiting for
        // it to close covers both geocoding and storing.
        Dialog lookup = ShadowDialog.getLatestDialog();
        StandIn.waitUntil(() -> !lookup.isShowing());
    }

    @Test
    public void twoTypedCharactersListMatchingCitiesAndOneClearsThem() throws Exception {
        SearchLocationsActivity search = Robolectric.setupActivity(SearchLocationsActivity.class);
        RecyclerView cities = type(search, "lo");
        int count = cities.getAdapter().getItemCount();
        // There must be at least two suggestions, and each shown name must start with "Lo"
        // although "lo" was typed.
        assertTrue(count >= 2);
        for (int i = 0; i < count; i++) {
            assertTrue(MainActivityTest.text(MainActivityTest.row(cities, i), R.id.tvCityName).startsWith("Lo"));
        }
        // Cutting the text to one character must empty the list.
        type(search, "L");
        assertEquals(0, cities.getAdapter().getItemCount());
    }

    @Test
    public void aPickedCityIsStoredReturnedAndGetsItsOwnPage() throws Exception {
        // London is already stored, so the picked Paris becomes entry and page index 1.
        ActivityController<MainActivity> main = MainActivityTest.startMain(app, "London");
        shadowOf(main.get()).clickMenuItem(R.id.action_add);
        // The add action starts the search for a result. The same intent builds the search
        // activity and later carries its result back.
        Intent request = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        SearchLocationsActivity search = Robolectric.buildActivity(SearchLocationsActivity.class, request).setup().get();
        pickFirst(type(search, "Par"));

        // Geocoding must have run on a thread other than the main one.
        assertNotSame(Looper.getMainLooper().getThread(), ShadowNamedGeocoder.thread);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The returned latitude must equal the table's value to within 1e-9.
        assertEquals(StandIn.city("Paris")[0], shadowOf(search).getResultIntent().getDoubleExtra("lat", 0), 1e-9);
        assertEquals("Paris", AppGlobals.getObjectPreferences(app, "locationlatlong").get(1).getCity());

        // Robolectric does not route results between activities, so the search result is handed to
        // the main screen explicitly.
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        ViewPager pager = main.get().findViewById(R.id.viewPager);
        // The pager must reach two pages and build page 1 before its city label is read.
        StandIn.waitUntil(() -> pager.getAdapter().getCount() == 2 && MainActivityTest.page(pager, 1) != null);
        assertEquals("Paris", MainActivityTest.text(MainActivityTest.page(pager, 1), R.id.tvCityName));
    }

    @Test
    public void pickingAStoredCityToastsAndStoresNothing() throws Exception {
        StandIn.storeLocations(app, "Paris");
        // freshApp empties the static locationArray, so it is refilled from preferences; Paris is
        // then present both in memory and in storage.
        AppGlobals.locationArray = AppGlobals.getObjectPreferences(app, "locationlatlong");
        SearchLocationsActivity search = Robolectric.setupActivity(SearchLocationsActivity.class);
        pickFirst(type(search, "Par"));
        // Picking a city that is already stored toasts, keeps the screen open and still stores
        // only one location.
        assertEquals("This city is already selected...!", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        assertEquals(1, AppGlobals.getObjectPreferences(app, "locationlatlong").size());
    }

    @Test
    public void aPlaceWithoutCoordinatesOrCityIsNotStored() throws Exception {
        SearchLocationsActivity search = Robolectric.setupActivity(SearchLocationsActivity.class);
        RecyclerView cities = type(search, "Par");
        // First pick: geocoding finds no address.
        ShadowNamedGeocoder.noMatch = true;
        pickFirst(cities);
        ShadowNamedGeocoder.noMatch = false;
        // Second pick: the geocoder answers, but the server is stopped, so any request the pick
        // makes fails. The server is restarted in the finally block for later tests.
        StandIn.stop();
        try {
            pickFirst(cities);
        } finally {
            StandIn.start();
        }
        // Neither failure may finish the screen or store a location.
        assertFalse(search.isFinishing());
        assertEquals(0, AppGlobals.getObjectPreferences(app, "locationlatlong").size());
    }
}
