/*
 * Robolectric tests of the first-launch consent screen. The skip button is enabled exactly while
 * the consent box is ticked, and skipping starts SplashActivity and finishes the welcome screen. A
 * WelcomeActivity created afterwards in the same test does the same at once. Tapping the privacy
 * text starts privacy_activity, whose WebView loads the policy URL.
 */
package com.telnono.daily.live.forecast;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.telnono.daily.live.forecast.activity.SplashActivity;
import com.telnono.daily.live.forecast.activity.WelcomeActivity;
import com.telnono.daily.live.forecast.activity.privacy_activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: first-launch consent. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void skipNeedsTheTickedBoxAndLaterLaunchesGoStraightToSplash() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        Button skip = welcome.findViewById(R.id.btn_skip);
        CheckBox box = welcome.findViewById(R.id.checkbox);
        assertFalse(skip.isEnabled());
        box.performClick();
        assertTrue(skip.isEnabled());
        // Unticking must disable the button again, so the button follows the box both ways rather
        // than latching on the first tick.
        box.performClick();
        assertFalse(skip.isEnabled());
        // Ticked once more so that the skip click below is accepted.
        box.performClick();
        skip.performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Only create() runs here, so the redirect and finish must happen in onCreate, driven by
        // the consent given above in this test.
        ActivityController<WelcomeActivity> again = Robolectric.buildActivity(WelcomeActivity.class).create();
        assertEquals(SplashActivity.class.getName(), shadowOf(again.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.get().isFinishing());
    }

    @Test
    public void privacyTextOpensThePolicyPage() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        welcome.findViewById(R.id.PRIVACY_txt).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(privacy_activity.class.getName(), next.getComponent().getClassName());
        // The captured intent is replayed through a full lifecycle so that the WebView's last
        // loaded URL can be read.
        privacy_activity privacy = Robolectric.buildActivity(privacy_activity.class, next).setup().get();
        WebView page = privacy.findViewById(R.id.webView);
        assertEquals("https://privacy-policy.example/weather/", shadowOf(page).getLastLoadedUrl());
    }
}
