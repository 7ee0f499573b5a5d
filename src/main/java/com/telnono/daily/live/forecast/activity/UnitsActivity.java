/*
 * Lets the user pick display units for temperature, distance, speed and pressure, and keeps each
 * choice in app preferences through AppGlobals. onCreate inflates the layout and calls init, which
 * binds the fourteen option views, paints each group from the stored values, then registers the
 * activity as their click listener. onClick is the only writer: each tap stores the new value and
 * repaints its group so exactly one option in that group looks selected. Temperature and distance
 * are booleans under "isFerenhit" and "isMi"; speed and pressure are strings under AppConstants
 * keys, and the strings written in onClick must match the ones compared in init.
 */
package com.telnono.daily.live.forecast.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.admodule.caller.GoogleAds;
import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.globals.AppConstants;
import com.telnono.daily.live.forecast.globals.AppGlobals;

/**
 * Implements View.OnClickListener itself, so one onClick receives taps from all fourteen option
 * views and tells them apart by view id.
 */
public class UnitsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in setToolbarData; holds the custom title view and serves as the support action bar.
     */
    private Toolbar toolbar;
    /**
     * Custom title inside the toolbar, needed because the action bar's own title is switched off.
     */
    private TextView tvTitle;
    /**
     * Fahrenheit option, the left piece of the temperature pair with tvC.
     */
    private TextView tvF;
    /**
     * Remaining option views, all set in init and null before it runs. Pairs: tvC with tvF, tvMi
     * (left) with tvKm (right); speed tvKph, tvMph, tvkmph, tvMps, tvBeaufort and pressure tvmBar,
     * tvinHg, tvPsi, tvBar, tvmmHg, whose drawables mark them as left, center, center, center and
     * right pieces.
     */
    private TextView tvC,tvKm,tvMi,tvKph,tvMph,tvkmph,tvMps,tvBeaufort,
    tvmBar,tvinHg,tvPsi,tvBar,tvmmHg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, since init and setToolbarData look views up in this layout;
        // findViewById would return null before it.
        setContentView(R.layout.activity_units);
        // Called on each creation of the activity, before any unit view is bound.
        GoogleAds.interstitialAds(3);
        // Binds views, applies stored units and wires clicks; a recreated activity repeats all of
        // it and repaints from preferences rather than from any saved view state.
        init();
    }

    /**
     * Installs the layout's Toolbar as the action bar and styles it. setSupportActionBar must run
     * before the getSupportActionBar calls below, which would otherwise not refer to this toolbar.
     */
    private void setToolbarData(){
        toolbar = findViewById(R.id.toolbar);
        tvTitle = toolbar.findViewById(R.id.tvTitle);
        // Text goes on the custom view; the built-in title is turned off below so the two don't
        // both show.
        tvTitle.setText(getResources().getString(R.string.title_unit_setting));
        setSupportActionBar(toolbar);
        // These home/up flags make the back arrow appear and produce the android.R.id.home item
        // that onOptionsItemSelected handles.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Replaces the default up arrow with the app's own back icon.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // Background is a ColorDrawable built from the colorBlackTransparent resource colour.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorBlackTransparent)));
    }

    /**
     * Runs once from onCreate. Order matters: views are bound first, then painted from
     * preferences, then given the click listener, so no tap can reach onClick before the fields
     * are set.
     */
    public void init(){
        // Toolbar first, since it does its own lookups and needs the action bar in place.
        setToolbarData();
        // Every option id must exist in activity_units; a missing one would leave its field null
        // and fail at its first setBackground.
        tvF = findViewById(R.id.tvF);
        tvC = findViewById(R.id.tvC);
        tvKm = findViewById(R.id.tvKm);
        tvMi = findViewById(R.id.tvMi);
        tvKph = findViewById(R.id.tvKph);
        tvMph = findViewById(R.id.tvMph);
        tvkmph = findViewById(R.id.tvkmph);
        tvMps = findViewById(R.id.tvMps);
        tvBeaufort = findViewById(R.id.tvBeaufort);
        tvmBar = findViewById(R.id.tvmBar);
        tvinHg = findViewById(R.id.tvinHg);
        tvPsi = findViewById(R.id.tvPsi);
        tvBar = findViewById(R.id.tvBar);
        tvmmHg = findViewById(R.id.tvmmHg);

        // Temperature pair: a true "isFerenhit" highlights tvF with bg_unit_left_selected and
        // black text and resets tvC; any other result highlights tvC. Because the else covers
        // every non-true result, one of the two is always painted as selected.
        if (AppGlobals.getBooleanPreferences(UnitsActivity.this, "isFerenhit")) {
            tvF.setBackground(getResources().getDrawable(R.drawable.bg_unit_left_selected));
            tvF.setTextColor(getResources().getColor(R.color.colorBlack));
            tvC.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
            tvC.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            tvC.setBackground(getResources().getDrawable(R.drawable.bg_unit_right_selected));
            tvC.setTextColor(getResources().getColor(R.color.colorBlack));
            tvF.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
            tvF.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        // Distance pair follows the same pattern under "isMi": true selects miles on the left,
        // anything else selects kilometres on the right.
        if (AppGlobals.getBooleanPreferences(UnitsActivity.this, "isMi")) {
            tvMi.setBackground(getResources().getDrawable(R.drawable.bg_unit_left_selected));
            tvMi.setTextColor(getResources().getColor(R.color.colorBlack));
            tvKm.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
            tvKm.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            tvKm.setBackground(getResources().getDrawable(R.drawable.bg_unit_right_selected));
            tvKm.setTextColor(getResources().getColor(R.color.colorBlack));
            tvMi.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
            tvMi.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        // Speed chain compares the stored string, case-sensitively, with five literals, reading
        // the preference again for each test. Only the matching branch runs; if the value is none
        // of the five, no speed view is repainted and the layout's own look stays. equals is
        // called directly on the result, so it must be non-null. Example: with "mps" the first
        // three tests fail and the fourth paints tvMps center_selected in black, tvKph left, tvMph
        // and tvkmph center, tvBeaufort right, all white.
        if(AppGlobals.getStringPreferences(UnitsActivity.this,AppConstants.SPEED_MEASURE_KEY).equals("kph")){
            tvKph.setBackground(getResources().getDrawable(R.drawable.bg_unit_left_selected));
            tvKph.setTextColor(getResources().getColor(R.color.colorBlack));
            tvMph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvMph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvkmph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvkmph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvMps.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvMps.setTextColor(getResources().getColor(R.color.colorWhite));
            tvBeaufort.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
            tvBeaufort.setTextColor(getResources().getColor(R.color.colorWhite));
        }else if(AppGlobals.getStringPreferences(UnitsActivity.this,AppConstants.SPEED_MEASURE_KEY).equals("mph")){
            tvMph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
            tvMph.setTextColor(getResources().getColor(R.color.colorBlack));
            tvKph.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
            tvKph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvkmph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvkmph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvMps.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvMps.setTextColor(getResources().getColor(R.color.colorWhite));
            tvBeaufort.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
            tvBeaufort.setTextColor(getResources().getColor(R.color.colorWhite));
        }else if(AppGlobals.getStringPreferences(UnitsActivity.this,AppConstants.SPEED_MEASURE_KEY).equals("kmph")){
            tvkmph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
            tvkmph.setTextColor(getResources().getColor(R.color.colorBlack));
            tvKph.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
            tvKph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvMph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvMph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvMps.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvMps.setTextColor(getResources().getColor(R.color.colorWhite));
            tvBeaufort.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
            tvBeaufort.setTextColor(getResources().getColor(R.color.colorWhite));
        }else if(AppGlobals.getStringPreferences(UnitsActivity.this,AppConstants.SPEED_MEASURE_KEY).equals("mps")){
            tvMps.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
            tvMps.setTextColor(getResources().getColor(R.color.colorBlack));
            tvKph.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
            tvKph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvMph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvMph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvkmph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvkmph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvBeaufort.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
            tvBeaufort.setTextColor(getResources().getColor(R.color.colorWhite));
        }else if(AppGlobals.getStringPreferences(UnitsActivity.this,AppConstants.SPEED_MEASURE_KEY).equals("beaufort")){
            tvBeaufort.setBackground(getResources().getDrawable(R.drawable.bg_unit_right_selected));
            tvBeaufort.setTextColor(getResources().getColor(R.color.colorBlack));
            tvKph.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
            tvKph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvMph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvMph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvkmph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvkmph.setTextColor(getResources().getColor(R.color.colorWhite));
            tvMps.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvMps.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        // Pressure chain uses the speed scheme under PRESSURE_MEASURE_KEY with "mBar", "inHg",
        // "psi", "bar" and "mmHg". Case matters: "mBar" and "bar" are separate values, and a
        // stored "mbar" would match neither, leaving the group as the layout drew it.
        if(AppGlobals.getStringPreferences(UnitsActivity.this,AppConstants.PRESSURE_MEASURE_KEY).equals("mBar")){
            tvmBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_left_selected));
            tvmBar.setTextColor(getResources().getColor(R.color.colorBlack));
            tvinHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvinHg.setTextColor(getResources().getColor(R.color.colorWhite));
            tvPsi.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvPsi.setTextColor(getResources().getColor(R.color.colorWhite));
            tvBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvBar.setTextColor(getResources().getColor(R.color.colorWhite));
            tvmmHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
            tvmmHg.setTextColor(getResources().getColor(R.color.colorWhite));
        }else if(AppGlobals.getStringPreferences(UnitsActivity.this,AppConstants.PRESSURE_MEASURE_KEY).equals("inHg")){
            tvinHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
            tvinHg.setTextColor(getResources().getColor(R.color.colorBlack));
            tvmBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
            tvmBar.setTextColor(getResources().getColor(R.color.colorWhite));
            tvPsi.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvPsi.setTextColor(getResources().getColor(R.color.colorWhite));
            tvBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvBar.setTextColor(getResources().getColor(R.color.colorWhite));
            tvmmHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
            tvmmHg.setTextColor(getResources().getColor(R.color.colorWhite));
        }else if(AppGlobals.getStringPreferences(UnitsActivity.this,AppConstants.PRESSURE_MEASURE_KEY).equals("psi")){
            tvPsi.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
            tvPsi.setTextColor(getResources().getColor(R.color.colorBlack));
            tvmBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
            tvmBar.setTextColor(getResources().getColor(R.color.colorWhite));
            tvinHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvinHg.setTextColor(getResources().getColor(R.color.colorWhite));
            tvBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvBar.setTextColor(getResources().getColor(R.color.colorWhite));
            tvmmHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
            tvmmHg.setTextColor(getResources().getColor(R.color.colorWhite));
        }else if(AppGlobals.getStringPreferences(UnitsActivity.this,AppConstants.PRESSURE_MEASURE_KEY).equals("bar")){
            tvBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
            tvBar.setTextColor(getResources().getColor(R.color.colorBlack));
            tvmBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
            tvmBar.setTextColor(getResources().getColor(R.color.colorWhite));
            tvinHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvinHg.setTextColor(getResources().getColor(R.color.colorWhite));
            tvPsi.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvPsi.setTextColor(getResources().getColor(R.color.colorWhite));
            tvmmHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
            tvmmHg.setTextColor(getResources().getColor(R.color.colorWhite));
        }else if(AppGlobals.getStringPreferences(UnitsActivity.this,AppConstants.PRESSURE_MEASURE_KEY).equals("mmHg")){
            tvmmHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_right_selected));
            tvmmHg.setTextColor(getResources().getColor(R.color.colorBlack));
            tvmBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
            tvmBar.setTextColor(getResources().getColor(R.color.colorWhite));
            tvinHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvinHg.setTextColor(getResources().getColor(R.color.colorWhite));
            tvPsi.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvPsi.setTextColor(getResources().getColor(R.color.colorWhite));
            tvBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
            tvBar.setTextColor(getResources().getColor(R.color.colorWhite));
        }




        // Listeners are attached only after painting, so the first tap starts from the state drawn
        // from preferences; all fourteen route to this activity's onClick.
        tvF.setOnClickListener(this);
        tvC.setOnClickListener(this);
        tvKm.setOnClickListener(this);
        tvMi.setOnClickListener(this);
        tvKph.setOnClickListener(this);
        tvMph.setOnClickListener(this);
        tvkmph.setOnClickListener(this);
        tvMps.setOnClickListener(this);
        tvBeaufort.setOnClickListener(this);
        tvmBar.setOnClickListener(this);
        tvinHg.setOnClickListener(this);
        tvPsi.setOnClickListener(this);
        tvBar.setOnClickListener(this);
        tvmmHg.setOnClickListener(this);
    }


    /**
     * Finishes directly instead of calling super; nothing is pending here because onClick stores
     * each choice at the moment it is tapped.
     */
    @Override
    public void onBackPressed() {
        finish();
        return;
    }


    /**
     * Handles the up arrow enabled in setToolbarData.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            // Closes the screen the same way back does; unit choices are already persisted by
            // onClick.
            finish();
        }
        // super is still called for every item, including home after finish, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches on the tapped view's id. Each case paints the tapped view as selected, writes its
     * value, then resets every other view of the same group, so after any tap exactly one option
     * there looks selected, whatever was shown before. Tapping the option already selected writes
     * the same value again. Other groups are left alone, and an id not listed matches no case and
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Temperature: tvF stores true under "isFerenhit" and tvC stores false; init reads the
            // same key to repaint on the next open.
            case R.id.tvF:
                tvF.setBackground(getResources().getDrawable(R.drawable.bg_unit_left_selected));
                tvF.setTextColor(getResources().getColor(R.color.colorBlack));
                tvC.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
                tvC.setTextColor(getResources().getColor(R.color.colorWhite));
                AppGlobals.setBooleanPreferences(UnitsActivity.this, "isFerenhit", true);
                break;
            case R.id.tvC:
                tvC.setBackground(getResources().getDrawable(R.drawable.bg_unit_right_selected));
                tvC.setTextColor(getResources().getColor(R.color.colorBlack));
                tvF.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
                tvF.setTextColor(getResources().getColor(R.color.colorWhite));
                AppGlobals.setBooleanPreferences(UnitsActivity.this, "isFerenhit", false);
                break;
            // Distance mirrors temperature under "isMi": miles writes true, kilometres false.
            case R.id.tvMi:
                tvMi.setBackground(getResources().getDrawable(R.drawable.bg_unit_left_selected));
                tvMi.setTextColor(getResources().getColor(R.color.colorBlack));
                tvKm.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
                tvKm.setTextColor(getResources().getColor(R.color.colorWhite));
                AppGlobals.setBooleanPreferences(UnitsActivity.this, "isMi", true);
                break;
            case R.id.tvKm:
                tvKm.setBackground(getResources().getDrawable(R.drawable.bg_unit_right_selected));
                tvKm.setTextColor(getResources().getColor(R.color.colorBlack));
                tvMi.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
                tvMi.setTextColor(getResources().getColor(R.color.colorWhite));
                AppGlobals.setBooleanPreferences(UnitsActivity.this, "isMi", false);
                break;
            // Speed cases write the exact literals init compares against; changing one here
            // without init would leave that unit unhighlighted on the next open. Example: tapping
            // tvMph stores "mph" and paints tvMph center_selected, tvKph left, tvkmph and tvMps
            // center, tvBeaufort right.
            case R.id.tvKph:
                tvKph.setBackground(getResources().getDrawable(R.drawable.bg_unit_left_selected));
                tvKph.setTextColor(getResources().getColor(R.color.colorBlack));
                // The preference write sits between repaint steps; all of them run in this one
                // call and the views don't read the preference, so the order doesn't change what
                // is shown.
                AppGlobals.setStringPreferences(UnitsActivity.this, AppConstants.SPEED_MEASURE_KEY, "kph");
                tvMph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvMph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvkmph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvkmph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvMps.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvMps.setTextColor(getResources().getColor(R.color.colorWhite));
                tvBeaufort.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
                tvBeaufort.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.tvMph:
                tvMph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
                tvMph.setTextColor(getResources().getColor(R.color.colorBlack));
                AppGlobals.setStringPreferences(UnitsActivity.this, AppConstants.SPEED_MEASURE_KEY, "mph");
                tvKph.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
                tvKph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvkmph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvkmph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvMps.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvMps.setTextColor(getResources().getColor(R.color.colorWhite));
                tvBeaufort.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
                tvBeaufort.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.tvkmph:
                tvkmph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
                tvkmph.setTextColor(getResources().getColor(R.color.colorBlack));
                AppGlobals.setStringPreferences(UnitsActivity.this, AppConstants.SPEED_MEASURE_KEY, "kmph");
                tvKph.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
                tvKph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvMph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvMph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvMps.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvMps.setTextColor(getResources().getColor(R.color.colorWhite));
                tvBeaufort.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
                tvBeaufort.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.tvMps:
                tvMps.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
                tvMps.setTextColor(getResources().getColor(R.color.colorBlack));
                AppGlobals.setStringPreferences(UnitsActivity.this, AppConstants.SPEED_MEASURE_KEY, "mps");
                tvKph.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
                tvKph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvkmph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvkmph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvMph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvMph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvBeaufort.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
                tvBeaufort.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            // Beaufort, the rightmost piece, clears the other four speed views, including tvKph
            // with the plain left drawable.
            case R.id.tvBeaufort:
                tvBeaufort.setBackground(getResources().getDrawable(R.drawable.bg_unit_right_selected));
                tvBeaufort.setTextColor(getResources().getColor(R.color.colorBlack));
                AppGlobals.setStringPreferences(UnitsActivity.this, AppConstants.SPEED_MEASURE_KEY, "beaufort");
                tvKph.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
                tvKph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvkmph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvkmph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvMph.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvMph.setTextColor(getResources().getColor(R.color.colorWhite));
                tvMps.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvMps.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            // Pressure cases follow the speed pattern under PRESSURE_MEASURE_KEY; the stored
            // strings "mBar", "inHg", "psi", "bar" and "mmHg" must stay identical to init's
            // comparisons, case included.
            case R.id.tvmBar:
                tvmBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_left_selected));
                tvmBar.setTextColor(getResources().getColor(R.color.colorBlack));
                AppGlobals.setStringPreferences(UnitsActivity.this, AppConstants.PRESSURE_MEASURE_KEY, "mBar");
                tvinHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvinHg.setTextColor(getResources().getColor(R.color.colorWhite));
                tvPsi.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvPsi.setTextColor(getResources().getColor(R.color.colorWhite));
                tvBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvBar.setTextColor(getResources().getColor(R.color.colorWhite));
                tvmmHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
                tvmmHg.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.tvinHg:
                tvinHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
                tvinHg.setTextColor(getResources().getColor(R.color.colorBlack));
                AppGlobals.setStringPreferences(UnitsActivity.this, AppConstants.PRESSURE_MEASURE_KEY, "inHg");
                tvmBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
                tvmBar.setTextColor(getResources().getColor(R.color.colorWhite));
                tvPsi.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvPsi.setTextColor(getResources().getColor(R.color.colorWhite));
                tvBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvBar.setTextColor(getResources().getColor(R.color.colorWhite));
                tvmmHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
                tvmmHg.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.tvPsi:
                tvPsi.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
                tvPsi.setTextColor(getResources().getColor(R.color.colorBlack));
                AppGlobals.setStringPreferences(UnitsActivity.this, AppConstants.PRESSURE_MEASURE_KEY, "psi");
                tvmBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
                tvmBar.setTextColor(getResources().getColor(R.color.colorWhite));
                tvinHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvinHg.setTextColor(getResources().getColor(R.color.colorWhite));
                tvBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvBar.setTextColor(getResources().getColor(R.color.colorWhite));
                tvmmHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
                tvmmHg.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case R.id.tvBar:
                tvBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_center_selected));
                tvBar.setTextColor(getResources().getColor(R.color.colorBlack));
                AppGlobals.setStringPreferences(UnitsActivity.this, AppConstants.PRESSURE_MEASURE_KEY, "bar");
                tvmBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
                tvmBar.setTextColor(getResources().getColor(R.color.colorWhite));
                tvinHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvinHg.setTextColor(getResources().getColor(R.color.colorWhite));
                tvPsi.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvPsi.setTextColor(getResources().getColor(R.color.colorWhite));
                tvmmHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_right));
                tvmmHg.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            // mmHg is the right end of the pressure row and resets the four views to its left.
            case R.id.tvmmHg:
                tvmmHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_right_selected));
                tvmmHg.setTextColor(getResources().getColor(R.color.colorBlack));
                AppGlobals.setStringPreferences(UnitsActivity.this, AppConstants.PRESSURE_MEASURE_KEY, "mmHg");
                tvmBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_left));
                tvmBar.setTextColor(getResources().getColor(R.color.colorWhite));
                tvinHg.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvinHg.setTextColor(getResources().getColor(R.color.colorWhite));
                tvPsi.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvPsi.setTextColor(getResources().getColor(R.color.colorWhite));
                tvBar.setBackground(getResources().getDrawable(R.drawable.bg_unit_center));
                tvBar.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
        }
    }
}
