/*
 * First-launch consent screen. On later launches it hands over to SplashActivity at once. The Skip
 * button is enabled only while the checkbox is ticked, and pressing it records that the first
 * launch is done and opens SplashActivity. Tapping the privacy text opens privacy_activity and
 * closes this screen.
 */
package com.telnono.daily.live.forecast.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telnono.daily.live.forecast.R;

public class WelcomeActivity extends AppCompatActivity{

    private Button btnNext;
    private Button btnSkip;
    private PrefManager prefManager;
    boolean showingFirst = true;
    TextView PRIVACY;
    CheckBox checkbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefManager = new PrefManager(this);
        // finish() does not end onCreate, so the layout and listeners below are still set up on
        // later launches.
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            finish();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_welcome);

        btnSkip = findViewById(R.id.btn_skip);
        PRIVACY= findViewById(R.id.PRIVACY_txt);
        PRIVACY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(WelcomeActivity.this, privacy_activity.class);
                startActivity(intent);
                // This screen is finished, so leaving the privacy screen does not return here.
                finish();
            }
        });
        checkbox = findViewById(R.id.checkbox);
        // Skip starts disabled with the unselected background until the checkbox is ticked.
        btnSkip.setBackgroundResource(R.drawable.background_rate);
        btnSkip.setClickable(false);
        btnSkip.setEnabled(false);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking enables Skip with the active background, and unticking reverts both, so
                // the home screen is reachable only with the box ticked.
                if (isChecked){
                    btnSkip.setBackgroundResource(R.drawable.background_rate1);
                    btnSkip.setClickable(true);
                    btnSkip.setEnabled(true);
                }
                else {
                    btnSkip.setBackgroundResource(R.drawable.background_rate);
                    btnSkip.setClickable(false);
                    btnSkip.setEnabled(false);
                }
            }

        });


        btnSkip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
    }
    /**
     * Opens the privacy policy page in an external viewer through ACTION_VIEW.
     */
    public void privacy(){
        Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/weather/"));
        startActivity(intent);
    }


    private void launchHomeScreen() {
        // The flag is cleared before starting SplashActivity, so later launches skip this screen.
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(WelcomeActivity.this, SplashActivity.class));
        finish();
    }
}
