/*
 * Checks the settings screen, the units screen and the about screen, each built directly with
 * Robolectric or reached from the main screen. Navigation is verified by clicking a row and
 * reading the next started activity's intent, without running the target. Preferences written by
 * clicks are read back through AppGlobals, and the units test then opens the main screen to see
 * the chosen units in the first page's text.
 */
package com.telnono.daily.live.forecast;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telnono.daily.live.forecast.activity.AboutActivity;
import com.telnono.daily.live.forecast.activity.MainActivity;
import com.telnono.daily.live.forecast.activity.MySettingsActivity;
import com.telnono.daily.live.forecast.activity.NotificationSettingActivity;
import com.telnono.daily.live.forecast.activity.UnitsActivity;
import com.telnono.daily.live.forecast.globals.AppConstants;
import com.telnono.daily.live.forecast.globals.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 settings, J8 units, J11 about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = StandIn.freshApp();
    }

    /**
     * Clicks a row and returns the class name of the activity it started. Each call takes one
     * entry off the started-activity queue, so each read must follow its own click.
     */
    private static String started(MySettingsActivity settings, int row) {
        settings.findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsActionOpensSettingsWhoseRowsOpenTheirScreens() throws Exception {
        MainActivity main = MainActivityTest.startMain(app, "London").get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The settings intent must carry the model data under allModelData, and the settings
        // activity is built from this same intent.
        assertNotNull(intent.getSerializableExtra("allModelData"));
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class, intent).setup().get();
        assertEquals(UnitsActivity.class.getName(), started(settings, R.id.llUnits));
        assertEquals(NotificationSettingActivity.class.getName(), started(settings, R.id.llNotifications));
        assertEquals(AboutActivity.class.getName(), started(settings, R.id.llAbout));
        // The privacy row opens an external VIEW intent rather than a screen of the app.
        settings.findViewById(R.id.PRIVACY).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("https://legal-pages.example/weather/"), privacy.getData());
    }

    @Test
    public void updateFrequencyPickIsSavedAndLabelled() {
        MySettingsActivity settings = Robolectric.setupActivity(MySettingsActivity.class);
        // The default update frequency shown is 30 minutes.
        assertEquals("30 minutes", ((TextView) settings.findViewById(R.id.tvFreqMinuts)).getText().toString());
        settings.findViewById(R.id.llUpdateFreq).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rd1h).performClick();
        // Choosing the one-hour option saves it at once, before the dialog closes, in
        // milliseconds: 60 × 60 × 1000 = 3600000.
        assertEquals(3600000, AppGlobals.getIntPreferences(app, AppConstants.FREQ_UPDATE_PERIOD));
        // Cancel only closes the dialog. The label then reads "1 hour", so the saved choice is not
        // undone.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1 hour", ((TextView) settings.findViewById(R.id.tvFreqMinuts)).getText().toString());
    }

    @Test
    public void unitClicksAreSavedHighlightedOnReopenAndShownOnThePage() throws Exception {
        UnitsActivity units = Robolectric.setupActivity(UnitsActivity.class);
        // Selects Fahrenheit, miles, mph and inHg in turn.
        for (int id : new int[]{R.id.tvF, R.id.tvMi, R.id.tvMph, R.id.tvinHg}) {
            units.findViewById(id).performClick();
        }
        // Fahrenheit is stored as a boolean, and speed and pressure as their unit strings. The
        // distance choice is checked only through the page text below.
        assertTrue(AppGlobals.getBooleanPreferences(app, "isFerenhit"));
        assertEquals("mph", AppGlobals.getStringPreferences(app, AppConstants.SPEED_MEASURE_KEY));
        assertEquals("inHg", AppGlobals.getStringPreferences(app, AppConstants.PRESSURE_MEASURE_KEY));
        // A new instance must rebuild the highlighting from preferences: mph gets the selected
        // centre background and mBar its unselected left one.
        UnitsActivity reopened = Robolectric.setupActivity(UnitsActivity.class);
        assertEquals(R.drawable.bg_unit_center_selected, shadowOf(reopened.findViewById(R.id.tvMph).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_unit_left, shadowOf(reopened.findViewById(R.id.tvmBar).getBackground()).getCreatedFromResId());

        ViewPager pager = MainActivityTest.startMain(app, "London").get().findViewById(R.id.viewPager);
        android.view.View page = MainActivityTest.page(pager, 0);
        // Only the temperature pattern allows a minus sign; each of the others must be a whole
        // number followed by its unit.
        assertTrue(MainActivityTest.text(page, R.id.tvTemp).matches("-?\\d+°F"));
        assertTrue(MainActivityTest.text(page, R.id.tvWindSpeed).matches("\\d+ mph"));
        assertTrue(MainActivityTest.text(page, R.id.tvPressureVal).matches("\\d+ inHg"));
        assertTrue(MainActivityTest.text(page, R.id.tvVisibilityVal).matches("\\d+ mi"));
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals(app.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
    }
}
