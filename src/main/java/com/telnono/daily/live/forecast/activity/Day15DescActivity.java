package com.telnono.daily.live.forecast.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.telnono.daily.live.forecast.R;
import com.telnono.daily.live.forecast.adapter.DayDesc15Adapter;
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
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(R.string.title_15_days);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorBlackTransparent)));

        ArrayList<ArrayList<Days15DescModel>> mainDay15DescArray =
                (ArrayList<ArrayList<Days15DescModel>>) getIntent().getSerializableExtra("mainDay15DescArray");
        int position = getIntent().getIntExtra("position", 0);
        RecyclerView rvDay15Desc = (RecyclerView) findViewById(R.id.rvDay15Desc);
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
