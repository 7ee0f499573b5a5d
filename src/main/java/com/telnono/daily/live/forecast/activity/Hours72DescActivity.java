package com.telnono.daily.live.forecast.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.adapter.HourDesc72Adapter;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.model.HourDesc72Model;

import java.util.ArrayList;

/**
 * Lists the hours of the forecast page given by the "position" extra, in that page's time zone.
 */
public class Hours72DescActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hours72_desc);
        AppGlobals.setBackToolbar(this, R.string.title_72_hours);

        ArrayList<ArrayList<HourDesc72Model>> mainHour72Array =
                (ArrayList<ArrayList<HourDesc72Model>>) getIntent().getSerializableExtra("mainHour72Array");
        int position = getIntent().getIntExtra("position", 0);
        RecyclerView rvHour72Desc = findViewById(R.id.rvHour72Desc);
        rvHour72Desc.setLayoutManager(new LinearLayoutManager(this));
        rvHour72Desc.setAdapter(new HourDesc72Adapter(this, mainHour72Array.get(position), getIntent().getStringExtra("timeZoneName")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
