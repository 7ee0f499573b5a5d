package com.telnono.daily.live.forecast.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.globals.AppGlobals;

/**
 * Shows the app's name and version as the package gives them.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        AppGlobals.setBackToolbar(this, R.string.title_about);

        ((TextView) findViewById(R.id.tvAppName)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            ((TextView) findViewById(R.id.tvVersion)).setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
