package com.telnono.daily.live.forecast.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.adapter.DayDesc15Adapter;
import com.telnono.daily.live.forecast.globals.AppGlobals;
import com.telnono.daily.live.forecast.model.Days15DescModel;

import java.util.ArrayList;

/**
 * Lists the days of the forecast page given by the "position" extra.
 */
public class Day15DescActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day15_desc);
        AppGlobals.setBackToolbar(this, R.string.title_15_days);

        ArrayList<ArrayList<Days15DescModel>> mainDay15DescArray =
                (ArrayList<ArrayList<Days15DescModel>>) getIntent().getSerializableExtra("mainDay15DescArray");
        int position = getIntent().getIntExtra("position", 0);
        RecyclerView rvDay15Desc = findViewById(R.id.rvDay15Desc);
        rvDay15Desc.setLayoutManager(new LinearLayoutManager(this));
        rvDay15Desc.setAdapter(new DayDesc15Adapter(this, mainDay15DescArray.get(position)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
