/*
 * Runs the notification settings screen, which keeps two switches in step with two preference
 * flags: "isDailyNotificationOff", stored in the inverted sense, and "isNotifyOnGoingOn". init
 * paints both switches from the saved flags before attaching their listeners, and reads the daily
 * alarm's hour and minute from the strings stored under sHour and sMinute. Changing the daily
 * switch or picking a time in setTime goes through AppGlobals.setAlarm. Whenever daily
 * notifications are off, the alarm is cancelled right after through the PendingIntent built in
 * onCreate. The ongoing switch either starts an AppGlobals.getMapDataAsync task or stops
 * ForegroundEnablingService and cancels the ongoing notification.
 */
package com.telnono.daily.live.forecast.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.admodule.caller.GoogleAds;
import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.globals.AppConstants;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.model.MainHourlyDailyCurrModel;
import com.telnono.daily.live.forecast.notification.ForegroundEnablingService;
import com.telnono.daily.live.forecast.notification.MyReceiver;

import java.util.ArrayList;
import java.util.Calendar;

public class NotificationSettingActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView tvTitle, tvTimeVal, tvNotifyOnOffVal, tvTimeTitle;
    private LinearLayout llTime;
    public Switch switchDailyNotify, switchOnGoing;
    /**
     * Only used to seed the time picker with the current clock time.
     */
    private Calendar mCurrentTime;
    private Calendar calSet;
    /**
     * Hour in 0–23 and minute in 0–59, as handed to setAlarm; both are loaded in init and replaced
     * on each pick in setTime.
     */
    private int alarmHour, alarmMinute;
    private String h, m;
    public AlarmManager am;
    private PendingIntent pendingIntent;
    private Intent intent1;
    private ArrayList<MainHourlyDailyCurrModel> allModelData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        // Alarm manager and the daily alarm's PendingIntent, as AppGlobals.setAlarm makes it, kept
        // for cancelling that alarm when notifications are off.
        am = (AlarmManager) getSystemService(ALARM_SERVICE);
        intent1 = new Intent(this, MyReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT. AlarmManager.cancel only removes an alarm whose
        // PendingIntent is equal to this one, which compares the intent's action, data, type,
        // component and categories but not its extras.
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        GoogleAds.interstitialAds(3);

        init();
    }

    /**
     * Must run after setContentView, since it looks up the toolbar in the inflated layout; the
     * custom tvTitle view carries the title instead of the action bar's own.
     */
    private void setToolbarData() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.title_notification));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorBlackTransparent)));
    }

    public void init() {
        setToolbarData();
        // Null when the launching intent carries no "allModelData" extra.
        allModelData = (ArrayList<MainHourlyDailyCurrModel>) getIntent().getSerializableExtra("allModelData");
        llTime = findViewById(R.id.llTime);
        tvTimeVal = findViewById(R.id.tvTimeVal);
        tvNotifyOnOffVal = findViewById(R.id.tvNotifyOnOffVal);
        tvTimeTitle = findViewById(R.id.tvTimeTitle);
        switchDailyNotify = findViewById(R.id.switchDailyNotify);
        switchOnGoing = findViewById(R.id.switchOnGoing);
        // The flag is stored in the off sense: true means the switch shows off and the time row is
        // disabled.
        boolean isDailyOff = AppGlobals.getBooleanPreferences(this, "isDailyNotificationOff");
        if (isDailyOff) {
            llTime.setEnabled(false);
            llTime.setClickable(false);
            // Set before the listeners are attached at the end of init, so restoring the state
            // here triggers no save and no alarm change.
            switchDailyNotify.setChecked(false);
            switchDailyNotify.getThumbDrawable().setColorFilter(getResources().getColor(R.color.colorGrey500), PorterDuff.Mode.MULTIPLY);
            switchDailyNotify.getTrackDrawable().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
            tvNotifyOnOffVal.setText("Off");
        } else {
            llTime.setEnabled(true);
            llTime.setClickable(true);
            switchDailyNotify.setChecked(true);
            switchDailyNotify.getThumbDrawable().setColorFilter(getResources().getColor(R.color.map1), PorterDuff.Mode.MULTIPLY);
            switchDailyNotify.getTrackDrawable().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
            tvNotifyOnOffVal.setText("On");
        }
        // Shows the stored hour and minute strings as saved, on the picker's 24-hour clock. The
        // minute is already zero-padded by the time picker.
        tvTimeVal.setText(AppGlobals.getStringPreferences(this, AppConstants.sHour) + ":" +
                AppGlobals.getStringPreferences(this, AppConstants.sMinute));
        boolean isOnGoingOn = AppGlobals.getBooleanPreferences(this, "isNotifyOnGoingOn");
        if (isOnGoingOn) {
            switchOnGoing.setChecked(true);
            switchOnGoing.getThumbDrawable().setColorFilter(getResources().getColor(R.color.map1), PorterDuff.Mode.MULTIPLY);
            switchOnGoing.getTrackDrawable().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
        } else {
            switchOnGoing.setChecked(false);
            switchOnGoing.getThumbDrawable().setColorFilter(getResources().getColor(R.color.colorGrey500), PorterDuff.Mode.MULTIPLY);
            switchOnGoing.getTrackDrawable().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
        }

        // Both stored strings must parse as base-10 integers; for example, "7" and "05" give 7 and
        // 5, and anything else makes parseInt throw NumberFormatException inside onCreate.
        alarmHour = Integer.parseInt(AppGlobals.getStringPreferences(this, AppConstants.sHour));
        alarmMinute = Integer.parseInt(AppGlobals.getStringPreferences(this, AppConstants.sMinute));
        // Toggling saves the flag, updates the time row's look and enabled state, and calls
        // setAlarm with the stored hour and minute, or the last ones picked on this screen.
        switchDailyNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppGlobals.setBooleanPreferences(NotificationSettingActivity.this, "isDailyNotificationOff", false);
                    tvNotifyOnOffVal.setText("On");
                    llTime.setEnabled(true);
                    llTime.setClickable(true);
                    switchDailyNotify.getThumbDrawable().setColorFilter(getResources().getColor(R.color.map1), PorterDuff.Mode.MULTIPLY);
                    switchDailyNotify.getTrackDrawable().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
                    tvTimeTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                    // Schedules the daily alarm again at the current alarmHour and alarmMinute.
                    AppGlobals.setAlarm(NotificationSettingActivity.this, alarmHour, alarmMinute);
                } else {
                    AppGlobals.setBooleanPreferences(NotificationSettingActivity.this, "isDailyNotificationOff", true);
                    tvNotifyOnOffVal.setText("Off");
                    llTime.setEnabled(false);
                    llTime.setClickable(false);
                    switchDailyNotify.getThumbDrawable().setColorFilter(getResources().getColor(R.color.colorGrey500), PorterDuff.Mode.MULTIPLY);
                    switchDailyNotify.getTrackDrawable().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
                    tvTimeTitle.setTextColor(getResources().getColor(R.color.colorGrey700));
                    // Calling setAlarm and then cancel at once leaves no pending alarm, provided
                    // setAlarm registers a PendingIntent equal to the one built in onCreate.
                    AppGlobals.setAlarm(NotificationSettingActivity.this, alarmHour, alarmMinute);
                    am.cancel(pendingIntent);

                }


            }
        });
        switchOnGoing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AppGlobals.setBooleanPreferences(NotificationSettingActivity.this, "isNotifyOnGoingOn", true);
                    switchOnGoing.getThumbDrawable().setColorFilter(getResources().getColor(R.color.map1), PorterDuff.Mode.MULTIPLY);
                    switchOnGoing.getTrackDrawable().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);

                    // Starts the task with the "ongoing" tag; what it fetches and shows is decided
                    // inside AppGlobals.
                    AppGlobals.getMapDataAsync mapDataAsync = new AppGlobals.getMapDataAsync(NotificationSettingActivity.this, "ongoing");
                    mapDataAsync.execute();
                } else {
                    AppGlobals.setBooleanPreferences(NotificationSettingActivity.this, "isNotifyOnGoingOn", false);
                    switchOnGoing.getThumbDrawable().setColorFilter(getResources().getColor(R.color.colorGrey500), PorterDuff.Mode.MULTIPLY);
                    switchOnGoing.getTrackDrawable().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.MULTIPLY);
                    // Stops the service and then removes the notification with id AppGlobals.OGID,
                    // so turning the switch off clears both.
                    final Intent serviceIntent = new Intent(NotificationSettingActivity.this, ForegroundEnablingService.class);
                    stopService(serviceIntent);
                    AppGlobals.cancelOnGoingNotification(NotificationSettingActivity.this, AppGlobals.OGID);
                }
            }
        });
        llTime.setOnClickListener(this);


    }

    public void setTime() {
        // The picker opens at the current clock time, not at the stored alarm time, and runs in
        // 24-hour mode because the last constructor argument is true.
        mCurrentTime = Calendar.getInstance();
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mCurrentTime.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog;
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Pad single-digit minutes with a leading zero for display
                String minuteText = "" + minute;
                if (minute < 10) {
                    minuteText = "0" + minute;
                }
                // The hour is stored unpadded and the minute padded, so 7:05 is saved as "7" and
                // "05" and shown as "7:05"; init parses both back to 7 and 5.
                AppGlobals.setStringPreferences(NotificationSettingActivity.this, AppConstants.sHour, hourOfDay + "");
                AppGlobals.setStringPreferences(NotificationSettingActivity.this, AppConstants.sMinute, minuteText);
                tvTimeVal.setText(hourOfDay + ":" + minuteText);
                alarmHour = hourOfDay;
                // The int minute, not the padded text, feeds the alarm, and the fields let a later
                // switch toggle reuse this pick.
                alarmMinute = minute;
                setNotification(hourOfDay, minute);
            }
        }, hour, minute, true);
        timePickerDialog.setTitle("Set Time");
        timePickerDialog.show();
    }

    /**
     * Both branches register the picked time through setAlarm. When daily notifications are off,
     * the alarm is cancelled right away, so the time stays in preferences without a live alarm.
     */
    public void setNotification(int alarmHour, int alarmMinute) {
        boolean isDailyOff = AppGlobals.getBooleanPreferences(this, "isDailyNotificationOff");
        if (isDailyOff) {
            AppGlobals.setAlarm(this, alarmHour, alarmMinute);
            am.cancel(pendingIntent);
        } else {
            AppGlobals.setAlarm(this, alarmHour, alarmMinute);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the time row is routed here, and it opens the time picker.
        if (v.getId() == R.id.llTime) {
            setTime();
        }
    }
}
