/*
 * Runs the settings screen: init wires the toolbar and the rows, shows the saved update period,
 * and onClick sends each row tap to the units, notification or about screen, the frequency dialog,
 * or an external web page. The update period is kept in preferences under FREQ_UPDATE_PERIOD in
 * milliseconds. Both the summary row and the dialog's radio buttons map the same four fixed values
 * to labels, and choosing a button writes the new value back at once. The serialized allModelData
 * list arrives with the launching intent and is passed on to the notification screen under the
 * same key.
 */
package com.telnono.daily.live.forecast.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.globals.AppConstants;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.model.MainHourlyDailyCurrModel;

import java.util.ArrayList;

public class MySettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TextView tvTitle;
    private LinearLayout llUsername, llUnits, llAlerts, llNotifications, llUpdateFreq, llAbout, PRIVACY;
    private TextView tvFreqMinuts;
    /**
     * Kept in a field so the cancel button's listener can dismiss the dialog built in
     * setFreqDialog; each call to setFreqDialog replaces it with a new Dialog.
     */
    private Dialog dialog;
    /**
     * Last period in milliseconds picked in the frequency dialog; it starts at 0 and keeps its
     * previous value if a picked label matches none of the four strings, and that value is still
     * saved.
     */
    private int updatePeriod;
    /**
     * Read from the launching intent in init and forwarded with the Notifications row's intent.
     */
    public ArrayList<MainHourlyDailyCurrModel> allModelData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.colorBlack);
        setContentView(R.layout.activity_my_settings);
        init();
    }

    /**
     * Must run after setContentView because it looks up views in the inflated layout; the action
     * bar title is hidden so the custom tvTitle view inside the toolbar carries the title.
     */
    private void setToolbarData() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = toolbar.findViewById(R.id.tvTitle);
        PRIVACY = findViewById(R.id.PRIVACY);
        PRIVACY.setOnClickListener(this);
        tvTitle.setText(R.string.title_setting);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorBlackTransparent)));
    }

    public void init() {
        setToolbarData();
        // Unchecked cast of the serialized extra; getSerializableExtra gives null when the intent
        // has no "allModelData" extra, and that null is forwarded as is.
        allModelData = (ArrayList<MainHourlyDailyCurrModel>) getIntent().getSerializableExtra("allModelData");
        llUnits = findViewById(R.id.llUnits);
        llNotifications = findViewById(R.id.llNotifications);
        llUpdateFreq = findViewById(R.id.llUpdateFreq);
        llAbout = findViewById(R.id.llAbout);
        tvFreqMinuts = findViewById(R.id.tvFreqMinuts);
        // The stored value is in milliseconds: 1800000 is 30 × 60 × 1000, 3600000 one hour,
        // 7200000 two hours and 10800000 three. Any other value leaves tvFreqMinuts with its
        // layout text.
        int freqPeriod = AppGlobals.getIntPreferences(this, AppConstants.FREQ_UPDATE_PERIOD);
        if (freqPeriod == 1800000) {
            tvFreqMinuts.setText("30 minutes");
        } else if (freqPeriod == 3600000) {
            tvFreqMinuts.setText("1 hour");
        } else if (freqPeriod == 7200000) {
            tvFreqMinuts.setText("2 hours");
        } else if (freqPeriod == 10800000) {
            tvFreqMinuts.setText("3 hours");
        }
        llUnits.setOnClickListener(this);
        llNotifications.setOnClickListener(this);
        llUpdateFreq.setOnClickListener(this);
        llAbout.setOnClickListener(this);


    }

    /**
     * Builds a fresh frequency dialog on each tap of llUpdateFreq. Picking a radio button saves at
     * once; the cancel button only refreshes the summary row from preferences and closes the
     * dialog.
     */
    public void setFreqDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_freq_dialog);

        RadioGroup rg = dialog.findViewById(R.id.rgFreq);
        RadioButton rd30Min = dialog.findViewById(R.id.rd30Min);
        RadioButton rd1h = dialog.findViewById(R.id.rd1h);
        RadioButton rd2h = dialog.findViewById(R.id.rd2h);
        RadioButton rd3h = dialog.findViewById(R.id.rd3h);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        // Pre-checks the button for the saved period before the change listener is attached, so
        // this setChecked writes nothing to preferences.
        int freqPeriod = AppGlobals.getIntPreferences(this, AppConstants.FREQ_UPDATE_PERIOD);
        if (freqPeriod == 1800000) {
            rd30Min.setChecked(true);
        } else if (freqPeriod == 3600000) {
            rd1h.setChecked(true);
        } else if (freqPeriod == 7200000) {
            rd2h.setChecked(true);
        } else if (freqPeriod == 10800000) {
            rd3h.setChecked(true);
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resolves the checked RadioButton through its index among the group's direct
                // children.
                View checkedView = group.findViewById(checkedId);
                RadioButton radioButton = (RadioButton) group.getChildAt(group.indexOfChild(checkedView));
                radioButton.setChecked(true);
                // The period is chosen by the button's visible text, so the labels in
                // layout_freq_dialog must equal these strings exactly; for example, picking "2
                // hours" stores 7200000.
                String text = radioButton.getText().toString();
                // Map the chosen label to the update period in milliseconds
                if (text.equals("30 minutes")) {
                    MySettingsActivity.this.updatePeriod = 1800000;
                } else if (text.equals("1 hour")) {
                    MySettingsActivity.this.updatePeriod = 3600000;
                } else if (text.equals("2 hours")) {
                    MySettingsActivity.this.updatePeriod = 7200000;
                } else if (text.equals("3 hours")) {
                    MySettingsActivity.this.updatePeriod = 10800000;
                }
                AppGlobals.setIntPreferences(MySettingsActivity.this, AppConstants.FREQ_UPDATE_PERIOD, MySettingsActivity.this.updatePeriod);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the saved period so the summary row shows any choice made while the
                // dialog was open; for example, 3600000 becomes "1 hour".
                int freqPeriod1 = AppGlobals.getIntPreferences(MySettingsActivity.this, AppConstants.FREQ_UPDATE_PERIOD);
                if (freqPeriod1 == 1800000) {
                    tvFreqMinuts.setText("30 minutes");
                } else if (freqPeriod1 == 3600000) {
                    tvFreqMinuts.setText("1 hour");
                } else if (freqPeriod1 == 7200000) {
                    tvFreqMinuts.setText("2 hours");
                } else if (freqPeriod1 == 10800000) {
                    tvFreqMinuts.setText("3 hours");
                }
                dialog.dismiss();

            }
        });
        dialog.show();
        // Copies the shown window's attributes so that only width and height change, stretching
        // the dialog to the screen's width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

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
        // Each row's id picks its action, and ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.llUnits:
                startActivity(new Intent(this, UnitsActivity.class));
                break;
            case R.id.llNotifications:
                startActivity(new Intent(this, NotificationSettingActivity.class).putExtra("allModelData", allModelData));
                break;
            case R.id.llUpdateFreq:
                setFreqDialog();
                break;
            case R.id.llAbout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.PRIVACY:
                privacy();
                break;
        }
    }
    /**
     * Hands a fixed web address to whichever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app can.
     */
    public void privacy()
    {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://legal-pages.example" + "/weather/"));
        startActivity(intent);
    }
}
