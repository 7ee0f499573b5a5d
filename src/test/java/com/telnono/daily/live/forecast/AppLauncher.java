/*
 * Runs the Screens test through JUnitCore from a plain main method, prints each failure's trace,
 * and exits with 0 on success and 1 otherwise. The test starts StandIn and launches whichever
 * activity the package's launch intent names. For each screen it idles the main looper, prints the
 * visible texts as an indented tree, and draws the decor view into a PNG under target/. The
 * optional walk goes from the welcome screen to the splash, waits for a stored location, then
 * opens the next activity and waits for its pager to fill. StandIn is stopped in finally, so it
 * also stops after a failure.
 */
package com.telnono.daily.live.forecast;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telnono.daily.live.forecast.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app's LAUNCHER activity under Robolectric with the forecast stand-in up,
 * prints what each screen holds and saves a picture of it in target/. With -Dapp.walk=true it goes on as a user
 * would: ticks the box, taps Skip, grants location at a GPS fix (-Dapp.city, default London) and shows the forecast.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // Screens runs under Robolectric because of its own RunWith annotation.
        Result result = JUnitCore.runClasses(Screens.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code lets a calling script tell success from failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics makes view.draw produce real pixels for the saved pictures.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screens {

        @Test
        public void launch() throws Exception {
            StandIn.start();
            try {
                Context context = RuntimeEnvironment.getApplication();
                // The launch intent resolves to the manifest's LAUNCHER activity, so no activity
                // class is hard-coded here.
                Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // setup drives the activity through create, start, resume and visible.
                Activity welcome = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                        .asSubclass(Activity.class), launcher).setup().get();
                show(welcome);
                // Boolean.getBoolean reads a system property and is true only for the text "true",
                // in any case.
                if (Boolean.getBoolean("app.walk")) {
                    ((CompoundButton) welcome.findViewById(R.id.checkbox)).setChecked(true);
                    welcome.findViewById(R.id.btn_skip).performClick();
                    Application app = RuntimeEnvironment.getApplication();
                    // Granted before the splash is built, so the permissions are already in place
                    // when it starts.
                    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    // The property is passed as is, so it is null when unset.
                    StandIn.giveGpsFix(app, System.getProperty("app.city"));
                    // Builds the splash from the intent the Skip tap started on the welcome
                    // activity.
                    Activity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
                    show(splash);
                    // Blocks until a latitude and longitude have been saved in the preferences.
                    StandIn.waitUntil(() -> !context.getSharedPreferences("DailyWeatherPreferences", 0).getString("locationlatlong", "").isEmpty());
                    // Advances the looper clock two seconds, so posts the splash delayed get to
                    // run and it starts its next activity.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                    Intent next = shadowOf(splash).getNextStartedActivity();
                    Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    final ViewPager pager = main.findViewById(R.id.viewPager);
                    // The pager gains children only after the forecast data arrives.
                    StandIn.waitUntil(() -> pager.getChildCount() > 0);
                    show(main);
                }
            } finally {
                StandIn.stop();
            }
        }

        private static void show(Activity activity) throws Exception {
            View root = activity.getWindow().getDecorView();
            // Runs pending main-thread work first, so the printed tree and picture show the
            // settled screen.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(root, "");
            save(root, activity.getClass().getSimpleName());
            ViewPager pager = activity.findViewById(R.id.viewPager);
            if (pager != null && pager.getChildCount() > 0) {
                // the whole scrolling content of the first forecast page
                save(((ViewGroup) pager.getChildAt(0)).getChildAt(0), "forecast-page");
            }
        }

        private static void save(View view, String name) throws Exception {
            // At least 1 by 1, since Bitmap.createBitmap rejects a width or height of zero.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The target directory must already exist, or the FileOutputStream constructor throws.
            String file = "target/screen-" + name + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(picture: " + file + ")");
        }

        private static void print(View view, String indent) {
            // A hidden or gone view is skipped along with all of its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                // Checkboxes and other compound buttons get a [x] or [ ] prefix from their checked
                // state.
                String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
                // Line breaks become " | ", so each text stays on one printed line.
                System.out.println(indent + state + ((TextView) view).getText().toString().replace("\n", " | ")
                        + (view.isEnabled() ? "" : "  (disabled)"));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
